/*
 * Registers the mod's menu types on a deferred register in the "powercraft" namespace. Each is
 * built through NeoForge's IMenuTypeExtension, so the client can read extra data the server writes
 * when a menu opens. setup attaches the register to the mod bus, and its first call initializes
 * the class, which queues every holder first.
 */
package com.rennelin.powercraft.init;

import com.rennelin.powercraft.common.menu.AutomaticWorkbenchMenu;
import com.rennelin.powercraft.common.menu.BigChestMenu;
import com.rennelin.powercraft.common.menu.BuilderMenu;
import com.rennelin.powercraft.common.menu.CraftingToolMenu;
import com.rennelin.powercraft.common.menu.MinerMenu;
import com.rennelin.powercraft.common.menu.ReplacerMenu;
import com.rennelin.powercraft.common.menu.RoasterMenu;
import com.rennelin.powercraft.common.menu.SeparationBeltMenu;
import com.rennelin.powercraft.common.menu.SplitterMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PCMenu {
    /**
     * Private, so other classes reach the menu types only through the holders below.
     */
    private static final DeferredRegister<MenuType<?>> CONTAINERS = DeferredRegister.create(BuiltInRegistries.MENU, "powercraft");

    /**
     * The crafting tool ignores the extra data buffer, so nothing has to be written when it is
     * opened.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<CraftingToolMenu>> CRAFTING_TOOL_MENU = CONTAINERS.register("crafting_tool_menu",
            () -> IMenuTypeExtension.create((id, inv, buf) -> new CraftingToolMenu(id, inv)));
    /**
     * Reads exactly one BlockPos from the opening data, so whoever opens this menu on the server
     * must write that position, or the client's read fails.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SeparationBeltMenu>> SEPARATION_BELT_MENU = CONTAINERS.register("separation_belt_menu",
            () -> IMenuTypeExtension.create((id, inv, buf) -> new SeparationBeltMenu(id, inv, buf.readBlockPos())));
    /**
     * Same contract as the separation belt menu: one BlockPos in the opening data.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SplitterMenu>> SPLITTER_MENU = CONTAINERS.register("splitter_menu",
            () -> IMenuTypeExtension.create((id, inv, buf) -> new SplitterMenu(id, inv, buf.readBlockPos())));
    /**
     * Constructor reference, so BigChestMenu's own constructor takes the id, inventory and buffer
     * and decides what it reads.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<BigChestMenu>> BIG_CHEST_MENU = CONTAINERS.register("big_chest_menu",
            () -> IMenuTypeExtension.create(BigChestMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<RoasterMenu>> ROASTER_MENU = CONTAINERS.register("roaster_menu",
            () -> IMenuTypeExtension.create(RoasterMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<ReplacerMenu>> REPLACER_MENU = CONTAINERS.register("replacer_menu",
            () -> IMenuTypeExtension.create(ReplacerMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<AutomaticWorkbenchMenu>> AUTOMATIC_WORKBENCH = CONTAINERS.register("automatic_workbench",
            () -> IMenuTypeExtension.create(AutomaticWorkbenchMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<BuilderMenu>> BUILDER_MENU = CONTAINERS.register("builder_menu",
            () -> IMenuTypeExtension.create(BuilderMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<MinerMenu>> MINER_MENU = CONTAINERS.register("miner_menu",
            () -> IMenuTypeExtension.create(MinerMenu::new));

    /**
     * Must be called with the mod event bus during construction.
     */
    public static void setup(IEventBus bus) {
        CONTAINERS.register(bus);
    }
}
