// Stand-in for the game's net.minecraft.nbt.NbtOps: the NBT form the stand-in's codecs encode to.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}

    @Override public String toString() { return "NBT"; }
}
