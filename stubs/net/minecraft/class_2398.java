// Stand-in for Minecraft 1.21.1's ParticleTypes (class_2398) so the mod runs here.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11207 = new class_2400(class_2960.method_60655("minecraft", "end_rod"));
}
