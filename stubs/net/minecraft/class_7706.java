// Stand-in for Minecraft 1.21.1's ItemGroups (class_7706) so the mod runs here.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_41060 = new class_5321<>(class_2960.method_60655("minecraft", "tools_and_utilities"));
}
