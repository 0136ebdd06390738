/*
 * Holds the setup every test shares. The mod is started once per JVM before any test, and before
 * each test a player joins with one Ranger Styler and a random source fixed at 0.0. Helpers
 * advance server ticks, spawn wild Pokémon two blocks away, run a complete capture, and read the
 * party, the client's contract map and the last chat line.
 */
package com.example.rangercapture;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.rangercapture.client.RangerClient;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** A fresh server with one player holding the Ranger Styler, whose rolls all succeed unless a test says otherwise. */
abstract class RangerTestSupport {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server.
     */
    MinecraftServer server = new MinecraftServer();
    class_3222 player;

    @BeforeAll
    static void startMod() throws Exception {
        RangerCaptureExample.start();
    }

    @BeforeEach
    void joinWithStyler() {
        player = RangerCaptureExample.join(server, new class_3222(server, UUID.randomUUID()));
        player.mainHand = new class_1799(RangerCaptureMod.RANGER_STYLER, 1);
        // 0.0 falls below any success chance, so every roll succeeds.
        player.random = () -> 0.0D;
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
    }

    PokemonEntity wild(int level, String... labels) {
        // Two blocks away puts the Pokémon inside the four-block range a provoked Pokémon attacks
        // from.
        return RangerCaptureExample.spawn(player, new Pokemon("Pikachu", level, labels), 2.0D);
    }

    /** Captures a wild level 1 Pokémon: two successful clicks, the cooldown ticked out between them. */
    Pokemon capture() {
        // A level 1 Common needs two attempts; the 16 ticks between the clicks clear the 15-tick
        // cooldown.
        PokemonEntity target = wild(1);
        RangerCaptureExample.use(player, target);
        ticks(16);
        RangerCaptureExample.use(player, target);
        return target.getPokemon();
    }

    PartyStore party() {
        return Cobblemon.INSTANCE.getStorage().getParty(player);
    }

    RangerClient.ContractDisplay contract(Pokemon pokemon) {
        // Read from the client's map, so it shows what the server has sent; null when no contract
        // is known.
        return RangerClient.getContracts().get(pokemon.getUuid());
    }

    String lastMessage(class_1657 who) {
        // Throws if the player has received no messages.
        return who.messages.get(who.messages.size() - 1).text();
    }
}
