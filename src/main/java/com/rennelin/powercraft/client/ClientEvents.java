/*
 * Wires client-side visuals to the mod's registered content: it binds each menu type to the screen
 * that draws it, attaches renderers to the mod's entities and block entities, registers the miner
 * model layer, and supplies tint colours for the crystal blocks, the laser block and the lens
 * items. Every method is a static handler that the mod event bus calls once during client startup.
 * The block and item colour handlers share the same sixteen crystals and the same four lens colour
 * values, so the laser's placed colour matches the lens item it reflects.
 */
package com.rennelin.powercraft.client;

import com.rennelin.powercraft.Powercraft;
import com.rennelin.powercraft.client.render.BigChestItemRenderer;
import com.rennelin.powercraft.client.render.BigChestTER;
import com.rennelin.powercraft.client.render.HologramFieldRenderer;
import com.rennelin.powercraft.client.render.LaserBlockRenderer;
import com.rennelin.powercraft.client.render.RenderMiner;
import com.rennelin.powercraft.client.render.model.ModelMiner;
import com.rennelin.powercraft.client.screen.AutomaticWorkbenchScreen;
import com.rennelin.powercraft.client.screen.BigChestScreen;
import com.rennelin.powercraft.client.screen.BuilderScreen;
import com.rennelin.powercraft.client.screen.CraftingToolsScreen;
import com.rennelin.powercraft.client.screen.MinerScreen;
import com.rennelin.powercraft.client.screen.ReplacerScreen;
import com.rennelin.powercraft.client.screen.RoasterScreen;
import com.rennelin.powercraft.client.screen.SeparationBeltScreen;
import com.rennelin.powercraft.client.screen.SplitterScreen;
import com.rennelin.powercraft.common.block.CrystalBlock;
import com.rennelin.powercraft.common.block.LaserBlock;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCEntities;
import com.rennelin.powercraft.init.PCItems;
import com.rennelin.powercraft.init.PCMenu;
import com.rennelin.powercraft.init.PCTiles;

import java.util.List;

import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.registries.DeferredBlock;

/**
 * Subscribing with Dist.CLIENT keeps these handlers, and the client-only classes they touch, from
 * loading on a dedicated server.
 */
@EventBusSubscriber(modid = Powercraft.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Each factory runs when the client opens a menu of the matching type and builds the screen
     * from the menu, the player inventory and the title component.
     */
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Each menu type needs a screen here, or its menu cannot be shown on the client.
        event.register(PCMenu.BIG_CHEST_MENU.get(), (menu, inv, compo) -> new BigChestScreen(menu, inv, compo));
        event.register(PCMenu.CRAFTING_TOOL_MENU.get(), (menu, inv, compo) -> new CraftingToolsScreen(menu, inv, compo));
        event.register(PCMenu.SPLITTER_MENU.get(), (menu, inv, compo) -> new SplitterScreen(menu,inv,compo));
        event.register(PCMenu.SEPARATION_BELT_MENU.get(), (menu, inv, compo) -> new SeparationBeltScreen(menu,inv,compo));
        event.register(PCMenu.AUTOMATIC_WORKBENCH.get(), (menu, inv, compo) -> new AutomaticWorkbenchScreen(menu,inv,compo));
        event.register(PCMenu.BUILDER_MENU.get(), (menu, inv, compo) -> new BuilderScreen(menu,inv,compo));
        event.register(PCMenu.ROASTER_MENU.get(), (menu, inv, compo) -> new RoasterScreen(menu,inv,compo));
        event.register(PCMenu.MINER_MENU.get(), (menu, inv, compo) -> new MinerScreen(menu,inv,compo));
        event.register(PCMenu.REPLACER_MENU.get(), (menu, inv, compo) -> new ReplacerScreen(menu,inv,compo));






    }
    /**
     * Constructor references act as factories that the game calls later with a renderer context,
     * not at registration time.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(PCEntities.BIG_CHEST_ITEM.get(), BigChestItemRenderer::new);
        event.registerEntityRenderer(PCEntities.MINER.get(), RenderMiner::new);
        event.registerBlockEntityRenderer(PCTiles.BIG_CHEST_BE_TYPE.get(), BigChestTER::new);
        event.registerBlockEntityRenderer(PCTiles.HOLOGRAM_BE.get(),HologramFieldRenderer::new);
        event.registerBlockEntityRenderer(PCTiles.LASER_BE.get(), LaserBlockRenderer::new);

    }

    /**
     * The layer definition is stored under ModelMiner.LAYER_LOCATION so a model can later be baked
     * from that location.
     */
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ModelMiner.LAYER_LOCATION, ModelMiner::createBodyLayer);
    }

    /**
     * Block tints are looked up each time a tinted quad of a registered block is rendered, so
     * these lambdas should stay cheap.
     */
    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        // The same sixteen crystals are listed again in registerItemColors; a crystal added to one
        // list and not the other is tinted only as a block or only as an item.
        List<DeferredBlock<CrystalBlock>> crystals = List.of(
                PCBlocks.WHITE_CRYSTAL, PCBlocks.ORANGE_CRYSTAL, PCBlocks.MAGENTA_CRYSTAL,
                PCBlocks.LIGHT_BLUE_CRYSTAL, PCBlocks.YELLOW_CRYSTAL, PCBlocks.LIME_CRYSTAL,
                PCBlocks.PINK_CRYSTAL, PCBlocks.GRAY_CRYSTAL, PCBlocks.LIGHT_GRAY_CRYSTAL,
                PCBlocks.CYAN_CRYSTAL, PCBlocks.PURPLE_CRYSTAL, PCBlocks.BLUE_CRYSTAL,
                PCBlocks.BROWN_CRYSTAL, PCBlocks.GREEN_CRYSTAL, PCBlocks.RED_CRYSTAL,
                PCBlocks.BLACK_CRYSTAL
        );

        // Each lambda captures its own loop variable, so every crystal returns its own colour, and
        // it does so for every tint index.
        for (DeferredBlock<CrystalBlock> crystal : crystals) {
            event.register((state, level, pos, tintIndex) ->
                    crystal.get().getColor().getTextureDiffuseColor(), crystal.get());
        }

        // Only tint index 0 is coloured; other tinted parts of the laser return -1, the
        // all-bits-set colour that leaves the texture unchanged.
        event.register((state, level, pos, tintIndex) -> {
            if (tintIndex == 0) {
                // The lens type comes from the block state, so changing the lens changes the
                // colour without any block-entity lookup.
                int lens = state.getValue(LaserBlock.LENS_TYPE);
                return switch (lens) {
                    case 1 -> -13408513;
                    case 2 -> -59111;
                    case 3 -> -15073511;
                    case 4 -> -32768;
                    // Any lens value outside 1 to 4, such as 0, falls through to -1 and is drawn
                    // untinted.
                    default -> -1;
                };
            }
            return -1;
        }, PCBlocks.LASER.get());
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        List<DeferredBlock<CrystalBlock>> crystals = List.of(
                PCBlocks.WHITE_CRYSTAL, PCBlocks.ORANGE_CRYSTAL, PCBlocks.MAGENTA_CRYSTAL,
                PCBlocks.LIGHT_BLUE_CRYSTAL, PCBlocks.YELLOW_CRYSTAL, PCBlocks.LIME_CRYSTAL,
                PCBlocks.PINK_CRYSTAL, PCBlocks.GRAY_CRYSTAL, PCBlocks.LIGHT_GRAY_CRYSTAL,
                PCBlocks.CYAN_CRYSTAL, PCBlocks.PURPLE_CRYSTAL, PCBlocks.BLUE_CRYSTAL,
                PCBlocks.BROWN_CRYSTAL, PCBlocks.GREEN_CRYSTAL, PCBlocks.RED_CRYSTAL,
                PCBlocks.BLACK_CRYSTAL
        );
        // The laser item has no block state to read, so it always uses one fixed colour at tint
        // index 0.
        event.register((stack, tintIndex) -> {
            if (tintIndex == 0) return 0xFF3366FF;  // Default laser color (blue), fully opaque
            return -1;
        }, PCBlocks.LASER.get());

        for (DeferredBlock<CrystalBlock> crystal : crystals) {
            event.register((stack, tintIndex) ->
                    crystal.get().getColor().getTextureDiffuseColor(), crystal.get());
        }
        // The four values below match lens types 1 to 4 in registerBlockColors in this order:
        // extended, damage, sensor, loot. A lens item and a laser holding that lens therefore show
        // the same colour.
        event.register((stack, tintIndex) -> {
            if (tintIndex == 0) {
                Item item = stack.getItem();
                if (item == PCItems.LENS_EXTENDED.get()) return -13408513;
                if (item == PCItems.LENS_DAMAGE.get()) return -59111;
                if (item == PCItems.LENS_SENSOR.get()) return -15073511;
                if (item == PCItems.LENS_LOOT.get()) return -32768;
            }
            // Tint indices other than 0, and any item not matched above, return -1 and keep their
            // texture colours.
            return -1;
        }, PCItems.LENS_EXTENDED.get(), PCItems.LENS_DAMAGE.get(), PCItems.LENS_SENSOR.get(), PCItems.LENS_LOOT.get());
    }

}
