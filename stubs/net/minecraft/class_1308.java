// Stand-in for Minecraft 1.21.1's MobEntity (class_1308) so the mod runs here.
package net.minecraft;

import java.util.UUID;

public abstract class class_1308 extends class_1309 {
    public class_1309 target;

    protected class_1308(class_1937 world, UUID uuid) { super(world, uuid); }

    public void method_5980(class_1309 target) { this.target = target; }
}
