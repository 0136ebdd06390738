// Stand-in for Minecraft 1.21.1's PacketCodecs (class_9135) so the mod runs here: variable-length numbers and UTF-8 strings.
package net.minecraft;

import java.nio.charset.StandardCharsets;

public interface class_9135 {
    class_9139<class_9129, Long> field_48551 = new class_9139<>() {
        @Override
        public Long decode(class_9129 buf) {
            long value = 0;
            int shift = 0;
            byte next;
            // Reads any number of bytes, unlike Minecraft's VarLong reader, which throws on too
            // long a value.
            do {
                next = buf.readByte();
                value |= (long) (next & 0x7F) << shift;
                shift += 7;
            } while ((next & 0x80) != 0);
            return value;
        }

        @Override
        public void encode(class_9129 buf, Long value) {
            long rest = value;
            for (; (rest & ~0x7FL) != 0; rest >>>= 7) buf.writeByte((int) (rest & 0x7F) | 0x80);
            buf.writeByte((int) rest);
        }
    };

    class_9139<class_9129, Integer> field_48550 = field_48551.method_56432(Long::intValue, value -> value & 0xFFFFFFFFL);

    class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(class_9129 buf) {
            byte[] bytes = new byte[field_48550.decode(buf)];
            for (int i = 0; i < bytes.length; i++) bytes[i] = buf.readByte();
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        public void encode(class_9129 buf, String value) {
            // No length cap is checked, unlike Minecraft's string codec.
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            field_48550.encode(buf, bytes.length);
            for (byte b : bytes) buf.writeByte(b);
        }
    };
}
