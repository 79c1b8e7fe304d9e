/*
 * Stand-in for Minecraft's RegistryFriendlyByteBuf over netty's ByteBuf: VarInts and UUIDs beside
 * the raw bytes.
 */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

public class RegistryFriendlyByteBuf {

    private final ByteBuf buf;

    public RegistryFriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    /** Seven bits a byte, lowest first; the high bit says another byte follows, five at most. */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
            if (shift == 28) {
                throw new IllegalArgumentException("VarInt too big");
            }
        }
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public UUID readUUID() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    public void writeUUID(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public void readBytes(byte[] dst) {
        buf.readBytes(dst);
    }

    public void writeBytes(byte[] src) {
        buf.writeBytes(src);
    }

    public void skipBytes(int length) {
        buf.skipBytes(length);
    }
}
