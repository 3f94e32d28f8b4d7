/*
 * A client-side picker that lets the player choose one entity type for a spawner at a given
 * position. The list holds registered entity types outside the MISC category and not named in the
 * config blacklist, computed once when the list is built, and typing in the search box rebuilds
 * the visible rows by substring match. Clicking a row stores its registry id in the screen's
 * selectedEntity field, which each row reads to pick its colour. Done sends that id as a string in
 * a SpawnerPayload.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.config.PowercraftConfig;
import com.rennelin.powercraft.network.pct.SpawnerPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.network.PacketDistributor;

public class SpawnerSelectionScreen extends Screen {
    private final BlockPos pos;
    private EntityTypeList list;
    private EditBox searchBox;
    /**
     * Registry id of the clicked entry, or null until one is clicked; it lives on the screen, so
     * it survives filtering.
     */
    private ResourceLocation selectedEntity;

    public SpawnerSelectionScreen(BlockPos pos) {
        super(Component.literal("Spawner Settings"));
        this.pos = pos;
    }

    /**
     * Opens this screen. The block calls this rather than naming the screen itself, so a dedicated
     * server, which has no screen classes, can load the block class.
     */
    public static void open(BlockPos pos) {
        Minecraft.getInstance().setScreen(new SpawnerSelectionScreen(pos));
    }

    @Override
    protected void init() {

        this.searchBox = new EditBox(this.font, this.width / 2 - 100, 20, 200, 20, Component.literal("Поиск..."));
        // The list is assigned just below; the responder only runs when the text changes, by which
        // time init has finished.
        this.searchBox.setResponder(text -> this.list.updateFilter(text));
        this.addRenderableWidget(this.searchBox);


        // Rows of 20 px start 50 px from the top, below the search box, and the list ends 30 px
        // above the bottom, leaving room for the Done button.
        this.list = new EntityTypeList(this.minecraft, this.width, this.height - 80, 50, 20);
        this.addRenderableWidget(this.list);


        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, btn -> {
            // With nothing selected the button does nothing and the screen stays open.
            if (this.selectedEntity != null) {
                PacketDistributor.sendToServer(new SpawnerPayload(this.pos, selectedEntity.toString()));
                onClose();
            }
        }).bounds(this.width / 2 - 100, this.height - 25, 200, 20).build());
    }

     class EntityTypeList extends ObjectSelectionList<EntityTypeEntry> {
        private final List<EntityType<?>> allEntities;

        public EntityTypeList(Minecraft mc, int width, int height, int top, int itemHeight) {
            super(mc, width, height, top, itemHeight);


            // Blacklist entries are compared with full ids in the form namespace:path, so a bare
            // path does not match.
            List<? extends String> blacklistedIds = PowercraftConfig.BLACKLIST.get();

            this.allEntities = BuiltInRegistries.ENTITY_TYPE.stream()
                    .filter(t -> t.getCategory() != MobCategory.MISC)
                    .filter(t -> {
                        String id = BuiltInRegistries.ENTITY_TYPE.getKey(t).toString();
                        return !blacklistedIds.contains(id);
                    })
                    .toList();

            this.updateFilter("");
        }

        public void updateFilter(String query) {
            this.clearEntries();
            // The search ignores case and matches substrings, and an empty query matches every
            // entity. For example, "Zom" becomes "zom" and matches the path of minecraft:zombie.
            String lowerQuery = query.toLowerCase().trim();

            for (EntityType<?> type : allEntities) {
                String name = type.getDescription().getString().toLowerCase();
                ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
                String technicalId = id.getPath().toLowerCase();
                String fullId = id.toString().toLowerCase();

                if (name.contains(lowerQuery) || technicalId.contains(lowerQuery) || fullId.contains(lowerQuery)) {
                    this.addEntry(new EntityTypeEntry(type));
                }
            }
            // Scroll resets to the top because the old offset may point past the end of a shorter
            // list.
            this.setScrollAmount(0);
        }


        @Override
        public int getRowWidth() {
            // Rows are 200 px wide, matching the search box and the Done button.
            return 200;
        }
    }

     class EntityTypeEntry extends ObjectSelectionList.Entry<EntityTypeEntry> {
        private final EntityType<?> type;
        private final ResourceLocation id;
        private final Component displayName;

        public EntityTypeEntry(EntityType<?> type) {
            this.type = type;

            this.displayName = type.getDescription();
            this.id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        }

        @Override
        public void render(GuiGraphics g, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {

            // The selected entry is drawn in a second colour and every other entry in white.
            int color = (selectedEntity != null && selectedEntity.equals(id)) ? 0xFFFFAA00 : 0xFFFFFFFF;


            g.drawString(font, displayName, left + 5, top + 5, color);
        }

        @Override
        public boolean mouseClicked(double pMouseX, double pMouseY, int pButton) {
            selectedEntity = id;
            // Returning true marks the click as handled.
            return true;
        }

        @Override
        public Component getNarration() {
            return displayName;
        }
    }
}
