// Stand-in for Minecraft 1.21.1's ItemStack (class_1799) so the mod runs here.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 getItem() { return count > 0 ? item : null; }

    public int getCount() { return count; }

    public boolean method_31574(class_1792 item) { return getItem() == item; }

    public int method_7936() { return item == null ? 0 : item.maxDamage; }

    public int method_7919() { return damage; }

    public void method_7934(int amount) { count -= amount; }

    // The stack breaks when its damage reaches the item's max damage.
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        // A non-damageable item still loses one here; Minecraft leaves it unchanged.
        damage += amount;
        if (damage >= method_7936()) method_7934(1);
    }
}
