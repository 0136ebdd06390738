// Stand-in for Minecraft 1.21.1's RegistryByteBuf (class_9129) so the mod runs here: bytes written, then read back in order.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_9129 {
    /**
     * Fixed at 64 KiB, so overflow throws; Netty buffers grow instead.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
    private int readerIndex;

    public void writeByte(int value) { bytes.put((byte) value); }

    public byte readByte() { return bytes.get(readerIndex++); }

    public void writeLong(long value) { bytes.putLong(value); }

    public long readLong() {
        readerIndex += Long.BYTES;
        return bytes.getLong(readerIndex - Long.BYTES);
    }
}
