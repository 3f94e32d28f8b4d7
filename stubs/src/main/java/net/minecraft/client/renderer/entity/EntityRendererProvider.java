// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRendererProvider: makes an entity renderer from the client's context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        public ItemRenderer getItemRenderer() { return Minecraft.getInstance().getItemRenderer(); }
    }
}
