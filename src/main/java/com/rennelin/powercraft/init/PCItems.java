/*
 * Declares the mod's items in a deferred item register under the powercraft namespace, grouped as
 * tools, lenses and materials. Items with their own classes are supplied through constructor
 * references or short lambdas, while plain ones are bare Item instances that differ only in their
 * properties. The two armor items take holders from PCArmorMaterials. Every supplier runs only
 * after register hooks the register into the mod event bus.
 */
package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.item.Activator;
import com.rennelin.powercraft.common.item.Compressor;
import com.rennelin.powercraft.common.item.CraftingTool;
import com.rennelin.powercraft.common.item.HologramHelmetItem;
import com.rennelin.powercraft.common.item.OreSniffer;
import com.rennelin.powercraft.common.item.StickyBoots;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PCItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("powercraft");

    //
    // Tools
    //

    public static final DeferredItem<Item> SCANNER = ITEMS.register("ore_sniffer", OreSniffer::new);

    /**
     * Takes its helmet defense of 3 from the HOLOGRAM material's helmet entry.
     */
    public static final DeferredItem<Item> HOLOGRAM_HELMET = ITEMS.register(
            "hologram_helmet",
            () -> new HologramHelmetItem(PCArmorMaterials.HOLOGRAM, ArmorItem.Type.HELMET));

    /**
     * Limited to one per stack and built on the SLIME material; unlike the helmet, no armor type
     * is passed from here.
     */
    public static final DeferredItem<Item> SLIME_BOOTS = ITEMS.register("slime_boots", () -> new StickyBoots(PCArmorMaterials.SLIME, new Item.Properties().stacksTo(1)));


    public static final DeferredItem<Item> CRAFTING_TOOL = ITEMS.register("crafting_tool", CraftingTool::new);

    /**
     * Both compressors share one class and default properties; only the boolean constructor
     * argument tells them apart, and it is true for the ender variant.
     */
    public static final DeferredItem<Compressor> NORMAL_COMPRESSOR = ITEMS.register(
            "normal_compressor", () -> new Compressor(new Item.Properties(), false));

    public static final DeferredItem<Compressor> ENDER_COMPRESSOR = ITEMS.register(
            "ender_compressor", () -> new Compressor(new Item.Properties(), true));

    public static final DeferredItem<Activator> ACTIVATOR = ITEMS.register("activator",
            Activator::new);

    //
    // Lenses
    //
    public static final DeferredItem<Item> LENS_EXTENDED = ITEMS.register("lens_extended", () -> new Item(new Item.Properties()));
    /**
     * Like the extended lens, this keeps the default stack size, while the sensor and loot lenses
     * below are limited to one per stack.
     */
    public static final DeferredItem<Item> LENS_DAMAGE = ITEMS.register("lens_damage", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> LENS_SENSOR = ITEMS.register("lens_sensor", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> LENS_LOOT = ITEMS.register("lens_loot", () -> new Item(new Item.Properties().stacksTo(1)));

    //
    // Materials
    //
    public static final DeferredItem<Item> CRYSTAL_DUST = ITEMS.register("crystal_dust",
            () -> new Item(new Item.Properties()
                    .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));

    /**
     * Crafting components with no behaviour of their own; these five items differ only by registry
     * name.
     */
    public static final DeferredItem<Item> ANNIHILATION_CORE = ITEMS.register("annihilation_core", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> FORMATION_CORE = ITEMS.register("formation_core", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> SENSOR_CORE = ITEMS.register("sensor_core", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> CRAFTING_CORE = ITEMS.register("crafting_core", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> TELEPORTER_CORE = ITEMS.register("teleporter_core", () -> new Item(new Item.Properties()));

    /**
     * Must be called with the mod event bus during mod construction, before any DeferredItem here
     * is read.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
