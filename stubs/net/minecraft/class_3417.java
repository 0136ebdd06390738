// Stand-in for Minecraft 1.21.1's SoundEvents (class_3417) so the mod runs here.
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_14622 = new class_6880<>(of("block.note_block.pling"));
    public static final class_3414 field_14709 = of("entity.player.levelup");
    public static final class_3414 field_14891 = of("block.beacon.power_select");
    public static final class_3414 field_14914 = of("entity.player.attack.nodamage");
    public static final class_3414 field_19344 = of("block.beacon.deactivate");

    /**
     * These events are built directly, not registered as Minecraft's are.
     */
    private static class_3414 of(String path) { return new class_3414(class_2960.method_60655("minecraft", path)); }
}
