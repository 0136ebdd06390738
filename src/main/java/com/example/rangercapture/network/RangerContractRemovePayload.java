/*
 * Network message holding only a Pokémon UUID, registered under the
 * rangercapture:ranger_contract_remove id.
 */
package com.example.rangercapture.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RangerContractRemovePayload(UUID pokemonId) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("rangercapture", "ranger_contract_remove");
    public static final class_8710.class_9154<RangerContractRemovePayload> PAYLOAD_ID = new class_8710.class_9154<>(ID);
    /**
     * Reuses the UUID codec. On decode it wraps the UUID in a new record, on encode it reads
     * pokemonId back out, and the final call adjusts the codec's type to fit.
     */
    public static final class_9139<class_9129, RangerContractRemovePayload> CODEC = class_4844.field_48453.method_56432(
            RangerContractRemovePayload::new,
            RangerContractRemovePayload::pokemonId
    ).method_56430();

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PAYLOAD_ID;
    }
}
