// Stand-in for the game's net.minecraft.world.level.block.TransparentBlock: a see-through full block such as glass.
package net.minecraft.world.level.block;

public class TransparentBlock extends Block {
    public TransparentBlock(Properties properties) {
        super(properties);
    }
}
