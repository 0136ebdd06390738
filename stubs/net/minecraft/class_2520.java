// Stand-in for Minecraft 1.21.1's NbtElement (class_2520) so the mod runs here.
package net.minecraft;

public interface class_2520 {
}
