/*
 * Runs a multiblock fishing machine on the server. While fuel burns, each tick uses one tick of
 * fuel and counts down a catch timer. When the timer runs out, a random stack from the configured
 * loot list goes into inventories on the layer below, and whatever does not fit is dropped on top.
 * When fuel is out, the tick instead takes one fuel item from adjacent containers below or from
 * item entities lying close by. Every 20 ticks the structure is checked and the block turns back
 * into iron if it is no longer valid.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.block.FishingMachineBlock;
import com.rennelin.powercraft.common.config.PowercraftConfig;
import com.rennelin.powercraft.common.events.MultiblockFishingMachineEvents;
import com.rennelin.powercraft.init.PCTiles;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public class FishingMachineBlockEntity extends BlockEntity {

    /**
     * Ticks until the next catch. It counts down only while fuel burns.
     */
    private int fishTimer = 300;
    /**
     * Burn ticks left from the current fuel item; 0 means the next tick looks for new fuel.
     */
    private int burningFuel = 0;

    public FishingMachineBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.FISHING_MACHINE_BE.get(), pos, state);
    }

    public void tick(Level level, BlockPos pos, BlockState state, FishingMachineBlockEntity be) {
        if (level.isClientSide()) return;

        // Revert to an iron block once the multiblock structure is broken
        if (level.getGameTime() % 20 == 0) {
            if (state.getBlock() instanceof FishingMachineBlock) {
                if (!MultiblockFishingMachineEvents.isStructureValid(level, pos)) {
                    // Once the block is replaced the machine is gone, so the rest of the tick is
                    // skipped.
                    level.setBlockAndUpdate(pos, Blocks.IRON_BLOCK.defaultBlockState());
                    return;
                }
            }
        }

        if (be.burningFuel > 0) {
            be.burningFuel--;
            if (--be.fishTimer <= 0) {
                // nextInt(300) gives 0..299, so the next catch comes after 300–599 burning ticks.
                be.fishTimer = 300 + level.random.nextInt(300);
                be.catchFish((ServerLevel) level, pos);
                be.setChanged();
            }
            // The state is marked dirty only at a catch and at burn-out, not on every decrement.
            if (be.burningFuel == 0) {
                be.setChanged();
            }
        } else {
            // A refill happens on a tick that burns nothing, and the new fuel starts burning on
            // the following tick.
            be.checkFuel(level, pos);
        }
    }

    private void checkFuel(Level level, BlockPos pos) {
        // Containers are tried in getChestPositions order, and the first fuel found is used.
        for (BlockPos cp : getChestPositions(pos)) {
            BlockEntity be = level.getBlockEntity(cp);
            // Fuel is taken only from block entities that implement Container, unlike catchFish,
            // which uses the item handler capability.
            if (be instanceof Container container) {
                IItemHandler inv = new InvWrapper(container);
                if (scanAndExtractFuel(inv)) return;
            }
        }

        // The box reaches 1.5 blocks beyond the machine horizontally and 2 blocks vertically.
        AABB area = new AABB(pos).inflate(1.5, 2.0, 1.5);
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, area);
        for (ItemEntity itemEntity : items) {
            ItemStack stack = itemEntity.getItem();
            // Any item with a positive smelting burn time counts as fuel, and its full burn time
            // is loaded at once.
            int fuelTime = stack.getBurnTime(RecipeType.SMELTING);
            if (fuelTime > 0) {
                this.burningFuel = fuelTime;
                // The remainder is read before shrinking, while the stack still holds the item.
                ItemStack remainder = stack.getCraftingRemainingItem();
                stack.shrink(1);
                // A used-up lava bucket lies on as its empty bucket.
                if (stack.isEmpty()) stack = remainder;
                if (stack.isEmpty()) {
                    itemEntity.discard();
                } else {
                    itemEntity.setItem(stack);
                }
                this.setChanged();
                return;
            }
        }
    }

    /**
     * Takes one item from the first non-empty slot with a positive burn time and returns true. It
     * returns false if no slot holds fuel.
     */
    private boolean scanAndExtractFuel(IItemHandler inv) {
        for (int i = 0; i < inv.getSlots(); i++) {
            ItemStack stack = inv.getStackInSlot(i);
            if (!stack.isEmpty()) {
                int fuelTime = stack.getBurnTime(RecipeType.SMELTING);
                if (fuelTime > 0) {
                    this.burningFuel = fuelTime;
                    // A container such as a lava bucket's empty bucket goes back into the slot.
                    inv.insertItem(i, inv.extractItem(i, 1, false).getCraftingRemainingItem(), false);
                    this.setChanged();
                    return true;
                }
            }
        }
        return false;
    }

    private void catchFish(ServerLevel level, BlockPos pos) {
        // The loot list must be non-empty, since nextInt(0) throws. The pick is copied because
        // insertion shrinks the stack it is given.
        List<ItemStack> configLoot = PowercraftConfig.getLootList();
        ItemStack remaining = configLoot.get(level.random.nextInt(configLoot.size())).copy();

        for (BlockPos cp : getChestPositions(pos)) {
            // Each inventory is queried through its top face.
            IItemHandler inv = level.getCapability(Capabilities.ItemHandler.BLOCK, cp, Direction.UP);
            if (inv != null) {
                // Fills matching stacks first, then empty slots, and returns what did not fit.
                remaining = ItemHandlerHelper.insertItemStacked(inv, remaining, false);
                if (remaining.isEmpty()) break;
            }
        }

        if (!remaining.isEmpty()) {
            // Leftovers are dropped centred on the machine, 1.2 blocks above its base.
            ItemEntity itemEntity = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.2, pos.getZ() + 0.5, remaining);
            level.addFreshEntity(itemEntity);
        }
    }

    // Container positions on the layer below the machine: the block directly beneath and its eight neighbours
    private BlockPos[] getChestPositions(BlockPos pos) {
        BlockPos d = pos.below(1);
        return new BlockPos[]{
                d.north(), d.south(), d.west(), d.east(),
                d.north().west(), d.north().east(), d.south().west(), d.south().east(),
                d
        };
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Fuel", burningFuel);
        tag.putInt("Timer", fishTimer);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read as 0. A timer of 0 drops to -1 on the first burning tick, which
        // triggers a catch at once.
        burningFuel = tag.getInt("Fuel");
        fishTimer = tag.getInt("Timer");
    }
}
