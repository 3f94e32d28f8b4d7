// Stand-in for the game's net.minecraft.client.MouseHandler.
package net.minecraft.client;

import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class MouseHandler {
    /** The window's scroll callback. The wheel with no screen open: InputEvent.MouseScrollingEvent, then, unless cancelled, the hotbar slot moves. */
    public void onScroll(long window, double xOffset, double yOffset) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null || mc.player == null) return;
        if (!NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(yOffset)).isCanceled()) {
            Inventory inventory = mc.player.getInventory();
            inventory.selected = Math.floorMod(inventory.selected - (int) Math.signum(yOffset), 9);
        }
    }
}
