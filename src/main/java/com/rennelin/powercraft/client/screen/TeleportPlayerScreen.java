/*
 * Turns a list of teleporter names into one button each, skipping currentName. Clicking a button
 * sends a PacketTeleport carrying that name to the server and closes the screen. The game keeps
 * running while the screen is open.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.network.pct.PacketTeleport;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The target picker of a "player chooses" teleporter: one button per other teleporter.
 */
public class TeleportPlayerScreen extends Screen {
    private final List<String> names;
    private final String currentName;

    public TeleportPlayerScreen(List<String> names, String currentName) {
        super(Component.translatable("pc.gui.teleporter.choose"));
        this.names = names;
        this.currentName = currentName;
    }

    @Override
    protected void init() {
        int x = this.width / 2;
        int y = 30;
        for (String name : names) {
            // y advances only for names that get a button, so skipping currentName leaves no gap
            // in the column.
            if (name.equals(currentName)) continue;
            this.addRenderableWidget(Button.builder(Component.literal(name), b -> {
                // Each lambda captures its own name from the loop, so every button sends the name
                // printed on it.
                PacketDistributor.sendToServer(new PacketTeleport(name));
                this.onClose();
            }).bounds(x - 75, y, 150, 20).build());
            // Buttons are 20 px high, so stepping by 24 leaves a 4 px gap. The first button sits
            // at y 30, below the title at y 10.
            y += 24;
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawCenteredString(font, title, this.width / 2, 10, 0xFFFFFF);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
