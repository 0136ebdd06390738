// Stand-in for Minecraft 1.21.1's Uuids (class_4844) so the mod runs here.
package net.minecraft;

import java.util.UUID;

public final class class_4844 {
    public static final class_9139<class_9129, UUID> field_48453 = new class_9139<>() {
        @Override
        public UUID decode(class_9129 buf) { return new UUID(buf.readLong(), buf.readLong()); }

        @Override
        public void encode(class_9129 buf, UUID value) {
            buf.writeLong(value.getMostSignificantBits());
            buf.writeLong(value.getLeastSignificantBits());
        }
    };
}
