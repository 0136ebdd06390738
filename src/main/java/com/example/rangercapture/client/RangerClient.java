/*
 * Holds the client's copy of Ranger contracts keyed by Pokémon UUID, filling it from contract
 * payloads and emptying it on removal payloads and on disconnect, and sets up the denial HUD at
 * startup.
 */
package com.example.rangercapture.client;

import com.example.rangercapture.network.RangerContractPayload;
import com.example.rangercapture.network.RangerContractRemovePayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class RangerClient implements ClientModInitializer {

    /**
     * A ConcurrentHashMap, because getContracts hands this live map to other code while the
     * receivers below apply updates on the client thread through execute.
     */
    private static final Map<UUID, ContractDisplay> CONTRACTS = new ConcurrentHashMap<>();

    @Override
    public void onInitializeClient() {
        RangerDenialHud.register();

        // A later payload for the same Pokémon overwrites its earlier expiry and slot.
        ClientPlayNetworking.registerGlobalReceiver(RangerContractPayload.PAYLOAD_ID, (payload, context) -> context.client().execute(() -> CONTRACTS.put(payload.pokemonId(), new ContractDisplay(payload.expiryTick(), payload.partySlot()))));
        ClientPlayNetworking.registerGlobalReceiver(RangerContractRemovePayload.PAYLOAD_ID, (payload, context) -> context.client().execute(() -> CONTRACTS.remove(payload.pokemonId())));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CONTRACTS.clear());
    }

    public static Map<UUID, ContractDisplay> getContracts() {
        // Returns the map itself, not a copy, so callers see every later change.
        return CONTRACTS;
    }

    public record ContractDisplay(long expiryTick, int partySlot) {
    }
}
