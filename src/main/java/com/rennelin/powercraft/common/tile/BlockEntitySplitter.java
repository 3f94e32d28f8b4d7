/*
 * Splits item stacks across up to six directions, weighted by how many matching items sit in each
 * of six five-slot filter groups. On the server, calculateItemDirection does one of three things.
 * It passes a copy this splitter already made straight through using tags stored on that entity.
 * It replaces an incoming item entity with new entities pushed toward each weighted side. For any
 * other entity, it picks the heaviest side.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.menu.SplitterMenu;
import com.rennelin.powercraft.init.PCTiles;
import com.rennelin.powercraft.utils.BeltHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class BlockEntitySplitter extends BlockEntitySeparationBeltBase implements MenuProvider {


    /**
     * Six sides of five slots each: side s uses slots 5s to 5s+4, e.g. side 2 (EAST) uses slots
     * 10–14.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(30) {
        @Override
        protected void onContentsChanged(int slot) {
            BlockEntitySplitter.this.setChanged();
        }
    };
    public BlockEntitySplitter(BlockPos pos, BlockState state) {
        super(PCTiles.SPLITTER_BELT_BE.get(), pos, state);
    }

    public IItemHandler getItemHandler() {
        return inventory;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
    }
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
    }

    /**
     * Maps a filter group index to the direction its share is sent; any other index falls back to
     * UP.
     */
    private Direction getSideDirection(int sideIndex) {
        return switch (sideIndex) {
            case 0 -> Direction.DOWN;  // Dół
            case 1 -> Direction.UP;    // Góra
            case 2 -> Direction.EAST;  // Wschód
            case 3 -> Direction.WEST;  // Zachód
            case 4 -> Direction.NORTH; // Północ
            case 5 -> Direction.SOUTH; // Południe
            default -> Direction.UP;
        };
    }
    @Override
    public Direction calculateItemDirection(Entity entity) {
        if (level == null || level.isClientSide()) return Direction.UP;

        // A copy this splitter made goes on the way it was sent instead of being split again.
        CompoundTag sent = entity.getPersistentData();
        // The position is compared as a packed long, so only copies spawned by this exact splitter
        // are passed through; the stored ordinal indexes Direction.values().
        if (sent.contains("SplitterPos") && sent.getLong("SplitterPos") == this.worldPosition.asLong()) {
            return Direction.values()[sent.getInt("BeltDir")];
        }

        ItemStack entityStack = BeltHelper.getItemStackForEntity(entity);
        if (entityStack.isEmpty()) return Direction.UP;

        int[] count = new int[6];
        int totalWeight = 0;


        // A side's weight is the total size of its matching filter stacks, not the number of
        // slots, and matching ignores components, e.g. filter stacks of 3 and 5 give a weight of
        // 8.
        for (int s = 0; s < 6; s++) {
            for (int i = 0; i < 5; i++) {
                int slotIndex = i + (s * 5);
                ItemStack filter = inventory.getStackInSlot(slotIndex);

                if (!filter.isEmpty() && ItemStack.isSameItem(filter, entityStack)) {
                    count[s] += filter.getCount();
                }
            }
            totalWeight += count[s];
        }

        if (totalWeight == 0) return Direction.UP;

        if (entity instanceof ItemEntity itemEntity && !level.isClientSide()) {
            ItemStack originalStack = itemEntity.getItem();
            int remainingAmount = originalStack.getCount();
            float carriedFraction = 0f; // fractional remainder carried to the next side

            int lastActiveSide = -1;
            // The highest-index side with weight takes whatever the rounding leaves over.
            for (int s = 5; s >= 0; s--) {
                if (count[s] > 0) { lastActiveSide = s; break; }
            }

            for (int s = 0; s < 6; s++) {
                if (count[s] > 0) {
                    int amountToSpawn;

                    if (s == lastActiveSide) {

                        amountToSpawn = remainingAmount;
                    } else {

                        // Each share is floored and the dropped fraction is carried into the next
                        // side's share. Example: 10 items with weights 1,1,1 on sides 0–2: side 0
                        // gets 3 (carry 0.333), side 1 gets 3.667 floored to 3, and side 2, the
                        // last, gets the remaining 4.
                        float f = ((float) count[s] / totalWeight) * originalStack.getCount() + carriedFraction;
                        amountToSpawn = (int) f;
                        carriedFraction = f - amountToSpawn;
                    }

                    if (amountToSpawn > 0) {
                        ItemStack splitStack = originalStack.copy();
                        splitStack.setCount(amountToSpawn);

                        ItemEntity newEntity = new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), splitStack);


                        Direction targetDir = getSideDirection(s);
                        double speed = 0.18;
                        // Pushes the copy 0.18 along the side's X/Z step with a small lift; for UP
                        // and DOWN both steps are zero, so the copy only rises.
                        newEntity.setDeltaMovement(targetDir.getStepX() * speed, 0.1, targetDir.getStepZ() * speed);


                        newEntity.getPersistentData().putLong("SplitterPos", this.worldPosition.asLong());
                        newEntity.getPersistentData().putInt("BeltDir", targetDir.ordinal());
                        newEntity.hasImpulse = true;

                        level.addFreshEntity(newEntity);
                        remainingAmount -= amountToSpawn;
                    }
                }

                // Stops once every item has been handed out.
                if (remainingAmount <= 0) break;
            }


            // The incoming entity is removed because the spawned copies now carry all of its
            // items.
            entity.discard();
            return Direction.UP;
        }


        // Sends other entities whole to the heaviest side; the strict comparison keeps the lowest
        // index on ties, e.g. weights 0,4,0,4 pick side 1 (UP).
        int bestSide = 0;
        int maxW = -1;
        for (int i = 0; i < 6; i++) {
            if (count[i] > maxW) { maxW = count[i]; bestSide = i; }
        }

        return getSideDirection(bestSide);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.splitter");
    }
    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new SplitterMenu(id, inv, this.worldPosition);
    }
}
