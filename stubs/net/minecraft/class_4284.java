// Stand-in for Minecraft 1.21.1's DataFixTypes (class_4284) so the mod runs here.
package net.minecraft;

public enum class_4284 {
    field_45081
}
