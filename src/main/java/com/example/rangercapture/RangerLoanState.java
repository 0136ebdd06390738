/*
 * Keeps one loan contract per Pokémon UUID, each holding a player UUID, an expiry tick and an
 * extension count, and turns them into an NBT list under "Contracts" and back through method_75
 * and fromNbt. addContract, extendContract and removeContract change the map, and every change is
 * followed by method_80. tick looks at each contract whose player is found through method_14602.
 * It ends contracts whose Pokémon has left the party, clears the tradeable flag on Pokémon still
 * there, and releases contracts whose expiry tick has passed. syncForPlayer first drops that
 * player's contracts for Pokémon missing from the party, then relocks the rest and resends them to
 * the client, while expireForPlayer releases only that player's expired contracts.
 */
package com.example.rangercapture;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.rangercapture.network.RangerContractPayload;
import com.example.rangercapture.network.RangerContractRemovePayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public final class RangerLoanState extends class_18 {
    private static final String CONTRACTS_KEY = "Contracts";
    private static final String PLAYER_KEY = "Player";
    private static final String POKEMON_KEY = "Pokemon";
    private static final String EXPIRY_KEY = "Expiry";
    private static final String EXTENSIONS_KEY = "Extensions";
    /**
     * Each extension adds this many ticks to the expiry. Unlike the other constants it is
     * package-visible.
     */
    static final long ONE_DAY_TICKS = 24_000L;
    /**
     * fromNbt clamps loaded counts to this bound, and extendContract refuses once a contract
     * reaches it.
     */
    private static final int MAX_EXTENSIONS = 7;

    /**
     * Keyed by Pokémon UUID, so a Pokémon has at most one contract and a new contract for it
     * replaces the old one; the owning player is known only from the Contract value.
     */
    private final Map<UUID, Contract> contracts = new HashMap<>();

    /**
     * Pairs the empty constructor with fromNbt and class_4284.field_45081.
     */
    public static final class_18.class_8645<RangerLoanState> TYPE = new class_18.class_8645<>(
            RangerLoanState::new,
            RangerLoanState::fromNbt,
            class_4284.field_45081);

    public static RangerLoanState fromNbt(class_2487 nbt, class_7225.class_7874 registryLookup) {
        RangerLoanState state = new RangerLoanState();
        // Reads the list of compound entries (NBT type 10) under Contracts, and each entry becomes
        // one map entry.
        class_2499 list = nbt.method_10554(CONTRACTS_KEY, 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            UUID player = entry.method_25926(PLAYER_KEY);
            UUID pokemon = entry.method_25926(POKEMON_KEY);
            long expiry = entry.method_10537(EXPIRY_KEY);
            // Keeps the loaded count within 0..7, so a stored 9 loads as 7 and a stored -2 loads
            // as 0.
            int extensions = Math.max(0, Math.min(MAX_EXTENSIONS, entry.method_10550(EXTENSIONS_KEY)));
            // If two entries carry the same Pokémon UUID, the later one overwrites the earlier.
            state.contracts.put(pokemon, new Contract(player, pokemon, expiry, extensions));
        }
        return state;
    }

    /**
     * True only when a contract exists for the Pokémon and belongs to this player; the expiry is
     * not checked, so an expired contract that has not been removed yet still counts.
     */
    public boolean hasActiveContract(UUID playerId, UUID pokemonId) {
        Contract contract = contracts.get(pokemonId);
        return contract != null && contract.playerId.equals(playerId);
    }

    /**
     * Starts the extension count at 0 and replaces any contract already held for this Pokémon,
     * including one owned by another player.
     */
    public void addContract(UUID playerId, UUID pokemonId, long expiryTick) {
        contracts.put(pokemonId, new Contract(playerId, pokemonId, expiryTick, 0));
        method_80();
    }

    /**
     * Checks ownership, then that the expiry is still in the future, then the extension cap,
     * reports the first failed check to the player and returns false; on success the expiry moves
     * one day later and the count rises by one.
     */
    public boolean extendContract(class_3222 player, UUID pokemonId) {
        Contract contract = contracts.get(pokemonId);
        if (contract == null || !contract.playerId.equals(player.method_5667())) {
            player.method_7353(class_2561.method_43470("§cThat Pokémon does not have an active Ranger contract."), false);
            return false;
        }

        // Uses the same tick source as tick and expireForPlayer, so all three compare against one
        // clock.
        long now = player.method_5682().method_30002().method_8510();
        if (contract.expiryTick <= now) {
            player.method_7353(class_2561.method_43470("§cThat Ranger contract has already expired."), false);
            return false;
        }

        if (contract.extensions >= MAX_EXTENSIONS) {
            player.method_7353(class_2561.method_43470("§cThis Pokémon has already received the maximum of 7 contract extensions."), false);
            return false;
        }

        // Example: expiry 48000 with 2 extensions becomes 72000 with 3, and the message reads 3/7
        // used.
        Contract updated = new Contract(contract.playerId, contract.pokemonId, contract.expiryTick + ONE_DAY_TICKS, contract.extensions + 1);
        contracts.put(pokemonId, updated);
        method_80();

        // The client is updated only when the Pokémon sits in a party slot; otherwise the
        // extension is still stored and true is returned.
        int partySlot = findPartySlot(player, pokemonId);
        if (partySlot >= 0) {
            ServerPlayNetworking.send(player, new RangerContractPayload(pokemonId, updated.expiryTick, partySlot));
        }

        int remainingExtensions = MAX_EXTENSIONS - updated.extensions;
        player.method_5783(class_3417.field_14622.comp_349(), 0.65f, 1.65f);
        player.method_7353(class_2561.method_43470("§bRanger Contract extended by 1 day. §7(" + updated.extensions + "/" + MAX_EXTENSIONS + " used)"), false);
        return true;
    }

    public void syncForPlayer(class_3222 player) {
        // Runs first so that Pokémon gone from the party are dropped and announced as removed
        // before the remaining contracts are resent.
        reconcilePartyContracts(player);
        for (Contract contract : contracts.values()) {
            if (!contract.playerId.equals(player.method_5667())) {
                continue;
            }
            int partySlot = findPartySlot(player, contract.pokemonId);
            if (partySlot >= 0) {
                Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(partySlot);
                // Relocks trading in case the flag was turned back on; the payload carries the
                // current slot so the client follows moves within the party.
                if (pokemon != null && pokemon.getTradeable()) {
                    pokemon.setTradeable(false);
                }
                ServerPlayNetworking.send(player, new RangerContractPayload(contract.pokemonId, contract.expiryTick, partySlot));
            }
        }
    }

    public void removeContract(UUID pokemonId) {
        // method_80 is called only when something was actually removed, so an unknown UUID changes
        // nothing.
        if (contracts.remove(pokemonId) != null) {
            method_80();
        }
    }

    public void expireForPlayer(MinecraftServer server, class_3222 player) {
        long now = server.method_30002().method_8510();
        var it = contracts.entrySet().iterator();
        while (it.hasNext()) {
            Contract contract = it.next().getValue();
            // Unlike tick, this does not check whether the Pokémon is in the party; it releases
            // each of this player's contracts whose expiry is at or before now.
            if (!contract.playerId.equals(player.method_5667()) || contract.expiryTick > now) {
                continue;
            }
            RangerCaptureMod.releaseExpiredContract(player, contract.pokemonId);
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the map.
            it.remove();
            method_80();
        }
    }

    public void tick(MinecraftServer server) {
        long now = server.method_30002().method_8510();
        var it = contracts.entrySet().iterator();
        while (it.hasNext()) {
            Contract contract = it.next().getValue();
            class_3222 player = server.method_3760().method_14602(contract.playerId);
            // A contract whose player is not found is left untouched, so its expiry waits until
            // the player is found again or expireForPlayer is called for them.
            if (player == null) {
                continue;
            }

            // A Pokémon missing from the party ends its contract; one moved to the PC is released
            // from there, and the client is told to drop it.
            if (findPartySlot(player, contract.pokemonId) < 0) {
                RangerCaptureMod.releaseFromPC(player, contract.pokemonId);
                ServerPlayNetworking.send(player, new RangerContractRemovePayload(contract.pokemonId));
                it.remove();
                method_80();
                continue;
            }

            // Loaned Pokémon stay locked against trading while the contract runs
            int partySlot = findPartySlot(player, contract.pokemonId);
            if (partySlot >= 0) {
                Pokemon pokemon = Cobblemon.INSTANCE.getStorage().getParty(player).get(partySlot);
                if (pokemon != null && pokemon.getTradeable()) {
                    pokemon.setTradeable(false);
                }
            }

            // Expiry is inclusive: a contract with expiry 72000 is kept at tick 71999 and released
            // at 72000.
            if (contract.expiryTick > now) {
                continue;
            }

            RangerCaptureMod.releaseExpiredContract(player, contract.pokemonId);
            it.remove();
            method_80();
        }
    }

    /**
     * Removes this player's contracts whose Pokémon is no longer in any party slot, releasing one
     * moved to the PC and telling the client for each.
     */
    private void reconcilePartyContracts(class_3222 player) {
        var it = contracts.entrySet().iterator();
        while (it.hasNext()) {
            Contract contract = it.next().getValue();
            if (!contract.playerId.equals(player.method_5667())) {
                continue;
            }
            if (findPartySlot(player, contract.pokemonId) >= 0) {
                continue;
            }
            RangerCaptureMod.releaseFromPC(player, contract.pokemonId);
            ServerPlayNetworking.send(player, new RangerContractRemovePayload(contract.pokemonId));
            it.remove();
            method_80();
        }
    }

    /**
     * Scans fixed slots 0 to 5 and returns the first index holding the UUID, skipping null slots,
     * or -1 when none matches.
     */
    private static int findPartySlot(class_3222 player, UUID pokemonId) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        for (int i = 0; i < 6; i++) {
            Pokemon pokemon = party.get(i);
            if (pokemon != null && pokemon.getUuid().equals(pokemonId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Writes each contract as a compound holding both UUIDs, the expiry as a long and the
     * extensions as an int, all in one list under Contracts in the layout fromNbt reads back.
     */
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registryLookup) {
        class_2499 list = new class_2499();
        for (Contract contract : contracts.values()) {
            class_2487 entry = new class_2487();
            entry.method_25927(PLAYER_KEY, contract.playerId);
            entry.method_25927(POKEMON_KEY, contract.pokemonId);
            entry.method_10544(EXPIRY_KEY, contract.expiryTick);
            entry.method_10569(EXTENSIONS_KEY, contract.extensions);
            list.add(entry);
        }
        nbt.method_10566(CONTRACTS_KEY, list);
        return nbt;
    }

    /**
     * Immutable, so every change builds a new Contract and puts it back under the same Pokémon
     * UUID.
     */
    private record Contract(UUID playerId, UUID pokemonId, long expiryTick, int extensions) {
    }
}
