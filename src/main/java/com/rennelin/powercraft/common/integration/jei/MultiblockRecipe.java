package com.rennelin.powercraft.common.integration.jei;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Input-only record describing a multiblock structure for JEI.
 * - structure: map of local-offsets to BlockStates (forms the mini 0..N model)
 * - activator: ItemStack shown as a CATALYST (top-right corner) so it never floats in the model
 * - scale: base scale before dynamic zoom
 */
public record MultiblockRecipe(
        Component name,
        Map<BlockPos, BlockState> structure,
        ItemStack activator,
        float scale
) { }
