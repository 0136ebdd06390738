// Stand-in for Fabric API's PacketSender so the mod runs here.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
