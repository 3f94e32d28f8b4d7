/*
 * Holds one teleporter's record and converts it two ways. STREAM_CODEC writes and reads the fields
 * in a fixed order for packets, and save/load map them to named NBT keys. In both formats the
 * default target is optional: a leading boolean marks it on the wire, and the presence of targetX
 * marks it in NBT. copyTo moves only the editable settings between records.
 */
package com.rennelin.powercraft.common.data;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * One teleporter as TeleporterManager keeps it: where it is, its name and settings, and its
 * default target.
 */
public class TeleporterData {
    public ResourceKey<Level> dimension = Level.OVERWORLD;
    public BlockPos pos = BlockPos.ZERO;
    public String name = "";
    /**
     * Index into TeleporterManager.COORDS: 0 north, 1 east, 2 south, 3 west.
     */
    public int direction = 0;
    public boolean players = true;
    public boolean animals = true;
    public boolean monsters = true;
    public boolean items = true;
    public boolean playerChoose = false;
    /**
     * Null when no default target is set.
     */
    public BlockPos defaultTarget;
    /**
     * Only used together with defaultTarget; without a target it is neither sent nor saved.
     */
    public ResourceKey<Level> defaultTargetDimension = Level.OVERWORLD;

    /**
     * The decoder must read exactly what the encoder wrote, in the same order. A field added to
     * one lambda and not at the same place in the other makes every later field read the wrong
     * bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TeleporterData> STREAM_CODEC = StreamCodec.of(
            (buf, td) -> {
                buf.writeResourceKey(td.dimension);
                buf.writeBlockPos(td.pos);
                buf.writeUtf(td.name);
                buf.writeVarInt(td.direction);
                buf.writeBoolean(td.players);
                buf.writeBoolean(td.animals);
                buf.writeBoolean(td.monsters);
                buf.writeBoolean(td.items);
                buf.writeBoolean(td.playerChoose);
                // The flag goes first so the reader knows whether a position and dimension follow.
                buf.writeBoolean(td.defaultTarget != null);
                if (td.defaultTarget != null) {
                    buf.writeBlockPos(td.defaultTarget);
                    buf.writeResourceKey(td.defaultTargetDimension);
                }
            },
            buf -> {
                TeleporterData td = new TeleporterData();
                td.dimension = buf.readResourceKey(Registries.DIMENSION);
                td.pos = buf.readBlockPos();
                td.name = buf.readUtf();
                td.direction = buf.readVarInt();
                td.players = buf.readBoolean();
                td.animals = buf.readBoolean();
                td.monsters = buf.readBoolean();
                td.items = buf.readBoolean();
                td.playerChoose = buf.readBoolean();
                if (buf.readBoolean()) {
                    td.defaultTarget = buf.readBlockPos();
                    td.defaultTargetDimension = buf.readResourceKey(Registries.DIMENSION);
                }
                return td;
            });

    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider provider) {
        // The dimension is stored as its namespaced location string, for example
        // minecraft:overworld, and load rebuilds the key from it.
        nbt.putString("dimension", dimension.location().toString());
        nbt.putInt("x", pos.getX());
        nbt.putInt("y", pos.getY());
        nbt.putInt("z", pos.getZ());
        nbt.putString("name", name);
        nbt.putInt("direction", direction);
        nbt.putBoolean("players", players);
        nbt.putBoolean("animals", animals);
        nbt.putBoolean("monsters", monsters);
        nbt.putBoolean("items", items);
        nbt.putBoolean("playerChoose", playerChoose);
        // Nothing is written without a target, so load can treat a missing targetX as no target.
        if (defaultTarget != null) {
            nbt.putInt("targetX", defaultTarget.getX());
            nbt.putInt("targetY", defaultTarget.getY());
            nbt.putInt("targetZ", defaultTarget.getZ());
            nbt.putString("targetDimension", defaultTargetDimension.location().toString());
        }
        return nbt;
    }

    public void load(CompoundTag nbt, HolderLookup.Provider provider) {
        dimension = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(nbt.getString("dimension")));
        pos = new BlockPos(nbt.getInt("x"), nbt.getInt("y"), nbt.getInt("z"));
        name = nbt.getString("name");
        direction = nbt.getInt("direction");
        // CompoundTag getters return false for a missing key, so a tag without a flag turns it off
        // even though the field defaults to true.
        players = nbt.getBoolean("players");
        animals = nbt.getBoolean("animals");
        monsters = nbt.getBoolean("monsters");
        items = nbt.getBoolean("items");
        playerChoose = nbt.getBoolean("playerChoose");
        // Without targetX, defaultTarget and its dimension keep their current values; on a new
        // object that means null and the overworld.
        if (nbt.contains("targetX")) {
            defaultTarget = new BlockPos(nbt.getInt("targetX"), nbt.getInt("targetY"), nbt.getInt("targetZ"));
            defaultTargetDimension = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(nbt.getString("targetDimension")));
        }
    }

    /**
     * Copies this teleporter's settings (name, direction, filters, player choice) into other; the
     * position and the default target are left alone.
     */
    public void copyTo(TeleporterData other) {
        other.name = name;
        other.direction = direction;
        other.players = players;
        other.animals = animals;
        other.monsters = monsters;
        other.items = items;
        other.playerChoose = playerChoose;
    }
}
