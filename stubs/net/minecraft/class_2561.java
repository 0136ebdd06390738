// Stand-in for Minecraft 1.21.1's Text (class_2561) so the mod runs here: a literal string.
package net.minecraft;

public record class_2561(String text) {
    public static class_2561 method_43470(String text) { return new class_2561(text); }
}
