// Stand-in for Minecraft's RegistryFriendlyByteBuf: bytes written in order and read back in the same order.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf {
    /**
     * Fixed at 65536 bytes, so writing past that throws, unlike Minecraft's buffer, which grows.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
    private int readerIndex;

    public void writeBoolean(boolean value) {
        bytes.put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        // Reading past what was written gives zero bytes here, where Minecraft's buffer throws.
        return bytes.get(readerIndex++) != 0;
    }

    public void writeDouble(double value) {
        bytes.putDouble(value);
    }

    public double readDouble() {
        double value = bytes.getDouble(readerIndex);
        readerIndex += Double.BYTES;
        return value;
    }
}
