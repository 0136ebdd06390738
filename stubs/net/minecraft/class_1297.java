// Stand-in for Minecraft 1.21.1's Entity (class_1297) so the mod runs here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final UUID uuid;
    protected class_1937 world;
    private boolean removed;
    public int field_6012;
    public double x;
    public double y;
    public double z;
    public class_5819 random = new Random()::nextDouble;
    public final List<class_3414> sounds = new ArrayList<>();

    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public UUID method_5667() { return uuid; }

    public class_1937 method_37908() { return world; }

    public MinecraftServer method_5682() { return world.method_8503(); }

    /**
     * Volume and pitch are ignored and the sound is only recorded in the list, whereas Minecraft
     * plays it to nearby players.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) { sounds.add(sound); }

    public boolean method_5805() { return !removed; }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_5819 method_59922() { return random; }

    public void method_31472() {
        removed = true;
        if (world instanceof class_3218 serverWorld) serverWorld.entities.remove(uuid);
    }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }
}
