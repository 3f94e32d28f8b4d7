// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.Capabilities: the built-in capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public final class Capabilities {
    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK =
                BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"), IItemHandler.class);

        static {
            // NeoForge's own provider: vanilla containers (the chest) are item handlers.
            BLOCK.addProvider((level, pos, state, be, side) -> be instanceof Container c ? new InvWrapper(c) : null);
        }
    }
}
