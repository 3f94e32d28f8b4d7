/*
 * Checks that the mod starts correctly. Its registries bind, the creative tab lists exactly the
 * expected items in order, and the config reads its default range, blacklist and loot list. The
 * game's main entry prints a summary of registered content, which is checked by capturing standard
 * output.
 */
package com.rennelin.powercraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennelin.powercraft.common.config.PowercraftConfig;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCData;
import com.rennelin.powercraft.init.PCItems;
import com.rennelin.powercraft.init.PCMenu;
import com.rennelin.powercraft.init.PCTiles;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ModLoadTest extends GameTestBase {
    @Test
    void everyRegisterBindsAndTheTabListsTheModsItems() {
        // Each registry is probed through one of its holders; isBound is true only once
        // registration has happened.
        assertTrue(PCBlocks.HOLO.isBound() && PCTiles.TP_BE.isBound() && PCMenu.CRAFTING_TOOL_MENU.isBound());
        assertTrue(PCData.LABEL.isBound() && PCItems.CRAFTING_TOOL.isBound());
        List<Item> tab = Powercraft.POWERCRAFT_TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList();
        // The tab must hold exactly these four items in this order.
        assertEquals(List.of(PCItems.SCANNER.get(), PCItems.HOLOGRAM_HELMET.get(), PCBlocks.HOLO_IB.get(), PCBlocks.TELEPORTER_IB.get()), tab);
    }

    @Test
    void configReadsItsDefaults() {
        assertEquals(5, PowercraftConfig.ENTITY_SENSOR_RANGE.get());
        assertTrue(PowercraftConfig.BLACKLIST.get().contains("minecraft:wither"));
        List<ItemStack> loot = PowercraftConfig.getLootList();
        // The default loot list has 11 entries, with cod first.
        assertEquals(11, loot.size());
        assertEquals(Items.COD, loot.get(0).getItem());
    }

    @Test
    void theStartPrintsTheRegisteredContent() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Standard output is redirected into a buffer; finally restores it even if main throws, so
        // later output is not lost.
        System.setOut(new PrintStream(buf));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = buf.toString();
        assertTrue(printed.contains("powercraft:teleporter"), printed);
        assertTrue(printed.contains("powercraft:crafting_tool_menu"), printed);
        assertTrue(printed.contains("powercraft:teleporter_sync"), printed);
        // Checks the printed counts of menus, entity types and payloads as well as some registered
        // names.
        assertTrue(printed.contains("Menus (9)") && printed.contains("Entity types (2)") && printed.contains("Payloads (15)"), printed);
    }
}
