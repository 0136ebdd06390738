// Stand-in for Minecraft 1.21.1's PersistentStateManager (class_26) so the mod runs here: live states, read back from the saved NBT.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final class_2487 saved;

    public class_26(class_2487 saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        // The registry lookup passed in is always null here, unlike Minecraft.
        return (T) loaded.computeIfAbsent(id, key -> saved.contains(key)
                ? type.deserializer().apply(saved.getCompound(key), null)
                : type.constructor().get());
    }

    /** Writes each dirty state under its id and returns all that is saved. */
    public class_2487 save() {
        loaded.forEach((id, state) -> {
            if (!state.isDirty()) return;
            saved.method_10566(id, state.method_75(new class_2487(), null));
            state.setDirty(false);
        });
        return saved;
    }
}
