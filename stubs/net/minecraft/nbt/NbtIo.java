// Stand-in of the host's NbtIo (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Compounds in files: gzip of the host's binary NBT (a root compound named ""), with the value types CompoundTag holds. */
public class NbtIo {
    private static final int END = 0;
    private static final int BYTE = 1;
    private static final int INT = 3;
    private static final int LONG = 4;
    private static final int FLOAT = 5;
    private static final int DOUBLE = 6;
    private static final int STRING = 8;
    private static final int COMPOUND = 10;

    private NbtIo() {
    }

    /** writeCompressed */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(
                new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            writeCompound(tag, out);
        }
    }

    /** readCompressed */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(
                new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            if (in.readByte() != COMPOUND) {
                throw new IOException("Root tag must be a named compound tag");
            }
            in.readUTF();
            return readCompound(in);
        }
    }

    private static void writeCompound(CompoundTag tag, DataOutputStream out) throws IOException {
        for (Map.Entry<String, Object> entry : tag.values().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Byte b) {
                out.writeByte(BYTE);
                out.writeUTF(entry.getKey());
                out.writeByte(b);
            } else if (value instanceof Integer i) {
                out.writeByte(INT);
                out.writeUTF(entry.getKey());
                out.writeInt(i);
            } else if (value instanceof Long l) {
                out.writeByte(LONG);
                out.writeUTF(entry.getKey());
                out.writeLong(l);
            } else if (value instanceof Float f) {
                out.writeByte(FLOAT);
                out.writeUTF(entry.getKey());
                out.writeFloat(f);
            } else if (value instanceof Double d) {
                out.writeByte(DOUBLE);
                out.writeUTF(entry.getKey());
                out.writeDouble(d);
            } else if (value instanceof String string) {
                out.writeByte(STRING);
                out.writeUTF(entry.getKey());
                out.writeUTF(string);
            } else if (value instanceof CompoundTag compound) {
                out.writeByte(COMPOUND);
                out.writeUTF(entry.getKey());
                writeCompound(compound, out);
            } else {
                // A value of any other type throws here, while the host's format also writes
                // shorts, lists and byte, int and long arrays.
                throw new IOException("Cannot write tag " + entry.getKey() + " of " + value.getClass());
            }
        }
        out.writeByte(END);
    }

    private static CompoundTag readCompound(DataInputStream in) throws IOException {
        CompoundTag tag = new CompoundTag();
        int type;
        while ((type = in.readByte()) != END) {
            String key = in.readUTF();
            switch (type) {
                case BYTE -> tag.values().put(key, in.readByte());
                case INT -> tag.values().put(key, in.readInt());
                case LONG -> tag.values().put(key, in.readLong());
                case FLOAT -> tag.values().put(key, in.readFloat());
                case DOUBLE -> tag.values().put(key, in.readDouble());
                case STRING -> tag.values().put(key, in.readUTF());
                case COMPOUND -> tag.values().put(key, readCompound(in));
                // Shorts (2), byte arrays (7), lists (9), int arrays (11) and long arrays (12) are
                // valid in the host's files but end the read with this IOException here.
                default -> throw new IOException("Unknown tag type " + type + " for " + key);
            }
        }
        return tag;
    }
}
