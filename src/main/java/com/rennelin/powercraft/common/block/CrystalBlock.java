/*
 * A coloured decorative block whose DyeColor is exposed through a Lombok-generated getter; it
 * forces no occlusion, a fixed strength, amethyst sounds, and never blocks vision or suffocates.
 */
package com.rennelin.powercraft.common.block;

import lombok.Getter;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

@Getter
public class CrystalBlock extends Block {
    private final DyeColor color;

    public CrystalBlock(DyeColor color, BlockBehaviour.Properties properties) {
        super(properties.noOcclusion()
                .strength(0.65f, 8f)
                .sound(SoundType.AMETHYST)
                .isViewBlocking((state, level, pos) -> false)
                .isSuffocating((state, level, pos) -> false)
        );
        this.color = color;
    }
}
