// Stand-in for the game's com.mojang.serialization.DynamicOps: names a serialized form; the stand-in's codecs only speak NBT.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
