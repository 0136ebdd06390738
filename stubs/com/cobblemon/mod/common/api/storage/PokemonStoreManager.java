// Stand-in for Cobblemon 1.6's PokemonStoreManager so the mod runs here: each player's party and PC, kept by player UUID.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new ConcurrentHashMap<>();
    private final Map<UUID, List<Pokemon>> pcs = new ConcurrentHashMap<>();

    public PlayerPartyStore getParty(class_3222 player) { return parties.computeIfAbsent(player.method_5667(), PlayerPartyStore::new); }

    public List<Pokemon> getPC(class_3222 player) { return pcs.computeIfAbsent(player.method_5667(), id -> new ArrayList<>()); }
}
