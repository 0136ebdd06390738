/*
 * Sets up the mod the way a loader would. Reads the entrypoint class names from fabric.mod.json,
 * runs each main initializer and then each client one, and calls the mod's mixin methods by
 * reflection at the points where they would be woven into Cobblemon's PC handler and party
 * overlay. The helpers join, spawn and use are shared by every test. main runs one capture end to
 * end and prints the player's messages, the party and the overlay text.
 */
package com.example.rangercapture;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.client.gui.PartyOverlay;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.net.messages.server.storage.pc.MovePartyPokemonToPCPacket;
import com.cobblemon.mod.common.net.serverhandling.storage.pc.MovePartyPokemonToPCHandler;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.rangercapture.mixin.MovePartyPokemonToPCHandlerMixin;
import com.example.rangercapture.mixin.PartyOverlayMixin;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Plays the host's part for the stand-in in stubs/: starts the entrypoints that fabric.mod.json
 * names, weaves the mod's mixins into their targets, and runs one Ranger capture.
 */
public final class RangerCaptureExample {
    /**
     * Guarded by the synchronized start, so initializers run at most once however many test
     * classes call it.
     */
    private static boolean started;

    private RangerCaptureExample() {}

    /** Starts the mod once per JVM, as Fabric Loader does. */
    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        // Cobblemon draws its party overlay with the HUD; the woven render runs the mod's TAIL inject.
        HudRenderCallback.EVENT.register(RangerCaptureExample::renderPartyOverlay);
        JsonObject entrypoints;
        // fabric.mod.json must be on the classpath; its "entrypoints" object must hold both a
        // "main" and a "client" array.
        try (var reader = new InputStreamReader(RangerCaptureExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // All main initializers run before any client one, each in the order listed.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(name)).onInitialize();
        for (JsonElement name : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(name)).onInitializeClient();
    }

    private static Object create(JsonElement className) throws Exception {
        // Each entrypoint class needs a no-argument constructor.
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** MovePartyPokemonToPCHandler.handle as woven: the HEAD inject runs first and may cancel it. Returns whether it did. */
    public static boolean movePartyPokemonToPC(MovePartyPokemonToPCPacket packet, MinecraftServer server, class_3222 player) {
        // Cancellable, so the HEAD inject can stop Cobblemon's handler from running.
        CallbackInfo ci = new CallbackInfo("handle", true);
        // The anonymous subclass gives a concrete instance, so inject looks up the mixin's own
        // methods through getSuperclass.
        inject(new MovePartyPokemonToPCHandlerMixin() {}, packet, server, player, ci);
        if (!ci.isCancelled()) MovePartyPokemonToPCHandler.INSTANCE.handle(packet, server, player);
        return ci.isCancelled();
    }

    /** PartyOverlay.render as woven: the TAIL inject runs after Cobblemon's own drawing. */
    private static void renderPartyOverlay(class_332 context, class_9779 tickCounter) {
        new PartyOverlay().render(context, tickCounter);
        // Not cancellable: the TAIL inject only adds drawing after PartyOverlay.render.
        inject(new PartyOverlayMixin() {}, context, tickCounter, new CallbackInfo("render", false));
    }

    private static void inject(Object mixin, Object... args) {
        try {
            // Every @Inject method declared on the mixin class is invoked with the same arguments,
            // so each must take exactly these parameters.
            for (Method method : mixin.getClass().getSuperclass().getDeclaredMethods()) {
                if (!method.isAnnotationPresent(Inject.class)) continue;
                method.setAccessible(true);
                method.invoke(mixin, args);
            }
        } catch (InvocationTargetException e) {
            // Unwraps the invoked method's exception, so a test sees the original
            // RuntimeException; checked causes are wrapped in IllegalStateException.
            throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The player joins the server, with the stand-in client connected as them. */
    public static class_3222 join(MinecraftServer server, class_3222 player) {
        class_310.method_1551().connect(player);
        server.join(player);
        return player;
    }

    /** Spawns a wild Pokémon this many blocks east of the player. */
    public static PokemonEntity spawn(class_3222 player, Pokemon pokemon, double distance) {
        class_3218 world = player.method_51469();
        PokemonEntity entity = new PokemonEntity(world, pokemon);
        // Only x changes, so the Pokémon is exactly distance blocks from the player along x.
        entity.x = player.x + distance;
        world.spawn(entity);
        return entity;
    }

    /** Right-clicks the entity with what the player holds in the main hand. */
    public static class_1269 use(class_1657 player, class_1309 target) {
        // Calls the held item's entity-interaction method directly with class_1268.field_5808, and
        // returns whatever result it gives.
        class_1799 stack = player.method_6047();
        return stack.getItem().method_7847(stack, player, target, class_1268.field_5808);
    }

    public static void main(String[] args) throws Exception {
        start();
        MinecraftServer server = new MinecraftServer();
        class_3222 player = join(server, new class_3222(server, UUID.randomUUID()));
        player.mainHand = new class_1799(RangerCaptureMod.RANGER_STYLER, 1);
        PokemonEntity wild = spawn(player, new Pokemon("Pikachu", 5), 2.0D);

        // At most 50 clicks, stopping once the wild Pokémon no longer reports method_5805. The 16
        // ticks after each click outlast the 15-tick cooldown.
        for (int click = 0; click < 50 && wild.method_5805(); click++) {
            use(player, wild);
            for (int tick = 0; tick < 16; tick++) server.tick();
        }

        player.messages.forEach(message -> System.out.println("Told: " + message.text()));
        var party = Cobblemon.INSTANCE.getStorage().getParty(player);
        for (int slot = 0; slot < 6; slot++) {
            if (party.get(slot) != null) System.out.println("Party slot " + slot + ": " + party.get(slot).getSpecies().getName());
        }
        // renderHud draws afresh, so this lists what the HUD shows after the capture.
        for (class_332.Drawn text : class_310.method_1551().renderHud().drawn) {
            System.out.println("Overlay draws \"" + text.text() + "\" at x " + text.x() + ", y " + text.y() + ", scale " + text.scale());
        }
    }
}
