package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.init.PCTiles;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.joml.Vector3f;

/**
 * Block entity for the Replacer.
 *
 * <p>Holds a single-slot inventory, the offset of the target position,
 * the aid flag that toggles the colored particle preview of the target,
 * and the last known redstone state.</p>
 */
public class ReplacerBlockEntity extends BlockEntity {

    /** Single-slot inventory. */
    private final ItemStackHandler inventory = new ItemStackHandler(1);

    /** Offset between the replacer and the target placement position.
     *  Default = (0, 1, 0) — one block above. */
    private BlockPos coordOffset = new BlockPos(0, 1, 0);

    /** Whether the colored aid particles are enabled. */
    private boolean aidEnabled = false;

    /** Particle color, picked at random on construction. */
    private int aidColor = 0xFFFFFF;

    /** Last known redstone state. */
    private boolean lastRedstoneState = false;

    public ReplacerBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.REPLACER_BE.get(), pos, state);
        // nextInt excludes its bound, so pure white is never picked. The colour is neither saved
        // nor synced, so it is re-rolled on reload and the client instance picks its own.
        this.aidColor = new Random().nextInt(0xFFFFFF);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ReplacerBlockEntity be) {
        // Particles only show on the client. aidEnabled reaches the client through the update tag.
        if (!level.isClientSide()) return;
        if (be.aidEnabled) {
            be.spawnParticles(level, pos);
        }
    }

    /**
     * Spawn the colored aid particles. Emits:
     *  - one above the replacer itself
     *  - 8 at the offset target location (shows where the block will go)
     */
    private void spawnParticles(Level level, BlockPos pos) {
        // This unpacks 0xRRGGBB into floats from 0 to 1, so 0x3366CC gives r 0.2, g 0.4 and b 0.8.
        float r = ((aidColor >> 16) & 0xff) / 255f;
        float g = ((aidColor >> 8) & 0xff) / 255f;
        float b = (aidColor & 0xff) / 255f;
        var dust = new DustParticleOptions(new Vector3f(r, g, b), 1.0f);

        // Particle above the replacer's center
        level.addParticle(dust,
                pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5,
                0, 0, 0);

        // Target block indicator — one particle at each corner of the target block
        BlockPos targetPos = pos.offset(coordOffset);
        // Bits 0, 1 and 2 of i add 1 on x, y and z. For example, i = 5 (binary 101) gives the
        // corner at (+1, 0, +1). Whole-number coordinates put all eight particles on the target
        // block's corners.
        for (int i = 0; i < 8; i++) {
            double px = targetPos.getX() + (i % 2);
            double py = targetPos.getY() + ((i >> 1) % 2);
            double pz = targetPos.getZ() + ((i >> 2) % 2);
            level.addParticle(dust, px, py, pz, 0, 0, 0);
        }
    }

    // ---------- API ----------

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public BlockPos getCoordOffset() {
        return coordOffset;
    }

    public void setCoordOffset(BlockPos offset) {
        // The offset is stored as given and added to the replacer's position when used.
        this.coordOffset = offset;
        setChanged();
    }

    public boolean isAidEnabled() {
        return aidEnabled;
    }

    public void setAidEnabled(boolean enabled) {
        this.aidEnabled = enabled;
        setChanged();
        if (level != null && !level.isClientSide()) {
            // Sync to the client so the particle preview updates.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // The whole save, including the inventory, goes into the client sync tag.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public boolean isLastRedstoneState() {
        return lastRedstoneState;
    }

    /**
     * This is persisted, so the last redstone state survives a reload.
     */
    public void setLastRedstoneState(boolean state) {
        this.lastRedstoneState = state;
        setChanged();
    }

    // ---------- NBT ----------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("ox", coordOffset.getX());
        tag.putInt("oy", coordOffset.getY());
        tag.putInt("oz", coordOffset.getZ());
        tag.putBoolean("aid", aidEnabled);
        tag.putBoolean("lastRedstone", lastRedstoneState);
        tag.put("inv", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read as 0, so a tag without them gives (0, 0, 0), not the default of one
        // block above.
        this.coordOffset = new BlockPos(tag.getInt("ox"), tag.getInt("oy"), tag.getInt("oz"));
        this.aidEnabled = tag.getBoolean("aid");
        this.lastRedstoneState = tag.getBoolean("lastRedstone");
        // Without the key, the current inventory is kept as it is.
        if (tag.contains("inv")) {
            inventory.deserializeNBT(registries, tag.getCompound("inv"));
        }
    }
}
