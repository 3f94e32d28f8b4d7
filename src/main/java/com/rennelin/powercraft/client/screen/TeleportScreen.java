/*
 * Edits a TeleporterData in place and sends it, together with the chosen default target, to the
 * server. The constructor builds the target list once and copies the direction into a working
 * field. init builds the widgets from those values and the data. The two cycle buttons change only
 * the working fields. saveAndClose copies every widget back into data before sending, while Cancel
 * closes without writing anything.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.data.TeleporterData;
import com.rennelin.powercraft.network.pct.PacketTeleporterSync;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * A teleporter's settings: name, exit direction, which entities it sends, whether the player
 * chooses the target, and the default target picked from the other teleporters' names.
 */
public class TeleportScreen extends Screen {
    /**
     * Labels for direction values 0 to 3. The direction button steps through them in this order
     * and wraps back to N.
     */
    private static final String[] DIRECTIONS = {"N", "E", "S", "W"};

    /**
     * This is the caller's object. saveAndClose writes into it, so the caller sees the saved
     * values too.
     */
    private final TeleporterData data;
    /**
     * The possible default targets; the empty name clears the target.
     */
    private final List<String> targets = new ArrayList<>();
    /**
     * Index into targets, where 0 is the empty entry.
     */
    private int targetIndex;
    /**
     * Working copy of data.direction, so cycling changes nothing until OK is pressed.
     */
    private int direction;

    private EditBox nameEdit;
    private Checkbox playersCheck, animalsCheck, monstersCheck, itemsCheck, chooseCheck;

    public TeleportScreen(TeleporterData data, List<String> names, String defaultTarget) {
        super(Component.translatable("pc.gui.teleporter.title"));
        this.data = data;
        this.direction = data.direction;
        this.targets.add("");
        for (String n : names) {
            // This teleporter's own name is never offered, and duplicates are dropped so each name
            // appears once.
            if (!n.equals(data.name) && !targets.contains(n)) targets.add(n);
        }
        // indexOf returns -1 when the default target is not in the list, for example when it is
        // this teleporter's own name. In that case max falls back to 0, the empty entry.
        this.targetIndex = Math.max(0, targets.indexOf(defaultTarget));
    }

    @Override
    protected void init() {
        int x = this.width / 2;
        int y = this.height / 2;

        this.nameEdit = new EditBox(this.font, x - 100, y - 80, 200, 20, Component.translatable("pc.gui.teleporter.name"));
        // Only the name comes from data. The direction and target buttons start from the working
        // fields instead.
        this.nameEdit.setValue(data.name);
        this.addRenderableWidget(this.nameEdit);

        this.addRenderableWidget(Button.builder(directionLabel(), b -> {
            direction = (direction + 1) % DIRECTIONS.length;
            b.setMessage(directionLabel());
        }).bounds(x - 100, y - 55, 95, 20).build());

        this.addRenderableWidget(Button.builder(targetLabel(), b -> {
            // Wraps to 0 after the last entry. targets always holds at least the empty entry, so
            // size is never zero.
            targetIndex = (targetIndex + 1) % targets.size();
            b.setMessage(targetLabel());
        }).bounds(x + 5, y - 55, 95, 20).build());

        // The returned checkboxes are kept in fields, because saveAndClose reads their state.
        playersCheck = addRenderableWidget(check("pc.gui.teleporter.players", x - 100, y - 30, data.players));
        animalsCheck = addRenderableWidget(check("pc.gui.teleporter.animals", x + 5, y - 30, data.animals));
        monstersCheck = addRenderableWidget(check("pc.gui.teleporter.monsters", x - 100, y - 5, data.monsters));
        itemsCheck = addRenderableWidget(check("pc.gui.teleporter.items", x + 5, y - 5, data.items));
        chooseCheck = addRenderableWidget(check("pc.gui.teleporter.player_choose", x - 100, y + 20, data.playerChoose));

        this.addRenderableWidget(Button.builder(Component.translatable("pc.gui.ok"), b -> saveAndClose())
                .bounds(x - 100, y + 50, 95, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("pc.gui.cancel"), b -> onClose())
                .bounds(x + 5, y + 50, 95, 20).build());
    }

    private Checkbox check(String key, int x, int y, boolean selected) {
        // Builds a checkbox at the given position, with a translated label and its starting state.
        return Checkbox.builder(Component.translatable(key), this.font).pos(x, y).selected(selected).build();
    }

    private Component directionLabel() {
        return Component.literal("Direction: " + DIRECTIONS[direction]);
    }

    private Component targetLabel() {
        String target = targets.get(targetIndex);
        // The empty entry is shown as "-".
        return Component.literal("Target: " + (target.isEmpty() ? "-" : target));
    }

    private void saveAndClose() {
        // Copies the widgets back into the shared data object before sending, so the object sent
        // matches what the screen shows.
        data.name = nameEdit.getValue();
        data.direction = direction;
        data.players = playersCheck.selected();
        data.animals = animalsCheck.selected();
        data.monsters = monstersCheck.selected();
        data.items = itemsCheck.selected();
        data.playerChoose = chooseCheck.selected();
        // The empty entry is sent as the target when no default target is chosen.
        PacketDistributor.sendToServer(new PacketTeleporterSync(data, targets.get(targetIndex), 0));
        this.onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawCenteredString(font, title, this.width / 2, this.height / 2 - 100, 0xFFFFFF);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
