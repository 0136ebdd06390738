// Stand-in for Minecraft 1.21.1's LivingEntity (class_1309) so the mod runs here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    /**
     * Health starts at a fixed 20 here instead of coming from the entity's max-health attribute.
     */
    public float health = 20.0F;
    public class_1657 attacking;
    public final List<class_1297> attacked = new ArrayList<>();
    public class_1799 mainHand = class_1799.EMPTY;
    public class_1799 offHand = class_1799.EMPTY;

    protected class_1309(class_1937 world, UUID uuid) { super(world, uuid); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0.0F; }

    public void method_29505(class_1657 attacking) { this.attacking = attacking; }

    public class_1799 method_6047() { return mainHand; }

    public class_1799 method_6079() { return offHand; }

    public boolean method_6121(class_1297 target) { return attacked.add(target); }
}
