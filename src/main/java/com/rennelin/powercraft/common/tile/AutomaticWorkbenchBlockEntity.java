/*
 * Runs an automatic crafter whose 19-slot handler holds storage in slots 0–8, a 3×3 recipe pattern
 * in slots 9–17 and a result preview in slot 18. Edits to the pattern recompute the preview
 * through onContentsChanged. On the server, the static tick counts craftDelay down and then calls
 * doCrafting. doCrafting matches the pattern against crafting recipes, pays for the result out of
 * storage rather than out of the pattern, and throws the result out as an item entity in the
 * block's facing direction. The redstone-mode flag reaches the menu through data and is saved
 * along with the inventory and the delay.
 */
package com.rennelin.powercraft.common.tile;

import com.rennelin.powercraft.common.menu.AutomaticWorkbenchMenu;
import com.rennelin.powercraft.init.PCTiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.ItemStackHandler;

public class AutomaticWorkbenchBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Counts 20 down to 0 and crafts on the next tick, so there is one attempt every 21 ticks
     * while enabled; it is saved, so a reload keeps the countdown.
     */
    private int craftDelay = 20;

    /**
     * Slots 0–8 are the storage that crafting pays from, 9–17 are a pattern that is read but never
     * consumed, and 18 is the preview.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(19) {
        @Override
        protected void onContentsChanged(int slot) {
            // Slot 18 is outside this range, so writing the preview does not call back into
            // updateGhostResult.
            if (slot >= 9 && slot <= 17) {
                updateGhostResult();
            }
            setChanged();
        }
    };

    public final ContainerData data;

    private void updateGhostResult() {
        if (level == null || level.isClientSide()) return;
        net.minecraft.world.item.crafting.CraftingInput input = getCraftingInput();
        Optional<RecipeHolder<CraftingRecipe>> recipeOpt = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level);

        if (recipeOpt.isPresent()) {
            inventory.setStackInSlot(18, recipeOpt.get().value().assemble(input, level.registryAccess()));
        } else {
            inventory.setStackInSlot(18, ItemStack.EMPTY);
        }
    }

    public static void tick(Level level, BlockPos pos, BlockState state, AutomaticWorkbenchBlockEntity be) {
        if (level.isClientSide()) return;

        // With redstone mode on and no neighbour signal the tick returns early, which freezes
        // craftDelay instead of resetting it.
        boolean hasSignal = level.hasNeighborSignal(pos);
        boolean needsRedstone = be.isRedstoneActivated();

        // Se richiede segnale e non lo riceve, salta il tick
        if (needsRedstone && !hasSignal) return;

        if (be.craftDelay > 0) {
            be.craftDelay--;
        } else {
            be.doCrafting(); // tentativo di crafting
            // The delay is reset even when nothing was crafted, so a missing recipe or short
            // storage still waits a full cycle.
            be.craftDelay = 20; // riavvia sempre il delay
        }
    }


    private boolean redstoneActivated = false;

    public boolean isRedstoneActivated() {
        return redstoneActivated;
    }

    public void setRedstoneActivated(boolean redstoneActivated) {
        this.redstoneActivated = redstoneActivated;
    }

    public AutomaticWorkbenchBlockEntity(BlockPos pos, BlockState state) {
        super(PCTiles.AUTOMATIC_WORKBENCH_BE.get(), pos, state);
        this.data = new ContainerData() {
            @Override
            public int get(int index) {
                return redstoneActivated ? 1 : 0;
            }

            @Override
            public void set(int index, int value) {
                // Any written value other than 1 turns redstone mode off, and the index is
                // ignored.
                redstoneActivated = value == 1;
            }

            @Override
            public int getCount() {
                return 1;
            }
        };
    }

    /**
     * Returns false without touching storage when the dry run fails; otherwise it takes one item
     * per non-empty ingredient from the first matching storage slot, in the same order as
     * hasEnoughResources.
     */
    private boolean consumeIngredients(CraftingRecipe recipe) {
        if (!hasEnoughResources(recipe)) return false;

        // Consuma davvero solo se la ricetta è completamente supportata
        for (Ingredient ingredient : recipe.getIngredients()) {
            if (ingredient.isEmpty()) continue;

            for (int i = 0; i < 9; i++) {
                ItemStack stackInSlot = inventory.getStackInSlot(i);
                if (ingredient.test(stackInSlot)) {
                    inventory.extractItem(i, 1, false);

                    // Gestione oggetti con remainder (es. secchielli, pozioni, ecc.)
                    if (stackInSlot.getItem().hasCraftingRemainingItem()) {
                        // The remainder goes back into storage first and is thrown out the front
                        // only if no slot takes it.
                        ItemStack remaining = new ItemStack(stackInSlot.getItem().getCraftingRemainingItem());
                        if (!insertIntoStorage(remaining)) {
                            ejectItem(remaining);
                        }
                    }
                    break;
                }
            }
        }

        return true;
    }

    /**
     * Dry run on copies of slots 0–8: each ingredient shrinks the first matching copy by one, so a
     * slot's count is shared across ingredients. Example: four plank ingredients with 2 planks in
     * slot 0 and 1 in slot 1 cover three of them, and the fourth fails.
     */
    private boolean hasEnoughResources(CraftingRecipe recipe) {
        List<ItemStack> simulation = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            simulation.add(inventory.getStackInSlot(i).copy());
        }

        for (Ingredient ingredient : recipe.getIngredients()) {
            if (ingredient.isEmpty()) continue;

            boolean found = false;
            for (int i = 0; i < 9; i++) {
                ItemStack stack = simulation.get(i);
                if (ingredient.test(stack)) {
                    stack.shrink(1);
                    found = true;
                    break;
                }
            }

            if (!found) return false;
        }

        return true; // Solo se tutti gli ingredienti sono disponibili
    }

    /**
     * Offers the stack to slots 0–8 in order and returns true only once all of it fits.
     */
    private boolean insertIntoStorage(ItemStack stack) {
        for (int i = 0; i < 9; i++) {
            stack = inventory.insertItem(i, stack, false);
            if (stack.isEmpty()) return true;
        }
        return false;
    }

    public void doCrafting() {
        if (level == null || level.isClientSide()) return;

        net.minecraft.world.item.crafting.CraftingInput input = getCraftingInput();
        Optional<RecipeHolder<CraftingRecipe>> recipeOpt = level.getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, input, level);

        if (recipeOpt.isPresent()) {
            CraftingRecipe recipe = recipeOpt.get().value();
            ItemStack result = recipe.assemble(input, level.registryAccess());

            // The result was assembled before paying; if storage can't cover it, nothing is
            // consumed or ejected.
            if (consumeIngredients(recipe)) {
                ejectItem(result);
                updateResultVisual();
                setChanged();
            }
        }
    }




    /**
     * Recomputes slot 18 like updateGhostResult, but reads level with no null or client check, so
     * the entity must already be placed in a level.
     */
    public void updateResultVisual() {
        net.minecraft.world.item.crafting.CraftingInput input = getCraftingInput();
        Optional<RecipeHolder<CraftingRecipe>> recipeOpt = level.getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, input, level);

        if (recipeOpt.isPresent()) {
            ItemStack resultPreview = recipeOpt.get().value().assemble(input, level.registryAccess());
            inventory.setStackInSlot(18, resultPreview); // questo è il solo slot preview
        } else {
            inventory.setStackInSlot(18, ItemStack.EMPTY);
        }
    }


    /**
     * Spawns the stack 0.7 blocks past the centre toward HORIZONTAL_FACING, which the block state
     * must have. Example: facing east at (10, 64, 5) puts it at (11.2, 64.5, 5.5) moving at (0.2,
     * 0.1, 0).
     */
    public void ejectItem(ItemStack stack) {
        Direction facing = getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);

        double x = worldPosition.getX() + 0.5 + facing.getStepX() * 0.7;
        double y = worldPosition.getY() + 0.5;
        double z = worldPosition.getZ() + 0.5 + facing.getStepZ() * 0.7;

        ItemEntity entity = new ItemEntity(level, x, y, z, stack);

        // Spinta orizzontale + leggera spinta verso l’alto
        entity.setDeltaMovement(
                facing.getStepX() * 0.2,
                0.1,
                facing.getStepZ() * 0.2
        );

        level.addFreshEntity(entity);
    }


    /**
     * Reads pattern slots 9–17 as a 3×3 grid in row order, with slot 9 at top left and 17 at
     * bottom right.
     */
    private net.minecraft.world.item.crafting.CraftingInput getCraftingInput() {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 9; i < 18; i++) {
            stacks.add(inventory.getStackInSlot(i));
        }

        return net.minecraft.world.item.crafting.CraftingInput.of(3, 3, stacks);
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Inventory", inventory.serializeNBT(registries));
        tag.putInt("CraftDelay", craftDelay);
        tag.putBoolean("RedstoneActivated", redstoneActivated);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Inventory")) {
            CompoundTag invTag = tag.getCompound("Inventory");
            // A saved handler with any Size other than 19 is skipped, which keeps the current
            // contents instead of resizing the handler.
            if (!invTag.contains("Size") || invTag.getInt("Size") == 19) {
                inventory.deserializeNBT(registries, invTag);
            }
        }
        // Missing keys give a full 20-tick delay and redstone mode off.
        craftDelay = tag.contains("CraftDelay") ? tag.getInt("CraftDelay") : 20;
        redstoneActivated = tag.getBoolean("RedstoneActivated");

    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.automatic_workbench");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, Inventory playerInv, Player player) {
        return new AutomaticWorkbenchMenu(id, playerInv, this, data);
    }
}
