/*
 * Runs a redstone-controlled roaster: while it receives a signal, it burns fuel from its nine
 * slots, smelts item entities lying on top, burns living entities in and above it, and spends
 * netherrack to turn nearby gravel into soul sand and age nether wart. burnTime is one pool shared
 * by the per-tick drain and the 200-unit cost of each smelted item. The menu reads burnTime and
 * netherTime through the ContainerData.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.block.RoasterBlock;
import com.rennelin.powercraft.common.menu.RoasterMenu;
import com.rennelin.powercraft.init.PCTiles;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.items.ItemStackHandler;

public class RoasterBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Holds fuel and netherrack; both scans take the first matching slot in index order.
     */
    public final ItemStackHandler inventory = new ItemStackHandler(9);

    /**
     * Index 0 is burnTime and index 1 is netherTime; other indices read 0, and writes to them are
     * ignored.
     */
    protected final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> burnTime;
                case 1 -> netherTime;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> burnTime = value;
                case 1 -> netherTime = value;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    private int burnTime = 0;

    private int netherTime = 0;

    /**
     * Ticks until the next nether action; it is not saved, so it restarts at 100 after loading.
     */
    private int netherActionTime = 100;

    public RoasterBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.ROASTER_BE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RoasterBlockEntity be) {
        if (level.isClientSide()) return;

        // Without a signal nothing else runs: no fuel drain, no smelting and no nether countdown.
        if (level.getBestNeighborSignal(pos) <= 0) {
            if (state.getValue(RoasterBlock.LIT)) {
                level.setBlock(pos, state.setValue(RoasterBlock.LIT, false), Block.UPDATE_ALL);
            }
            return;
        }

        boolean currentlyBurning = be.burnTime > 0;

        // LIT reflects burnTime at the start of the tick, before this tick's drain or refuel.
        if (state.getValue(RoasterBlock.LIT) != currentlyBurning) {
            level.setBlock(pos, state.setValue(RoasterBlock.LIT, currentlyBurning), Block.UPDATE_ALL);
        }

        if (be.burnTime > 0) {
            // Drains 2 per tick, so a fuel worth 1600 lasts 800 ticks when nothing is smelted.
            be.burnTime -= 2;
        } else {
            be.tryConsumeFuel();
        }

        // Runs even with no burn left, since smeltItems can pull fuel itself.
        be.smeltItems(level, pos);

        if (be.burnTime > 0) {
            be.burnEntities(level, pos);
        }

        be.handleNetherLogic(level, pos);
    }

    private void smeltItems(Level level, BlockPos pos) {
        // Covers only the block space directly above the roaster.
        AABB area = new AABB(pos.above());

        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, area);

        for (ItemEntity entity : items) {
            ItemStack stack = entity.getItem();

            RecipeHolder<SmeltingRecipe> recipeHolder = level.getRecipeManager()
                    .getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(stack), level)
                    .orElse(null);

            if (recipeHolder != null) {
                ItemStack result = recipeHolder.value().getResultItem(level.registryAccess());

                int cost = 200;

                // At most one fuel item is pulled for each item entity checked.
                if (this.burnTime < cost) {
                    tryConsumeFuel();
                }

                // Example: with burnTime 500 and a stack of 3 ores on top, one ore is roasted this
                // tick and 300 remains; each entity converts one item per tick.
                if (this.burnTime >= cost) {
                    this.burnTime -= cost;

                    ItemStack roastedResult = result.copy();
                    ItemEntity roastedEntity = new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), roastedResult);

                    // The result keeps the source's motion, so it moves on like the stack it came
                    // from.
                    roastedEntity.setDeltaMovement(entity.getDeltaMovement());

                    level.addFreshEntity(roastedEntity);

                    stack.shrink(1);

                    entity.setItem(stack);

                    if (stack.isEmpty()) {
                        entity.discard();
                    }
                }
            }
        }
    }

    private void burnEntities(Level level, BlockPos pos) {
        // Spans the roaster block and the block above it.
        AABB area = new AABB(pos).expandTowards(0, 1, 0);

        List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, area);

        for (LivingEntity entity : entities) {
            if (!entity.fireImmune()) {
                entity.hurt(level.damageSources().inFire(), 3.0f);
                entity.igniteForSeconds(5.0f);
            }
        }
    }

    private void handleNetherLogic(Level level, BlockPos pos) {
        // netherTime is the netherrack burn left; netherActionTime counts down in step with it.
        if (this.netherTime > 0) {
            this.netherTime--;
            this.netherActionTime--;

            // Only a successful action resets the wait, to 60 ticks in nether wastes or 120
            // elsewhere; a failed try leaves it at or below 0, so another random spot is tried on
            // the next tick.
            if (this.netherActionTime <= 0) {
                if (performNetherAction(level, pos)) {
                    boolean isHell = level.getBiome(pos).is(Biomes.NETHER_WASTES);
                    this.netherActionTime = isHell ? 60 : 120;
                }
            }
        } else {
            // More netherrack is taken on the tick after netherTime reaches 0, not on the same
            // tick.
            consumeNetherrack();
        }
    }

    private boolean performNetherAction(Level level, BlockPos pos) {
        RandomSource rand = level.random;

        // Picks x and z from -6 to 6 and y from -1 to 1 around the roaster.
        BlockPos target = pos.offset(rand.nextInt(13) - 6, rand.nextInt(3) - 1, rand.nextInt(13) - 6);

        BlockState targetState = level.getBlockState(target);

        if (targetState.is(Blocks.GRAVEL)) {
            level.setBlockAndUpdate(target, Blocks.SOUL_SAND.defaultBlockState());

            return true;
        }

        if (targetState.is(Blocks.NETHER_WART)) {
            int age = targetState.getValue(NetherWartBlock.AGE);

            // Age 3 is the last stage, so ripe wart counts as a failed action.
            if (age < 3) {
                level.setBlockAndUpdate(target, targetState.setValue(NetherWartBlock.AGE, age + 1));

                return true;
            }
        }

        return false;
    }

    private boolean tryConsumeFuel() {
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);

            // Uses the item's smelting burn value; items that are not fuel give 0 and are skipped.
            int time = stack.getBurnTime(RecipeType.SMELTING);

            if (time > 0) {
                this.burnTime += time;

                // A container such as a lava bucket's empty bucket goes back into the slot.
                inventory.insertItem(i, inventory.extractItem(i, 1, false).getCraftingRemainingItem(), false);

                setChanged();

                return true;
            }
        }

        return false;
    }

    private void consumeNetherrack() {
        for (int i = 0; i < inventory.getSlots(); i++) {
            ItemStack stack = inventory.getStackInSlot(i);

            if (stack.is(Items.NETHERRACK)) {
                // Each netherrack gives 600 ticks of nether activity.
                this.netherTime += 600;

                inventory.extractItem(i, 1, false);

                setChanged();

                return;
            }
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.putInt("BurnTime", burnTime);

        tag.putInt("NetherTime", netherTime);

        tag.put("Inventory", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        this.burnTime = tag.getInt("BurnTime");
        this.netherTime = tag.getInt("NetherTime");

        // A tag without Inventory leaves the current slot contents unchanged.
        if (tag.contains("Inventory")) {
            inventory.deserializeNBT(registries, tag.getCompound("Inventory"));
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.roaster");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        // Passes this data so the menu can track both timers.
        return new RoasterMenu(id, inv, this, this.data);
    }
}
