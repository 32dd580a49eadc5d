// Stand-in for Minecraft's NbtIo: writes a compound tag to a file as bytes and reads it back.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * The format differs from Minecraft's NBT: compounds store an entry count instead of an end tag,
 * and each list element carries its own type byte. Strings, shorts, longs and arrays are not
 * supported.
 */
public final class NbtIo {
    private static final byte BYTE = 1, INT = 3, FLOAT = 5, DOUBLE = 6, LIST = 9, COMPOUND = 10;

    public static void write(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(path))) {
            writeTag(out, tag);
        }
    }

    public static CompoundTag read(Path path) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(path))) {
            if (readTag(in) instanceof CompoundTag tag) return tag;
            throw new IOException("No compound tag in " + path);
        }
    }

    private static void writeTag(DataOutputStream out, Tag tag) throws IOException {
        switch (tag) {
            case NumericTag(Byte value) -> { out.writeByte(BYTE); out.writeByte(value); }
            case NumericTag(Integer value) -> { out.writeByte(INT); out.writeInt(value); }
            case NumericTag(Float value) -> { out.writeByte(FLOAT); out.writeFloat(value); }
            case NumericTag(Double value) -> { out.writeByte(DOUBLE); out.writeDouble(value); }
            case ListTag list -> {
                out.writeByte(LIST);
                out.writeInt(list.size());
                for (Tag element : list) writeTag(out, element);
            }
            case CompoundTag compound -> {
                out.writeByte(COMPOUND);
                out.writeInt(compound.size());
                for (Map.Entry<String, Tag> entry : compound.entrySet()) {
                    out.writeUTF(entry.getKey());
                    writeTag(out, entry.getValue());
                }
            }
            default -> throw new IOException("Cannot write " + tag);
        }
    }

    private static Tag readTag(DataInputStream in) throws IOException {
        byte type = in.readByte();
        switch (type) {
            case BYTE: return new NumericTag(in.readByte());
            case INT: return new NumericTag(in.readInt());
            case FLOAT: return new NumericTag(in.readFloat());
            case DOUBLE: return new NumericTag(in.readDouble());
            case LIST:
                ListTag list = new ListTag();
                for (int size = in.readInt(); size > 0; size--) list.add(readTag(in));
                return list;
            case COMPOUND:
                CompoundTag compound = new CompoundTag();
                for (int size = in.readInt(); size > 0; size--) compound.put(in.readUTF(), readTag(in));
                return compound;
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
