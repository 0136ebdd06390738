/*
 * Checks the server's contract rules after a capture. Extensions add a day each, up to seven, and
 * spend one item unless the player is in creative. A Pokémon stays untradeable while contracted
 * and is released from the party when its contract expires. A contract ends when its Pokémon
 * leaves the party. An offline owner's expiries wait until they join, and contracts survive a save
 * and restart with the extension count clamped. The client's contract map, read through
 * RangerTestSupport.contract, is used to observe server state.
 */
package com.example.rangercapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePartyPokemonToPCPacket;
import com.cobblemon.mod.common.net.serverhandling.storage.pc.MovePartyPokemonToPCHandler;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.rangercapture.client.RangerClient;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ContractTest extends RangerTestSupport {
    private class_1269 extend(class_3222 who, Pokemon pokemon) {
        // The hand is refilled to 16 only when it does not already hold extensions, so counts
        // carry across calls within a test.
        if (!who.mainHand.method_31574(RangerCaptureMod.RANGER_CONTRACT_EXTENSION)) {
            who.mainHand = new class_1799(RangerCaptureMod.RANGER_CONTRACT_EXTENSION, 16);
        }
        // The owner sends the Pokémon out and right-clicks it.
        return RangerCaptureExample.use(who, RangerCaptureExample.spawn(who, pokemon, 1.0D));
    }

    /** Restarts the server from its save; the player joins it again. */
    private void restart(class_2487 saved) {
        // Replaces the shared server and player with ones loaded from the save, under the same
        // player UUID so the contracts still match.
        server = new MinecraftServer(saved);
        player = RangerCaptureExample.join(server, new class_3222(server, player.method_5667()));
    }

    @Test
    void extensionAddsADayAndUsesOneItem() {
        Pokemon pokemon = capture();
        long expiry = contract(pokemon).expiryTick();
        assertEquals(class_1269.field_5812, extend(player, pokemon));
        // One extension adds exactly 24,000 ticks and spends one of 16 items.
        assertEquals(expiry + 24_000L, contract(pokemon).expiryTick());
        assertEquals("§bRanger Contract extended by 1 day. §7(1/7 used)", lastMessage(player));
        assertEquals(15, player.mainHand.getCount());

        // With field_7477 set the extension still applies but the stack stays at 15.
        player.method_31549().field_7477 = true;
        extend(player, pokemon);
        assertEquals(15, player.mainHand.getCount());
    }

    @Test
    void refusedExtensionsUseNoItem() {
        Pokemon pokemon = capture();
        Pokemon second = capture();
        assertEquals(class_1269.field_5814, extend(player, new Pokemon("Eevee", 5)));
        assertEquals("§cThat Pokémon does not have an active Ranger contract.", lastMessage(player));
        class_3222 other = new class_3222(server, UUID.randomUUID());
        // A player who does not own the contract gets the same refusal as for an uncontracted
        // Pokémon, and their 16 items are untouched.
        assertEquals(class_1269.field_5814, extend(other, pokemon));
        assertEquals("§cThat Pokémon does not have an active Ranger contract.", lastMessage(other));
        assertEquals(16, other.mainHand.getCount());

        for (int i = 0; i < 7; i++) extend(player, pokemon);
        assertEquals(class_1269.field_5814, extend(player, pokemon));
        assertEquals("§cThis Pokémon has already received the maximum of 7 contract extensions.", lastMessage(player));
        // Seven accepted extensions leave 16 - 7 = 9; the refused eighth spends nothing.
        assertEquals(9, player.mainHand.getCount());

        // A world time equal to expiryTick already counts as expired.
        server.overworld.time = contract(second).expiryTick();
        assertEquals(class_1269.field_5814, extend(player, second));
        assertEquals("§cThat Ranger contract has already expired.", lastMessage(player));
        assertEquals(9, player.mainHand.getCount());
    }

    @Test
    void contractKeepsPokemonUntradeableThenReleasesItAtExpiry() {
        Pokemon pokemon = capture();
        long expiry = contract(pokemon).expiryTick();
        pokemon.setTradeable(true);
        // Within 10 ticks the server resends a contract the client has lost, and resets a
        // tradeable flag that was turned back on.
        for (int resend = 0; resend < 2; resend++) {
            RangerClient.getContracts().clear();
            ticks(10);
            assertNotNull(contract(pokemon));
        }
        assertFalse(pokemon.getTradeable());

        // From expiry - 2, one tick leaves the Pokémon in place; the tick that reaches expiry
        // releases it, restores tradeability and removes the contract.
        server.overworld.time = expiry - 2;
        ticks(1);
        assertSame(pokemon, party().get(0));
        ticks(1);
        assertNull(party().get(0));
        assertTrue(pokemon.getTradeable());
        assertNull(contract(pokemon));
        assertEquals("§cRanger Contract Expired §7— §fPikachu §7has been released.", lastMessage(player));
    }

    /** Moves a party Pokémon to the PC by a route the mod does not block. */
    private void store(Pokemon pokemon, int slot) {
        // Goes straight to Cobblemon's handler, skipping the mod's HEAD inject.
        MovePartyPokemonToPCHandler.INSTANCE.handle(new MovePartyPokemonToPCPacket(pokemon.getUuid(), slot), server, player);
    }

    @Test
    void pokemonThatLeftThePartyEndsItsContract() {
        Pokemon pokemon = capture();
        Pokemon stored = capture();
        Pokemon storedOffline = capture();
        // Removed without the PC, the contract ends but the Pokémon stays untradeable. Moved to
        // the PC, it is released and made tradeable again.
        party().remove(pokemon);
        store(stored, 1);
        ticks(1);
        assertNull(contract(pokemon));
        assertFalse(pokemon.getTradeable());
        assertNull(contract(stored));
        assertTrue(stored.getTradeable());
        assertEquals("§cRanger Contract Ended §7— §fPikachu §7was moved to the PC and has been released.", lastMessage(player));

        server.leave(player);
        // Stored while the owner is offline, the Pokémon is dealt with on join: the contract is
        // gone and the PC is empty.
        store(storedOffline, 2);
        RangerCaptureExample.join(server, player);
        assertNull(contract(storedOffline));
        assertEquals(List.of(), Cobblemon.INSTANCE.getStorage().getPC(player));

        // With its contract ended, a Pokémon put back in the party survives the full seven-day
        // duration.
        party().set(0, pokemon);
        server.overworld.time += 168_000L;
        ticks(1);
        assertSame(pokemon, party().get(0));
    }

    @Test
    void offlineOwnersContractsWaitUntilTheyJoin() {
        Pokemon first = capture();
        Pokemon second = capture();
        server.leave(player);
        // The offline owner's expired contract is left alone until join. The second capture
        // expires 16 ticks later and so is still active on join.
        server.overworld.time = contract(first).expiryTick();
        ticks(1);
        assertSame(first, party().get(0));

        RangerCaptureExample.join(server, player);
        assertNull(party().get(0));
        assertTrue(first.getTradeable());
        assertNull(contract(first));
        assertNotNull(contract(second));
    }

    @Test
    void contractsComeBackAfterARestart() {
        Pokemon pokemon = capture();
        long expiry = contract(pokemon).expiryTick();
        restart(server.save());
        assertEquals(expiry, contract(pokemon).expiryTick());
        // The restored expiry is honoured: one tick from expiry - 1 releases the Pokémon.
        server.overworld.time = expiry - 1;
        ticks(1);
        assertNull(party().get(0));
    }

    @Test
    void storedExtensionCountsAreClampedOnLoad() {
        Pokemon pokemon = capture();
        class_2487 saved = server.save();
        class_2487 entry = saved.getCompound("data").getCompound("rangercapture_loans").method_10554("Contracts", 10).method_10602(0);
        // A stored count above seven is clamped to seven, so the next extension is refused.
        entry.method_10569("Extensions", 99);
        restart(saved);
        extend(player, pokemon);
        assertEquals("§cThis Pokémon has already received the maximum of 7 contract extensions.", lastMessage(player));

        // A negative count is clamped to zero, so the next extension is the first of seven.
        entry.method_10569("Extensions", -5);
        restart(saved);
        extend(player, pokemon);
        assertEquals("§bRanger Contract extended by 1 day. §7(1/7 used)", lastMessage(player));
    }
}
