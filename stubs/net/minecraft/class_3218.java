// Stand-in for Minecraft 1.21.1's ServerWorld (class_3218) so the mod runs here: entities by UUID and the particles spawned.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final Map<UUID, class_1297> entities = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    private final class_26 stateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> key, class_2487 savedStates) {
        super(key, server);
        this.stateManager = new class_26(savedStates);
    }

    public class_1297 method_14190(UUID uuid) { return entities.get(uuid); }

    /**
     * Offsets and speed are ignored and particles are only recorded, while Minecraft's version
     * sends them to nearby players.
     */
    public <T extends class_2394> void method_14199(T effect, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(effect, x, y, z, count));
    }

    public class_26 method_17983() { return stateManager; }

    public void spawn(class_1297 entity) { entities.put(entity.method_5667(), entity); }

    public record Particle(class_2394 effect, double x, double y, double z, int count) {
    }
}
