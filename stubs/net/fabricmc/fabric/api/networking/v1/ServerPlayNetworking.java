// Stand-in for Fabric API's ServerPlayNetworking so the mod runs here: a payload crosses its codec to the stand-in client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered");
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_310 client = class_310.method_1551();
        // The payload reaches a handler only when the local client's player is this very player
        // and is otherwise dropped, not sent over a connection as in Fabric.
        if (client.connectedPlayer == player) ClientPlayNetworking.receive(client, codec.decode(buf));
    }
}
