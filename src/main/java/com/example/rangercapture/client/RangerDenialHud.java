/*
 * Shows the latest denial message from the server as red text centered near the top of the screen,
 * fully opaque for 120 ticks and then fading over 60. A payload resets the counter and the
 * end-of-tick handler advances it up to 180. The HUD callback draws nothing before any message has
 * arrived or once the counter reaches 180.
 */
package com.example.rangercapture.client;

import com.example.rangercapture.network.RangerDenialPayload;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class RangerDenialHud {

    /**
     * Null until the first payload arrives; a new payload replaces the text and restarts the
     * timer, even in the middle of a fade.
     */
    private static String message;
    private static int ticksElapsed;
    private static final int HOLD_TICKS = 120;
    private static final int FADE_TICKS = 60;

    private RangerDenialHud() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(RangerDenialPayload.PAYLOAD_ID, (payload, ctx) ->
                ctx.client().execute(() -> {
                    message = payload.message();
                    ticksElapsed = 0;
                }));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (message == null) {
                return;
            }
            // Capping at 180 stops the counter from growing without bound, and the render check
            // already hides the text at that value.
            if (ticksElapsed < HOLD_TICKS + FADE_TICKS) {
                ticksElapsed++;
            }
        });

        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            if (message == null || ticksElapsed >= HOLD_TICKS + FADE_TICKS) {
                return;
            }

            class_310 client = class_310.method_1551();
            if (client.field_1772 == null) {
                return;
            }

            int screenWidth = client.method_22683().method_4486();
            class_2561 text = class_2561.method_43470(message);
            int textWidth = client.field_1772.method_27525(text);
            // Centers the text horizontally, so a screen width of 400 and a text width of 100 give
            // x = 150.
            int x = (screenWidth - textWidth) / 2;
            int y = 10;

            // Fully opaque while held, then fades out linearly
            int alpha;
            if (ticksElapsed < HOLD_TICKS) {
                alpha = 0xFF;
            } else {
                int fadeElapsed = ticksElapsed - HOLD_TICKS;
                // Example: at tick 150, fadeElapsed is 30, 30*255/60 is 127 after integer
                // division, and alpha is 128.
                alpha = Math.max(0, 0xFF - (fadeElapsed * 255 / FADE_TICKS));
            }

            // Alpha goes in the top byte, above the fixed RGB value 0xFF5555.
            int color = (alpha << 24) | 0xFF5555;
            context.method_27535(client.field_1772, text, x, y, color);
        });
    }
}
