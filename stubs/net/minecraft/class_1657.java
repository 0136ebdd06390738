// Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657) so the mod runs here: records the messages it is sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    public final List<Message> messages = new ArrayList<>();
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();

    protected class_1657(class_1937 world, UUID uuid) { super(world, uuid); }

    /**
     * Only records the text; nothing is shown, unlike Minecraft.
     */
    public void method_7353(class_2561 message, boolean overlay) { messages.add(new Message(message.text(), overlay)); }

    public class_1796 method_7357() { return cooldowns; }

    public class_1656 method_31549() { return abilities; }

    public record Message(String text, boolean overlay) {
    }
}
