/*
 * Screen for setting up the entity sensor block at one position. It offers five detection modes
 * and, for mode 4, a specific entity type picked from a searchable list. The first successful init
 * copies mode and type from the block entity and builds a sorted list of entity ids once. Each
 * init then lays out the widgets, adding the search box and list only in mode 4. Choosing modes
 * 0–3, a list row, Done or Enter sends EntitySensorSyncPayload(pos, mode, typeId) to the server
 * and closes the screen. Cancel closes without sending.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.tile.EntitySensorBlockEntity;
import com.rennelin.powercraft.network.pct.EntitySensorSyncPayload;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.network.PacketDistributor;

public class EntitySensorScreen extends Screen {
    private final BlockPos pos;
    /**
     * Ranges over 0–4, matching the five button labels. It starts at 0 if the block entity cannot
     * be read.
     */
    private int mode;
    /**
     * An empty string means no mob has been picked; the id is only sent while mode is 4.
     */
    private String entityTypeId = "";
    private EditBox searchBox;
    private EntityTypeList entityList;

    /**
     * Filled once and kept across rebuilds, because init refills it only while it is empty.
     */
    private final List<ResourceLocation> allMobTypes = new ArrayList<>();
    /**
     * Stops a later init, such as one from rebuildWidgets after pressing Specific, from
     * overwriting the chosen mode with the block entity's stored mode.
     */
    private boolean loadedFromBe = false;

    public EntitySensorScreen(BlockPos pos) {
        super(Component.translatable("block.powercraft.entity_sensor"));
        this.pos = pos;
    }

    /**
     * Opens this screen. The block calls this rather than naming the screen itself, so a dedicated
     * server, which has no screen classes, can load the block class.
     */
    public static void open(BlockPos pos) {
        Minecraft.getInstance().setScreen(new EntitySensorScreen(pos));
    }

    @Override
    protected void init() {
        // If the block entity is missing, the flag stays false and the next init tries again.
        if (!loadedFromBe && minecraft != null && minecraft.level != null) {
            if (minecraft.level.getBlockEntity(pos) instanceof EntitySensorBlockEntity be) {
                this.mode = be.getMode();
                this.entityTypeId = be.getEntityTypeId() == null ? "" : be.getEntityTypeId();
                loadedFromBe = true;
            }
        }

        if (allMobTypes.isEmpty()) {
            for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
                // Keep only mobs/entities that make sense for "specific mob" detection and avoid PLAYER
                if (type == EntityType.PLAYER) continue;
                // MISC entities are left out, and so are players on the line above; anything whose
                // registry key is null is also skipped.
                if (type.getCategory() == MobCategory.MISC) continue;
                ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
                if (key != null) allMobTypes.add(key);
            }
            // Sorting by the full id string groups entries by namespace first.
            allMobTypes.sort(Comparator.comparing(ResourceLocation::toString));
        }

        int center = this.width / 2;
        int topY = 28;
        int btnW = 76;
        int gap = 2;
        // 5 × 76 + 4 × 2 = 388, so startX = center − 194 and the row of buttons is centred.
        int totalW = (btnW * 5) + (gap * 4);
        int startX = center - (totalW / 2);

        addRenderableWidget(Button.builder(label(0), b -> setMode(0))
                .bounds(startX, topY, btnW, 20).build());
        addRenderableWidget(Button.builder(label(1), b -> setMode(1))
                .bounds(startX + (btnW + gap), topY, btnW, 20).build());
        addRenderableWidget(Button.builder(label(2), b -> setMode(2))
                .bounds(startX + ((btnW + gap) * 2), topY, btnW, 20).build());
        addRenderableWidget(Button.builder(label(3), b -> setMode(3))
                .bounds(startX + ((btnW + gap) * 3), topY, btnW, 20).build());
        addRenderableWidget(Button.builder(label(4), b -> setMode(4))
                .bounds(startX + ((btnW + gap) * 4), topY, btnW, 20).build());

        int doneY = this.height - 26;
        if (mode == 4) {
            // The old search box is still held at this point, so typed text survives a rebuild. On
            // first entry to mode 4 the field is null and the search starts empty.
            String prevSearch = searchBox != null ? searchBox.getValue() : "";
            searchBox = new EditBox(this.font, center - 100, 54, 200, 20, Component.literal("Search"));
            searchBox.setMaxLength(64);
            searchBox.setHint(Component.literal("Search mob..."));
            searchBox.setValue(prevSearch);
            searchBox.setResponder(this::onSearchChanged);
            addRenderableWidget(searchBox);

            int listTop = 80;
            // This leaves the bottom 44 px for the selected-mob text at height−38 and the Done row
            // at height−26.
            int listBottom = this.height - 44;
            // The list height is listBottom - listTop, with 22 px rows. It uses addWidget rather
            // than addRenderableWidget because render() draws it itself, after the other widgets.
            entityList = new EntityTypeList(this.minecraft, this.width, listBottom - listTop, listTop, 22);
            addWidget(entityList);
            // Fills the new list using the kept search text, so the filter still applies after a
            // rebuild.
            updateList(prevSearch);
            doneY = this.height - 26;
        } else {
            searchBox = null;
            entityList = null;
            // With no list, the Done row sits just under the mode buttons at y 64.
            doneY = topY + 36;
        }

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> applyAndClose())
                .bounds(center - 100, doneY, 98, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), b -> onClose())
                .bounds(center + 2, doneY, 98, 20).build());
    }

    private Component label(int m) {
        String name = switch (m) {
            case 0 -> "All";
            case 1 -> "Players";
            case 2 -> "Hostile";
            case 3 -> "Passive";
            case 4 -> "Specific";
            default -> "All";
        };
        // The current mode gets a "> " prefix. Labels are built in init, so the marker only
        // changes when the widgets are rebuilt.
        return Component.literal((this.mode == m ? "> " : "") + name);
    }

    private void setMode(int m) {
        this.mode = m;
        // Modes 0–3 need no type, so they are sent at once with an empty id. Mode 4 only rebuilds
        // to show the search box and list, and nothing is sent until a row, Done or Enter.
        if (m != 4) {
            PacketDistributor.sendToServer(new EntitySensorSyncPayload(pos, m, ""));
            onClose();
            return;
        }
        rebuildWidgets();
    }

    private void onSearchChanged(String query) {
        updateList(query);
    }

    private void updateList(String query) {
        if (entityList == null) return;

        // A null or blank query keeps every id. Otherwise it is a case-insensitive substring test,
        // so "zomb" keeps both minecraft:zombie and minecraft:zombie_villager.
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT).trim();
        List<ResourceLocation> filtered = new ArrayList<>();
        for (ResourceLocation id : allMobTypes) {
            if (!q.isEmpty() && !id.toString().toLowerCase(Locale.ROOT).contains(q)) continue;
            filtered.add(id);
        }
        entityList.updateEntries(filtered);
    }

    private void applyAndClose() {
        // In mode 4 with nothing picked, the empty id is sent as is.
        String type = mode == 4 ? entityTypeId : "";
        PacketDistributor.sendToServer(new EntitySensorSyncPayload(pos, mode, type));
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The parent render draws the background and the widgets first.
        super.render(graphics, mouseX, mouseY, partialTick);

        if (entityList != null) {
            // The list lies between the search box and the Done row, so it covers no widget.
            entityList.render(graphics, mouseX, mouseY, partialTick);
        }

        // The title is drawn last, so nothing covers it.
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 8, 0xFFFFFF);
        if (mode == 4) {
            String selected = entityTypeId == null || entityTypeId.isBlank() ? "none" : entityTypeId;
            graphics.drawCenteredString(this.font, Component.literal("Selected mob: " + selected), this.width / 2, this.height - 38, 0xA0A0A0);
        }
    }

    @Override
    protected void renderBlurredBackground(float partialTick) {
        // Disable vanilla blur.
    }

    /**
     * Applies mode/type and closes on Enter.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // This check runs before super.keyPressed passes keys to the focused widget, so Enter
        // applies and closes even while typing in the search box.
        if (keyCode == 257 || keyCode == 335) { // Enter / numpad Enter
            applyAndClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player game running while the screen is open.
        return false;
    }

    /**
     * An inner class, so each row's button can set the screen's mode and entityTypeId directly and
     * call applyAndClose.
     */
    class EntityTypeList extends ObjectSelectionList<EntityTypeList.Entry> {
        public EntityTypeList(Minecraft mc, int width, int height, int top, int itemHeight) {
            super(mc, width, height, top, itemHeight);
        }

        @Override
        public int getRowWidth() {
            // 260 leaves room for the 240 px row button.
            return 260;
        }

        public void updateEntries(List<ResourceLocation> ids) {
            // Replaces every row on each search change; rows are not reused.
            clearEntries();
            for (ResourceLocation id : ids) {
                addEntry(new Entry(id));
            }
        }

        class Entry extends ObjectSelectionList.Entry<Entry> {
            private final ResourceLocation id;
            private final Button button;

            Entry(ResourceLocation id) {
                this.id = id;
                // The label set here is overwritten on every render, so the "> " marker follows
                // entityTypeId.
                this.button = Button.builder(Component.literal(labelText()), b -> {
                    // Pressing a mob applies the selection and closes the screen immediately.
                    mode = 4;
                    entityTypeId = id.toString();
                    applyAndClose();
                }).bounds(0, 0, 240, 20).build();
            }

            private String labelText() {
                String idStr = this.id.toString();
                boolean selected = idStr.equals(entityTypeId);
                return (selected ? "> " : "") + idStr;
            }

            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
                // Center the button within the row.
                button.setMessage(Component.literal(labelText()));
                // The button is centred by offsetting it (width − 240) / 2 from the row's left
                // edge.
                button.setX(left + (width - button.getWidth()) / 2);
                button.setY(top);
                button.render(graphics, mouseX, mouseY, partialTick);
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                // The button tests the click against the position it was given in the last render.
                return this.button.mouseClicked(mouseX, mouseY, button);
            }

            @Override
            public Component getNarration() {
                // Narration reads the raw id without the selection marker.
                return Component.literal(this.id.toString());
            }
        }
    }
}
