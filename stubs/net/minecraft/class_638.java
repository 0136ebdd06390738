// Stand-in for Minecraft 1.21.1's ClientWorld (class_638) so the mod runs here: its time follows the server world it mirrors.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_1937 serverWorld;

    public class_638(class_1937 serverWorld) {
        super(serverWorld.method_27983(), null);
        this.serverWorld = serverWorld;
    }

    @Override
    public long method_8510() { return serverWorld.method_8510(); }

    @Override
    public boolean method_8608() { return true; }
}
