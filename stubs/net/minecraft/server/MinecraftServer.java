// Stand-in for Minecraft 1.21.1's MinecraftServer so the mod runs here: an overworld and a nether, its players, ticks and saves.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final class_3218 overworld;
    public final class_3218 nether;
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer() { this(new class_2487()); }

    /** A server started from another one's {@link #save()} is that server restarted. */
    public MinecraftServer(class_2487 saved) {
        overworld = new class_3218(this, class_1937.OVERWORLD, saved.getCompound("data"));
        overworld.time = saved.method_10537("Time");
        // The nether always starts empty and is never saved, unlike Minecraft, which saves every
        // dimension.
        nether = new class_3218(this, class_1937.NETHER, new class_2487());
    }

    public class_3324 method_3760() { return playerManager; }

    public class_3218 method_30002() { return overworld; }

    public void tick() {
        overworld.time++;
        nether.time++;
        for (class_3222 player : playerManager.method_14571()) player.field_6012++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void join(class_3222 player) {
        playerManager.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, this);
    }

    /**
     * Fires no disconnect event, unlike a real server, where Fabric's DISCONNECT callback runs.
     */
    public void leave(class_3222 player) { playerManager.method_14571().remove(player); }

    public class_2487 save() {
        class_2487 saved = new class_2487();
        saved.method_10544("Time", overworld.time);
        saved.method_10566("data", overworld.method_17983().save());
        return saved;
    }
}
