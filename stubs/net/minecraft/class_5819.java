// Stand-in for Minecraft 1.21.1's Random (class_5819) so the mod runs here.
package net.minecraft;

public interface class_5819 {
    double method_43058();
}
