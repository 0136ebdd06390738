// Stand-in for Cobblemon 1.6's PokemonEntity so the mod runs here: a mob holding a Pokémon, with its battle, busy and uncatchable state.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_3218;

public class PokemonEntity extends class_1308 {
    private final Pokemon pokemon;
    public UUID battleId;
    public boolean busy;
    public boolean uncatchable;
    public int cries;

    public PokemonEntity(class_3218 world, Pokemon pokemon) {
        super(world, UUID.randomUUID());
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() { return pokemon; }

    public UUID getBattleId() { return battleId; }

    public boolean isBusy() { return busy; }

    public boolean isUncatchable() { return uncatchable; }

    public void cry() { cries++; }
}
