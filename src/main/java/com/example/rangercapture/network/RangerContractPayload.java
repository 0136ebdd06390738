/*
 * Network message carrying one contract's Pokémon UUID, expiry tick and party slot, registered
 * under the rangercapture:ranger_contract id.
 */
package com.example.rangercapture.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RangerContractPayload(UUID pokemonId, long expiryTick, int partySlot) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("rangercapture", "ranger_contract");
    public static final class_8710.class_9154<RangerContractPayload> PAYLOAD_ID = new class_8710.class_9154<>(ID);
    /**
     * The codec writes and reads the three fields in this order, UUID then long then int, and
     * rebuilds the record through its constructor, so both sides must agree on that order.
     */
    public static final class_9139<class_9129, RangerContractPayload> CODEC = class_9139.method_56436(
            class_4844.field_48453, RangerContractPayload::pokemonId,
            class_9135.field_48551, RangerContractPayload::expiryTick,
            class_9135.field_48550, RangerContractPayload::partySlot,
            RangerContractPayload::new
    );

    /**
     * Returns PAYLOAD_ID, which ties this message to its id and CODEC.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PAYLOAD_ID;
    }
}
