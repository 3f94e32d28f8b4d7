// Stand-in for the game's net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider: makes a renderer from the client's context.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    class Context {
        private final BlockRenderDispatcher blockRenderDispatcher;
        private final Font font;

        public Context(BlockRenderDispatcher blockRenderDispatcher, Font font) {
            this.blockRenderDispatcher = blockRenderDispatcher;
            this.font = font;
        }

        public BlockRenderDispatcher getBlockRenderDispatcher() { return blockRenderDispatcher; }

        public Font getFont() { return font; }

        /**
         * Fetched from Minecraft.getInstance() on each call, so it needs the client instance; the
         * game's context holds the item renderer it was built with.
         */
        public ItemRenderer getItemRenderer() { return Minecraft.getInstance().getItemRenderer(); }
    }
}
