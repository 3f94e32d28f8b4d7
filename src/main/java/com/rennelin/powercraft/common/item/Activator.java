package com.rennelin.powercraft.common.item;

import com.rennelin.powercraft.common.block.BigChestBlock;
import com.rennelin.powercraft.init.PCBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class Activator extends Item {
    public Activator() {
        // Holds one per stack and always shows the enchantment glint, whatever its enchantments.
        super(new Properties().stacksTo(1)
                .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));
    }

    /**
     * A glass corner of a big chest frame builds the big chest. The clicked corner may be any of
     * the eight, so each lowest corner it can belong to is tried. The client only checks the
     * frame; the server builds it.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BigChestBlock bigChest = PCBlocks.BIG_CHEST_BLOCK.get();
        for (int x : new int[]{0, -3}) {
            for (int y : new int[]{0, -3}) {
                for (int z : new int[]{0, -3}) {
                    BlockPos start = context.getClickedPos().offset(x, y, z);
                    if (level.isClientSide ? bigChest.checkRecipeAt(level, start) : bigChest.tryBuildStructure(level, start)) {
                        return InteractionResult.sidedSuccess(level.isClientSide);
                    }
                }
            }
        }
        return InteractionResult.PASS;
    }
}
