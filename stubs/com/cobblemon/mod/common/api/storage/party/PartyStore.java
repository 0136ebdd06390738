// Stand-in for Cobblemon 1.6's PartyStore so the mod runs here: six slots whose Pokémon this store owns.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

public class PartyStore {
    private final UUID uuid;
    private final Pokemon[] slots = new Pokemon[6];

    public PartyStore(UUID uuid) { this.uuid = uuid; }

    public final Pokemon get(int slot) { return slot >= 0 && slot < slots.length ? slots[slot] : null; }

    /** Puts the Pokémon in the slot, removing any occupant. */
    public final void set(int slot, Pokemon pokemon) {
        if (slots[slot] != null) remove(slots[slot]);
        slots[slot] = pokemon;
        pokemon.owner = uuid;
    }

    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != pokemon) continue;
            slots[i] = null;
            pokemon.owner = null;
            return true;
        }
        return false;
    }
}
