// Stand-in for Minecraft 1.21.1's MinecraftClient (class_310) so the mod runs here: the one client, connected as a server player.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1041 window = new class_1041(480, 270);
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_3222 connectedPlayer;

    public static class_310 method_1551() { return INSTANCE; }

    public class_1041 method_22683() { return window; }

    public void execute(Runnable task) { task.run(); }

    /** Joins as this server player, leaving any earlier connection first. */
    public void connect(class_3222 player) {
        if (connectedPlayer != null) disconnect();
        connectedPlayer = player;
        field_1687 = new class_638(player.method_5682().method_30002());
        field_1724 = new class_746(field_1687, player.method_5667());
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), this);
        connectedPlayer = null;
        field_1724 = null;
        field_1687 = null;
    }

    /**
     * Only END_CLIENT_TICK fires here; a real client tick also fires START_CLIENT_TICK.
     */
    public void tick() { ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this); }

    /** Renders one HUD frame and returns what was drawn. */
    public class_332 renderHud() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, new class_9779() {});
        return context;
    }
}
