/*
 * Drives a redstone clock block: on each server tick a counter turns the block's LIT state on for
 * a hold period and off for the rest of the delay, with a lever click on each turn-on unless
 * silent. Changes to pause, silence or times mark the entity dirty and push a block update, so the
 * client receives every saved field through the update tag and packet. Pausing leaves the counter
 * where it stands, so resuming continues the same cycle.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

public class PulsarBlockEntity extends BlockEntity {

    /**
     * Counts ticks within a cycle, and -1 means the next tick starts a new pulse. A fresh entity
     * starts at 0, so its first pulse waits for the first reset.
     */
    private int delayTimer = 0;

    /**
     * Ticks from the start of a pulse to the reset; setTimes keeps it at 2 or more.
     */
    private int delay = 10;

    /**
     * Ticks the block stays lit per pulse; setTimes keeps it between 1 and delay - 1.
     */
    private int holdTime = 4;

    private boolean paused = false;

    private boolean silent = false;

    public PulsarBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.PULSAR_BE.get(), pos, state);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        this.setChanged();

        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
        this.setChanged();

        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isSilent() {
        return this.silent;
    }

    /**
     * Reads and writes the be argument rather than this. Trace with delay 10 and hold 4: at
     * counter -1 the block lights and the counter becomes 0, it goes dark when the counter reaches
     * 4, the counter resets to -1 on reaching 10, and the next tick lights it again, so one cycle
     * spans 11 ticks with 4 of them lit.
     */
    public void tick(Level level, BlockPos pos, BlockState state, PulsarBlockEntity be) {
        if (level.isClientSide()) {
            return;
        }

        // Paused mid-pulse, it goes off and then stays off.
        if (be.paused) {
            if (state.getValue(BlockStateProperties.LIT)) {
                be.updateState(level, pos, state, false);
            }
            return;
        }

        // Checked before the increment, so the tick that lights the block counts as counter 0.
        if (be.delayTimer < 0 && !state.getValue(BlockStateProperties.LIT)) {
            be.updateState(level, pos, state, true);
        }

        be.delayTimer++;

        // The LIT guard keeps an already dark block from being rewritten every tick.
        if (be.delayTimer >= be.holdTime && state.getValue(BlockStateProperties.LIT)) {
            be.updateState(level, pos, state, false);
        }

        if (be.delayTimer >= be.delay) {
            be.delayTimer = -1;
        }
    }

    /**
     * UPDATE_ALL updates neighbours and sends the change to clients. The click plays only when the
     * block turns on.
     */
    private void updateState(Level level, BlockPos pos, BlockState state, boolean lit) {
        level.setBlock(pos, state.setValue(BlockStateProperties.LIT, lit), Block.UPDATE_ALL);

        if (!this.silent && lit) {
            level.playSound(null, pos, SoundEvents.LEVER_CLICK, SoundSource.BLOCKS, 0.3f, 0.6f);
        }

        this.setChanged();
    }

    /**
     * Example: setTimes(1, 5) raises delay to 2, then cuts the hold of 5 to 1 so the block still
     * gets an off tick; setTimes(10, 0) gives delay 10 and hold 1.
     */
    public void setTimes(int newDelay, int newHold) {
        this.delay = Math.max(2, newDelay);

        newHold = Math.max(1, newHold);

        if (newHold >= this.delay) {
            newHold = this.delay - 1;
        }

        this.holdTime = newHold;

        this.setChanged();

        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        this.delayTimer = tag.getInt("delayTimer");
        this.delay = tag.getInt("delay");
        this.holdTime = tag.getInt("holdTime");
        this.paused = tag.getBoolean("paused");
        this.silent = tag.getBoolean("silent");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.putInt("delayTimer", this.delayTimer);
        tag.putInt("delay", this.delay);
        tag.putInt("holdTime", this.holdTime);
        tag.putBoolean("paused", this.paused);
        tag.putBoolean("silent", this.silent);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);

        // Writes every saved field, the counter included, so the client shows the same settings
        // and the same getRemaining value.
        this.saveAdditional(tag, registries);

        return tag;
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public int getDelay() {
        return this.delay;
    }

    public int getHold() {
        return this.holdTime;
    }

    public int getRemaining() {
        // With delay 10 and counter 3 this gives 7; right after a reset the counter is -1 and this
        // gives 11.
        return Math.max(0, this.delay - this.delayTimer);
    }

    public void togglePaused() {
        this.paused = !this.paused;
        this.setChanged();

        // Unlike setPaused, only the server sends the update, so a client-side toggle changes just
        // the local copy.
        if (this.level != null && !this.level.isClientSide()) {
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }
    }
}
