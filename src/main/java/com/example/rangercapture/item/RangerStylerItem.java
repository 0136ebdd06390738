/*
 * Reusable capture tool: when a player uses it on a Pokémon entity, the server passes the player
 * and entity to RangerCaptureMod.attemptCapture and returns that call's result as the interaction
 * result. The tooltip shows the remaining uses, worked out from the stack's damage values.
 */
package com.example.rangercapture.item;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.rangercapture.RangerCaptureMod;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class RangerStylerItem extends class_1792 {
    public RangerStylerItem(class_1792.class_1793 settings) { super(settings); }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 target, class_1268 hand) {
        // Non-Pokémon targets get a third result, distinct from both the success and the failure
        // results used below.
        if (!(target instanceof PokemonEntity pokemon)) {
            return class_1269.field_5811;
        }

        // Client side only reports success
        if (user.method_37908().method_8608()) {
            return class_1269.field_5812;
        }

        // On the server side, a user that is not a server player gets the failure result and no
        // capture attempt.
        if (!(user instanceof class_3222 serverPlayer)) {
            return class_1269.field_5814;
        }

        // Capture logic lives in RangerCaptureMod
        return RangerCaptureMod.attemptCapture(serverPlayer, pokemon);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // Uses left are the stack's maximum damage minus its current damage, clamped at zero. For
        // example, a maximum of 64 with 10 damage shows 54/64.
        int usesLeft = Math.max(0, stack.method_7936() - stack.method_7919());
        tooltip.add(class_2561.method_43470("§bRight-click a wild Pokémon to attempt capture."));
        tooltip.add(class_2561.method_43470("§7Higher level and rarer Pokémon are harder to capture."));
        tooltip.add(class_2561.method_43470("§7Failure provokes the Pokémon."));
        tooltip.add(class_2561.method_43470("§eUses left: " + usesLeft + "/" + stack.method_7936()));
    }
}
