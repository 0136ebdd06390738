// Stand-in for Minecraft 1.21.1's ItemGroup (class_1761) so the mod runs here: only the key type of a group.
package net.minecraft;

public class class_1761 {
}
