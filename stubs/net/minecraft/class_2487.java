// Stand-in for Minecraft 1.21.1's NbtCompound (class_2487) so the mod runs here: holds the values put into it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public class_2520 method_10566(String key, class_2520 element) { return values.put(key, element) instanceof class_2520 old ? old : null; }

    public class_2487 getCompound(String key) { return values.get(key) instanceof class_2487 compound ? compound : new class_2487(); }

    // Only compound lists are stored here, so the element type is not checked.
    public class_2499 method_10554(String key, int type) { return values.get(key) instanceof class_2499 list ? list : new class_2499(); }

    public UUID method_25926(String key) { return (UUID) values.get(key); }

    public void method_25927(String key, UUID value) { values.put(key, value); }

    public long method_10537(String key) { return values.get(key) instanceof Number number ? number.longValue() : 0L; }

    public void method_10544(String key, long value) { values.put(key, value); }

    public int method_10550(String key) { return values.get(key) instanceof Number number ? number.intValue() : 0; }

    public void method_10569(String key, int value) { values.put(key, value); }
}
