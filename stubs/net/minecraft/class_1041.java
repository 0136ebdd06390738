// Stand-in for Minecraft 1.21.1's Window (class_1041) so the mod runs here: its scaled size.
package net.minecraft;

public record class_1041(int width, int height) {
    public int method_4486() { return width; }

    public int method_4502() { return height; }
}
