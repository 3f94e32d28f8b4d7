// Stand-in for the game's net.minecraft.client.renderer.entity.EntityRendererProvider: makes an entity renderer from the client's context.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        /** Stand-in only: the registered layer definitions. */
        public static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new HashMap<>();

        public ItemRenderer getItemRenderer() { return Minecraft.getInstance().getItemRenderer(); }

        public ModelPart bakeLayer(ModelLayerLocation layer) { return LAYERS.get(layer).bakeRoot(); }
    }
}
