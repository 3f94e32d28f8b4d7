/*
 * Block entity that holds a teleporter's settings, saves them to NBT and sends them to clients
 * through the update tag and packet. On the server, tick prunes the players queued for teleport
 * and, every 40 game ticks, copies name, target name, direction and default target from
 * TeleporterManager, then pushes the block update. updateSettings is the other write path: it
 * stores the new values, marks the entity for saving and sends the same update.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.data.TeleporterData;
import com.rennelin.powercraft.common.data.TeleporterManager;
import com.rennelin.powercraft.init.PCTiles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class TeleporterBlockEntity extends BlockEntity implements MenuProvider {
    public String name = "";
    public String targetName = "";
    public int direction = 0;
    public int defaultTargetDirection = 0;
    public boolean soundEnabled = true;
    public boolean laserDivert = true;
    /**
     * Null means there is no default target; only then are the targetX/Y/Z keys left out of the
     * NBT.
     */
    public BlockPos defaultTarget;
    /**
     * Not saved or synced; tick drops dead or null players and anyone outside the area around the
     * block.
     */
    public final List<Player> playersForTeleport = new ArrayList<>();

    public TeleporterBlockEntity(BlockPos pos, BlockState blockState) {
        super(PCTiles.TP_BE.get(), pos, blockState);
    }

    @Override
    public void loadAdditional(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
        super.loadAdditional(nbt, lookupProvider);
        // Missing keys read as defaults: a tag without "soundEnabled" loads false, not the field's
        // initial true, and missing strings load as empty.
        this.name = nbt.getString("teleName");
        this.targetName = nbt.getString("targetName");
        this.direction = nbt.getInt("direction");
        this.defaultTargetDirection = nbt.getInt("defaultTargetDirection");
        this.soundEnabled = nbt.getBoolean("soundEnabled");
        this.laserDivert = nbt.getBoolean("laserDivert");

        // The three coordinates are always written together, so checking one is enough. Without
        // them there is no target, so one the client still held is cleared.
        this.defaultTarget = nbt.contains("targetX")
                ? new BlockPos(nbt.getInt("targetX"), nbt.getInt("targetY"), nbt.getInt("targetZ")) : null;
    }

    @Override
    protected void saveAdditional(CompoundTag nbt, HolderLookup.Provider lookupProvider) {
        super.saveAdditional(nbt, lookupProvider);
        nbt.putString("teleName", this.name);
        nbt.putString("targetName", this.targetName);
        nbt.putInt("direction", this.direction);
        nbt.putInt("defaultTargetDirection", this.defaultTargetDirection);
        nbt.putBoolean("soundEnabled", this.soundEnabled);
        nbt.putBoolean("laserDivert", this.laserDivert);

        // A tag without these keys clears defaultTarget on load.
        if (this.defaultTarget != null) {
            nbt.putInt("targetX", this.defaultTarget.getX());
            nbt.putInt("targetY", this.defaultTarget.getY());
            nbt.putInt("targetZ", this.defaultTarget.getZ());
        }
    }

    /**
     * The client receives the same fields that are saved to disk, and it reads them through
     * loadAdditional.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider lookupProvider) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, lookupProvider);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries the entity's update tag and is sent when the block update is pushed
        // to clients.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, TeleporterBlockEntity be) {
        if (level.isClientSide) return;

        if (!be.playersForTeleport.isEmpty()) {
            // The box starts from the 1x1x1 cube of the block: for a block at (0, 64, 0) it spans
            // x and z from -1.5 to 2.5 and y from 62 to 67.
            AABB area = new AABB(pos).inflate(1.5, 2.0, 1.5);

            be.playersForTeleport.removeIf(player ->
                    player == null || !player.isAlive() || !area.contains(player.position())
            );
        }

        // The game time is shared by the level, so all teleporters in it refresh on the same tick,
        // once every 40 ticks.
        if (level.getGameTime() % 40 == 0) {
            TeleporterData td = TeleporterManager.getTeleporterData(level.dimension(), pos);

            if (td != null) {
                be.name = td.name;
                // Stays empty when there is no default target or the target is not registered with
                // the manager.
                String targetName = "";

                if (td.defaultTarget != null) {
                    TeleporterData targetData = TeleporterManager.getTeleporterData(td.defaultTargetDimension, td.defaultTarget);
                    if (targetData != null) {
                        targetName = targetData.name;
                    }
                }

                be.targetName = targetName;
                be.direction = td.direction;
                // Sound, laser and target-direction values are not copied here and keep what the
                // entity already holds.
                be.defaultTarget = td.defaultTarget;


                // UPDATE_ALL updates neighbours and sends the block change to clients.
                level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
            }
        }
    }

    /**
     * The server-side edit path: setChanged marks the entity to be saved, and the block update
     * pushes the new values to clients.
     */
    public void updateSettings(int dir, boolean sound, boolean laser, BlockPos target) {
        this.direction = dir;
        this.soundEnabled = sound;
        this.laserDivert = laser;
        this.defaultTarget = target;

        setChanged();
        // The level is null while the entity is not yet placed in a world; the fields are still
        // set.
        if (this.level != null) {

            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.literal("Teleporter");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // No container menu is built; the provider supplies only the display name.
        return null;
    }
}
