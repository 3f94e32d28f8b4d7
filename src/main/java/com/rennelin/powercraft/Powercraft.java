/*
 * Entry point of the mod. The constructor attaches every deferred register (armor materials, data,
 * blocks, block entities, menus, items, entities and the creative tab) to the mod event bus, adds
 * the client-setup listener and registers the common config. Client setup binds the renderer for
 * the holo block entity. The creative tab is built lazily, so the item and block holders it uses
 * are only resolved after registration has finished.
 */
package com.rennelin.powercraft;

import com.mojang.logging.LogUtils;
import com.rennelin.powercraft.client.render.HoloBlockRenderer;
import com.rennelin.powercraft.common.config.PowercraftConfig;
import com.rennelin.powercraft.init.PCArmorMaterials;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCData;
import com.rennelin.powercraft.init.PCEntities;
import com.rennelin.powercraft.init.PCItems;
import com.rennelin.powercraft.init.PCMenu;
import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(Powercraft.MODID)
public class Powercraft {
    public static final String MODID = "powercraft";
    public static final Logger LOGGER = LogUtils.getLogger();


    public Powercraft(IEventBus modEventBus, ModContainer modContainer) {
        PCArmorMaterials.ARMOR_MATERIALS.register(modEventBus);
        PCData.register(modEventBus);
        PCBlocks.register(modEventBus);
        PCTiles.setup(modEventBus);
        PCMenu.setup(modEventBus);
        PCItems.register(modEventBus);
        PCEntities.register(modEventBus);

        modEventBus.addListener(Powercraft::clientSetup);
        // CREATIVE_MODE_TABS is a static field declared further down, but static initialisers run
        // before this constructor, so the "powercraft" tab entry is already queued on it when it
        // is attached here.
        CREATIVE_MODE_TABS.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, PowercraftConfig.SPEC);
    }

    // Rejestrowanie Renderera dla Block Entity
    private static void clientSetup(final FMLClientSetupEvent event) {
        // enqueueWork moves the registration onto the main thread instead of the parallel setup
        // worker. By client setup, registration is complete, so HOLO_BE.get() resolves.
        event.enqueueWork(() -> {
            BlockEntityRenderers.register(PCTiles.HOLO_BE.get(),
                    HoloBlockRenderer::new);
        });
    }

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * The icon and displayItems lambdas only run when the tab is built or shown, so naming PCItems
     * and PCBlocks holders here during class initialisation does not resolve them early.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> POWERCRAFT_TAB = CREATIVE_MODE_TABS.register("powercraft", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.powercraft")) //The language key for the title of your CreativeModeTab
            .icon(() -> PCItems.SCANNER.get().getDefaultInstance())
            .displayItems((parameters, output) -> {
                // The tab lists exactly these four entries, in this order.
                output.accept(PCItems.SCANNER.get());
                output.accept(PCItems.HOLOGRAM_HELMET.get());
                output.accept(PCBlocks.HOLO_IB.get());
                output.accept(PCBlocks.TELEPORTER_IB.get());

            }).build());


}
