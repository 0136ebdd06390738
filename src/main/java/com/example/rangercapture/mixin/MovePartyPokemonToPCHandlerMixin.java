/*
 * Runs before Cobblemon's handler for a party-to-PC move request and cancels it when the Pokémon
 * in the requested slot is under a Ranger contract, so that Pokémon stays in the party. It reads
 * the player's party store and checks that the slot still holds the Pokémon the packet names. It
 * then asks RangerCaptureMod whether that Pokémon is contracted for this player and, if so,
 * notifies the player and cancels the handler.
 */
package com.example.rangercapture.mixin;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePartyPokemonToPCPacket;
import com.cobblemon.mod.common.net.serverhandling.storage.pc.MovePartyPokemonToPCHandler;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.rangercapture.RangerCaptureMod;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MovePartyPokemonToPCHandler.class)
public abstract class MovePartyPokemonToPCHandlerMixin {
    /**
     * remap is off because the target method belongs to Cobblemon rather than Minecraft.
     */
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true, remap = false)
    private void rangercapture$blockContractedTransfer(MovePartyPokemonToPCPacket packet,
                                                       MinecraftServer server,
                                                       class_3222 player,
                                                       CallbackInfo ci) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        Pokemon pokemon = party.get(packet.getPartyPosition());
        // An empty slot or a UUID mismatch returns without cancelling, so the original handler
        // deals with the request as usual.
        if (pokemon == null) {
            return;
        }
        if (!pokemon.getUuid().equals(packet.getPokemonID())) {
            return;
        }

        if (RangerCaptureMod.isContractedPartyPokemon(player.method_5667(), pokemon.getUuid())) {
            RangerCaptureMod.notifyContractedTransferBlocked(player.method_5667());
            // Cancelling at HEAD skips the whole original handler, so the move never takes place.
            ci.cancel();
        }
    }
}
