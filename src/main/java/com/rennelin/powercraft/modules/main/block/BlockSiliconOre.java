/*
 * Defines a block with a shared material constant and overrides two state-based checks so that
 * both return false.
 */
package com.rennelin.powercraft.modules.main.block;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class BlockSiliconOre extends Block {

    public BlockSiliconOre() {
        super(Material.field_151576_e);
    }

    /**
     * Both overrides ignore the state argument, so every variant of this block gives the same
     * answer.
     */
    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }
}
