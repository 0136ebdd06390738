// Stand-in for Cobblemon 1.6's MovePartyPokemonToPCPacket so the mod runs here; the party position is its slot number.
package com.cobblemon.mod.common.net.messages.server.storage.pc;

import java.util.UUID;

public class MovePartyPokemonToPCPacket {
    private final UUID pokemonID;
    private final int partyPosition;

    public MovePartyPokemonToPCPacket(UUID pokemonID, int partyPosition) {
        this.pokemonID = pokemonID;
        this.partyPosition = partyPosition;
    }

    public UUID getPokemonID() { return pokemonID; }

    public int getPartyPosition() { return partyPosition; }
}
