// Stand-in for the game's net.minecraft.nbt.NbtIo: reads and writes tags in the NBT binary format.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NbtIo {
    public static void write(CompoundTag tag, DataOutput output) throws IOException { writeAnyTag(tag, output); }

    public static CompoundTag read(DataInput input) throws IOException {
        if (readAnyTag(input) instanceof CompoundTag c) return c;
        throw new IOException("Root tag must be a named compound tag");
    }

    /** Type byte, an empty name (except for END), then the payload. */
    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        // An empty name is written after the type byte; the game's writeAnyTag, used for network
        // NBT, writes none.
        output.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            output.writeUTF("");
            tag.write(output);
        }
    }

    public static Tag readAnyTag(DataInput input) throws IOException {
        byte type = input.readByte();
        if (type == Tag.TAG_END) return EndTag.INSTANCE;
        input.readUTF();
        return readPayload(type, input, 0);
    }

    /**
     * Only depth is limited; the game's reader also counts bytes against a quota and throws past
     * it.
     */
    static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > Tag.MAX_DEPTH) throw new IOException("Tried to read NBT tag with too high complexity");
        switch (type) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_BYTE_ARRAY: {
                byte[] a = new byte[in.readInt()];
                in.readFully(a);
                return new ByteArrayTag(a);
            }
            case Tag.TAG_INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new LongArrayTag(a);
            }
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int size = in.readInt();
                List<Tag> list = new ArrayList<>();
                for (int i = 0; i < size; i++) list.add(readPayload(elementType, in, depth + 1));
                // Type END with a size above zero gives end-tag elements here; the game throws for
                // a list missing its type.
                return new ListTag(list, size == 0 ? Tag.TAG_END : elementType);
            }
            case Tag.TAG_COMPOUND: {
                Map<String, Tag> map = new LinkedHashMap<>();
                byte t;
                while ((t = in.readByte()) != Tag.TAG_END) {
                    String name = in.readUTF();
                    map.put(name, readPayload(t, in, depth + 1));
                }
                CompoundTag tag = new CompoundTag();
                map.forEach(tag::put);
                return tag;
            }
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
