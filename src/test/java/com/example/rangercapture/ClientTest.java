/*
 * Checks the client side of Ranger contracts. The woven PC move handler must refuse only a
 * contracted Pokémon in its own slot and show a red denial line, which holds and then fades.
 * Contract timers must appear beside party slots at half scale. Contracts arrive through
 * RangerContractPayload and leave through RangerContractRemovePayload or a disconnect, and the HUD
 * is re-rendered on each lookup.
 */
package com.example.rangercapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePartyPokemonToPCPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.rangercapture.client.RangerClient;
import com.example.rangercapture.network.RangerContractPayload;
import com.example.rangercapture.network.RangerContractRemovePayload;
import com.example.rangercapture.network.RangerDenialPayload;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class ClientTest extends RangerTestSupport {
    private static final String DENIAL = "That Pokémon is under an active Ranger contract and cannot be moved to the PC.";

    /**
     * Renders the HUD afresh and returns the first text drawn exactly as given, or null if it is
     * not drawn.
     */
    private class_332.Drawn drawn(String text) {
        return class_310.method_1551().renderHud().drawn.stream().filter(d -> d.text().equals(text)).findFirst().orElse(null);
    }

    /**
     * True only when the mod's HEAD inject cancelled the move; otherwise Cobblemon's handler ran.
     */
    private boolean moveToPc(UUID pokemonId, int slot) {
        return RangerCaptureExample.movePartyPokemonToPC(new MovePartyPokemonToPCPacket(pokemonId, slot), server, player);
    }

    @Test
    void contractedPokemonIsKeptOutOfThePc() {
        Pokemon pokemon = capture();
        assertTrue(moveToPc(pokemon.getUuid(), 0));
        assertSame(pokemon, party().get(0));
        // The denial is drawn at full opacity in 0xFFFF5555.
        assertEquals(0xFFFF5555, drawn(DENIAL).color());
    }

    @Test
    void otherMovesFallThroughToTheHandler() {
        Pokemon contracted = capture();
        Pokemon free = new Pokemon("Eevee", 5);
        party().set(1, free);
        // An uncontracted Pokémon is not cancelled, so Cobblemon's handler moves it to the PC.
        assertFalse(moveToPc(free.getUuid(), 1));
        assertEquals(List.of(free), Cobblemon.INSTANCE.getStorage().getPC(player));
        // Slot 2 does not hold the contracted Pokémon and the random UUID matches no one, so both
        // fall through and the contracted Pokémon stays in slot 0.
        assertFalse(moveToPc(contracted.getUuid(), 2));
        assertFalse(moveToPc(UUID.randomUUID(), 0));
        assertSame(contracted, party().get(0));
    }

    @Test
    void denialMessageHoldsThenFades() {
        ServerPlayNetworking.send(player, new RangerDenialPayload("Refused"));
        // Centred on a 480-wide screen: 7 characters at 6 pixels each is 42, so x = (480 - 42) / 2
        // = 219, at y 10 and scale 1.
        assertEquals(new class_332.Drawn("Refused", 0xFFFF5555, (480 - 7 * 6) / 2, 10, 1.0F), drawn("Refused"));
        // The line holds at full alpha for 120 ticks, is at half alpha (0x80) 30 ticks later, and
        // is gone 30 ticks after that.
        for (int i = 0; i < 120; i++) class_310.method_1551().tick();
        assertEquals(0xFFFF5555, drawn("Refused").color());
        for (int i = 0; i < 30; i++) class_310.method_1551().tick();
        assertEquals(0x80FF5555, drawn("Refused").color());
        for (int i = 0; i < 30; i++) class_310.method_1551().tick();
        assertNull(drawn("Refused"));

        // A new denial restarts at full opacity.
        ServerPlayNetworking.send(player, new RangerDenialPayload("Refused"));
        assertEquals(0xFFFF5555, drawn("Refused").color());
    }

    @Test
    void partyOverlayShowsTheContractTimeBesideItsSlot() {
        capture();
        // 168,000 ticks at 20 per second is 140 minutes, shown as "2h" for slot 0 at y 60.
        assertEquals(new class_332.Drawn("2h", 0xFF8FE8FF, 29.0F, 60.0F, 0.5F), drawn("2h"));
    }

    @Test
    void timersRoundUpAndSkipExpiredOrOffStripContracts() {
        long now = server.overworld.time;
        UUID kept = UUID.randomUUID();
        // The third argument is the party slot. Timers sit at y = 60 + 34 × slot, so slot 3 is at
        // 162. A contract expiring now, and the slots 6 and -1, draw nothing.
        ServerPlayNetworking.send(player, new RangerContractPayload(kept, now + 24_000L, 3));
        ServerPlayNetworking.send(player, new RangerContractPayload(UUID.randomUUID(), now + 72_000L, 1));
        ServerPlayNetworking.send(player, new RangerContractPayload(UUID.randomUUID(), now + 1_201L, 2));
        ServerPlayNetworking.send(player, new RangerContractPayload(UUID.randomUUID(), now + 1_728_000L, 4));
        ServerPlayNetworking.send(player, new RangerContractPayload(UUID.randomUUID(), now, 5));
        ServerPlayNetworking.send(player, new RangerContractPayload(UUID.randomUUID(), now + 24_000L, 6));
        ServerPlayNetworking.send(player, new RangerContractPayload(UUID.randomUUID(), now + 24_000L, -1));
        List<String> timers = class_310.method_1551().renderHud().drawn.stream()
                .filter(d -> d.scale() == 0.5F).sorted(Comparator.comparing(class_332.Drawn::y))
                .map(d -> d.text() + "@" + (int) d.y()).toList();
        // 72,000 ticks is one hour (slot 1). 1,201 ticks is just over 60 seconds, rounded up to
        // "2m" (slot 2). 24,000 ticks is "20m" (slot 3) and 1,728,000 ticks is "1d" (slot 4).
        assertEquals(List.of("1h@94", "2m@128", "20m@162", "1d@196"), timers);

        ServerPlayNetworking.send(player, new RangerContractRemovePayload(kept));
        assertNull(RangerClient.getContracts().get(kept));
        // A disconnect drops every contract the client holds.
        class_310.method_1551().disconnect();
        assertTrue(RangerClient.getContracts().isEmpty());
    }
}
