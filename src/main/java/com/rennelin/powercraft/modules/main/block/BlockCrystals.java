/*
 * Defines a plain block type whose constructor fixes its material and its sound type from shared
 * game constants.
 */
package com.rennelin.powercraft.modules.main.block;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;

public class BlockCrystals extends Block {

    public BlockCrystals() {
        super(Material.field_151576_e);
        func_149672_a(SoundType.field_185853_f);
    }


}
