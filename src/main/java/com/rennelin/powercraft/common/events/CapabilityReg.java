/*
 * Registers item-handler capabilities for seven of the mod's block entity types on the mod bus, so
 * code that queries Capabilities.ItemHandler.BLOCK can reach their inventories. Each provider
 * casts the block entity to its class and ignores the side, so every face, and a null side, gets
 * the same handler.
 */
package com.rennelin.powercraft.common.events;

import com.rennelin.powercraft.common.tile.AutomaticWorkbenchBlockEntity;
import com.rennelin.powercraft.common.tile.BigChestBlockEntity;
import com.rennelin.powercraft.common.tile.BlockEntitySeparationBelt;
import com.rennelin.powercraft.common.tile.BlockEntitySplitter;
import com.rennelin.powercraft.common.tile.BuilderBlockEntity;
import com.rennelin.powercraft.common.tile.ReplacerBlockEntity;
import com.rennelin.powercraft.common.tile.RoasterBlockEntity;
import com.rennelin.powercraft.init.PCTiles;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.wrapper.RangedWrapper;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class CapabilityReg {

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The cast holds only while BIG_CHEST_BE_TYPE creates BigChestBlockEntity instances;
        // pairing a type with the wrong class would throw ClassCastException when the capability
        // is queried.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                PCTiles.BIG_CHEST_BE_TYPE.get(),
                (be,side) -> ((BigChestBlockEntity) be).getInventoryHandler()
        );
        // The splitter, separator and builder expose whatever their getItemHandler methods return,
        // so any per-slot limits have to be set in those handlers.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                PCTiles.SPLITTER_BELT_BE.get(),
                (be,side) -> ((BlockEntitySplitter) be).getItemHandler()
        );
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                PCTiles.SEPARATOR_BELT_BE.get(),
                (be,side) -> ((BlockEntitySeparationBelt) be).getItemHandler()
        );
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                PCTiles.BUILDER_BE.get(),
                (be,side) -> ((BuilderBlockEntity) be).getItemHandler()
        );
        // only the first nine slots are exposed to automation
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                PCTiles.AUTOMATIC_WORKBENCH_BE.get(),
                (be,side) -> new RangedWrapper(((AutomaticWorkbenchBlockEntity) be).getInventory(),0,9)
        );
        // The roaster's inventory field is returned as is, not wrapped, so all of its slots are
        // open to automation.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                PCTiles.ROASTER_BE.get(),
                (be,side) -> ((RoasterBlockEntity) be).inventory
        );

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                PCTiles.REPLACER_BE.get(),
                (be, side) -> ((ReplacerBlockEntity) be).getInventory()
        );
    }
}
