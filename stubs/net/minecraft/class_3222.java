// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222) so the mod runs here.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3222(MinecraftServer server, UUID uuid) { super(server.method_30002(), uuid); }

    public class_3218 method_51469() { return (class_3218) world; }

    public void changeDimension(class_3218 destination) { this.world = destination; }
}
