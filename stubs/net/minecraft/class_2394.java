// Stand-in for Minecraft 1.21.1's ParticleEffect (class_2394) so the mod runs here.
package net.minecraft;

public interface class_2394 {
}
