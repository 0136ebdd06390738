// Stand-in for Cobblemon 1.6's MovePartyPokemonToPCHandler so the mod runs here: moves the named party Pokémon into the PC.
package com.cobblemon.mod.common.net.serverhandling.storage.pc;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePartyPokemonToPCPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class MovePartyPokemonToPCHandler {
    public static final MovePartyPokemonToPCHandler INSTANCE = new MovePartyPokemonToPCHandler();

    public void handle(MovePartyPokemonToPCPacket packet, MinecraftServer server, class_3222 player) {
        PartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        Pokemon pokemon = party.get(packet.getPartyPosition());
        if (pokemon == null || !pokemon.getUuid().equals(packet.getPokemonID())) return;
        party.remove(pokemon);
        // The PC here is a plain list with no boxes or size limit, so this add never fails for
        // lack of room.
        Cobblemon.INSTANCE.getStorage().getPC(player).add(pokemon);
        pokemon.owner = player.method_5667();
    }
}
