// Stand-in for Minecraft 1.21.1's Item (class_1792) and its Settings (class_1793) so the mod runs here.
package net.minecraft;

import java.util.List;

public class class_1792 {
    public final int maxDamage;
    public final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxDamage = settings.maxDamage;
        this.maxCount = settings.maxCount;
    }

    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) { return class_1269.field_5811; }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {}

    public static class class_1793 {
        private int maxDamage;
        private int maxCount = 64;

        // A damageable item stacks to one, as in the game.
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }

    public interface class_9635 {
    }
}
