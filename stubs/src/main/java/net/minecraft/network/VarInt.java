// Stand-in for the game's net.minecraft.network.VarInt: ints in 1 to 5 bytes, 7 bits a byte.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class VarInt {
    public static int getByteSize(int value) {
        for (int i = 1; i < 5; i++) if ((value & -1 << i * 7) == 0) return i;
        return 5;
    }

    public static int read(ByteBuf buf) {
        int value = 0;
        for (int i = 0; ; i++) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << i * 7;
            // This throws when the fifth byte still has its high bit set, while the game reads a
            // sixth byte before throwing.
            if (i >= 4 && (b & 0x80) != 0) throw new RuntimeException("VarInt too big");
            if ((b & 0x80) == 0) return value;
        }
    }

    public static ByteBuf write(ByteBuf buf, int value) {
        while ((value & -128) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return buf;
    }
}
