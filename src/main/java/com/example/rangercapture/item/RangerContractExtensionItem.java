/*
 * Consumable item that, when a player uses it on a Pokémon entity, asks
 * RangerCaptureMod.extendContract on the server to lengthen the contract for that Pokémon's UUID,
 * and adds three lines of tooltip text. The client only reports success; the server does the work
 * and takes one item from the stack when the extension is applied.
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

public final class RangerContractExtensionItem extends class_1792 {
    public RangerContractExtensionItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 entity, class_1268 hand) {
        if (!(entity instanceof PokemonEntity pokemon)) {
            return class_1269.field_5811;
        }
        // On the client this returns the same success result used below without touching the
        // contract, so the server call decides the real outcome.
        if (player.method_37908().method_8608()) {
            return class_1269.field_5812;
        }
        if (!(player instanceof class_3222 serverPlayer)) {
            return class_1269.field_5814;
        }

        boolean applied = RangerCaptureMod.extendContract(serverPlayer, pokemon.getPokemon().getUuid());
        if (applied) {
            // One item is consumed only when the extension was applied, and never for a player
            // whose creative-mode flag is set.
            if (!serverPlayer.method_31549().field_7477) {
                stack.method_7934(1);
            }
            return class_1269.field_5812;
        }
        // A refused extension returns the failure result and leaves the stack untouched.
        return class_1269.field_5814;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("§bAdds 1 in-game day to a Ranger contract."));
        tooltip.add(class_2561.method_43470("§7Can be used up to 7 times per Pokémon."));
        tooltip.add(class_2561.method_43470("§8Right-click the contracted Pokémon."));
    }
}
