/*
 * Network message holding a single text string, registered under the rangercapture:denial id.
 */
package com.example.rangercapture.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RangerDenialPayload(String message) implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("rangercapture", "denial");
    public static final class_8710.class_9154<RangerDenialPayload> PAYLOAD_ID = new class_8710.class_9154<>(ID);
    /**
     * Built from the string codec: decoding constructs the record from the string, and encoding
     * reads message.
     */
    public static final class_9139<class_9129, RangerDenialPayload> CODEC = class_9135.field_48554.method_56432(
            RangerDenialPayload::new,
            RangerDenialPayload::message
    ).method_56430();

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return PAYLOAD_ID;
    }
}
