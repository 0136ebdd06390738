// Stand-in for Fabric Loader's ClientModInitializer so the mod runs here.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
