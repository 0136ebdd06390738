/*
 * Draws a small countdown beside each party slot that holds a contracted Pokémon, after Cobblemon
 * has drawn its party overlay. Each frame it walks RangerClient's contract map and skips entries
 * whose slot is outside 0–5 or that have no time left. For each remaining entry it draws the
 * remaining time at half scale near the slot's lower-left corner, reduced to a single unit by
 * formatRemaining.
 */
package com.example.rangercapture.mixin;

import com.cobblemon.mod.common.client.gui.PartyOverlay;
import com.example.rangercapture.client.RangerClient;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PartyOverlay.class)
public abstract class PartyOverlayMixin {
    @Inject(method = "render", at = @At("TAIL"))
    private void rangercapture$renderContractTimers(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn until the text renderer, the player and the world all exist.
        if (client.field_1772 == null || client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        int slotHeight = 30;
        int slotSpacing = 4;
        int totalHeight = 6 * slotHeight;
        int midY = client.method_22683().method_4502() / 2;

        // Align with the Cobblemon party strip draw start.
        int startY = midY - (totalHeight / 2) - (slotSpacing * 5 / 2);

        for (Map.Entry<UUID, RangerClient.ContractDisplay> entry : RangerClient.getContracts().entrySet()) {
            RangerClient.ContractDisplay contract = entry.getValue();
            int slot = contract.partySlot();
            if (slot < 0 || slot >= 6) {
                continue;
            }

            // Remaining ticks are measured against the client world's time, so an expired entry is
            // skipped even while it is still in the map.
            long remaining = contract.expiryTick() - client.field_1687.method_8510();
            if (remaining <= 0) {
                continue;
            }

            // Target the lower-left corner of each head slot.
            int indexY = startY + ((slotHeight + slotSpacing) * slot);
            int x = 29;
            int y = indexY + slotHeight - 5;

            // The matrix is pushed, translated and then scaled, so the text is drawn at half size
            // with its origin at (x, y). The pop restores the matrix for later rendering.
            context.method_51448().method_22903();
            context.method_51448().method_46416(x, y, 0);
            context.method_51448().method_22905(0.5f, 0.5f, 1.0f);
            context.method_27535(client.field_1772, class_2561.method_43470(formatRemaining(remaining)), 0, 0, 0xFF8FE8FF);
            context.method_51448().method_22909();
        }
    }

    private static String formatRemaining(long ticks) {
        // Ticks are rounded up to whole minutes at 1200 ticks per minute, with a floor of 1, so 1
        // tick shows 1m and 30001 ticks show 26m.
        long totalMinutes = Math.max(1L, (ticks + (60L * 20L) - 1L) / (60L * 20L));
        long days = totalMinutes / (24L * 60L);
        long hours = (totalMinutes / 60L) % 24L;
        long minutes = totalMinutes % 60L;

        // Only the largest non-zero unit is shown, truncated. For example, 90000 ticks are 75
        // minutes, which gives hours 1 and the label 1h.
        if (days > 0) {
            return days + "d";
        }
        if (hours > 0) {
            return hours + "h";
        }
        return minutes + "m";
    }
}
