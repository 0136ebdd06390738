// Stand-in for Minecraft 1.21.1's RegistryWrapper (class_7225) and its WrapperLookup (class_7874) so the mod runs here.
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 {
    }
}
