// Stand-in for Minecraft 1.21.1's RenderTickCounter (class_9779) so the mod runs here.
package net.minecraft;

public interface class_9779 {
}
