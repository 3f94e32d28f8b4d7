// Stand-in for the game's net.minecraft.world.level.block.StainedGlassBlock: dyed glass.
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;

public class StainedGlassBlock extends TransparentBlock {
    public StainedGlassBlock(DyeColor color, Properties properties) {
        super(properties);
    }
}
