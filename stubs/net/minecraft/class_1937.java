// Stand-in for Minecraft 1.21.1's World (class_1937) so the mod runs here: a dimension key and a game time.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> OVERWORLD = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));
    public static final class_5321<class_1937> NETHER = new class_5321<>(class_2960.method_60655("minecraft", "the_nether"));
    private final class_5321<class_1937> key;
    private final MinecraftServer server;
    public long time;

    protected class_1937(class_5321<class_1937> key, MinecraftServer server) {
        this.key = key;
        this.server = server;
    }

    public class_5321<class_1937> method_27983() { return key; }

    public long method_8510() { return time; }

    /**
     * Always false here; Minecraft returns true for a client world.
     */
    public boolean method_8608() { return false; }

    public MinecraftServer method_8503() { return server; }
}
