/*
 * Lets a player browse every registered item in a scrolling grid of menu slots and pick one by
 * clicking it. allItems is fixed in registry order when the screen is built; the search box
 * narrows it into filteredItems. updateSlots writes the visible window of that list into the grid
 * slots whenever the query, the scroll fraction, or the needsUpdate flag changes. Hovering a grid
 * item sends one request to the server, and applyHighlightResponse marks the returned ingredients
 * so renderSlot tints matching slots at index 54 and above. A left click on a grid item sends its
 * id and the shift state to the server.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.menu.CraftingToolMenu;
import com.rennelin.powercraft.network.pct.CraftToolClickPayload;
import com.rennelin.powercraft.network.pct.CraftToolHighlightRequestPayload;
import com.rennelin.powercraft.network.pct.CraftToolHighlightResponsePayload;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.network.PacketDistributor;

public class CraftingToolsScreen extends AbstractContainerScreen<CraftingToolMenu> {

    private static final ResourceLocation GUI_TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");
    private static final ResourceLocation SCROLLER_SPRITE = ResourceLocation.withDefaultNamespace("container/creative_inventory/scroller");

    private EditBox searchBox;
    /**
     * Scroll position as a fraction from 0 (top row) to 1 (last scrollable row); updateSlots turns
     * it into a starting row.
     */
    private float scrollOffs = 0.0f;
    /**
     * True while the left button is held after a press on the scroller track, and cleared on
     * release.
     */
    private boolean scrolling = false;
    /**
     * Asks containerTick to rewrite the grid once, after init or after a grid click.
     */
    private boolean needsUpdate = true;

    private final List<Item> allItems = BuiltInRegistries.ITEM.stream().toList();
    private List<Item> filteredItems = allItems;

    /**
     * Items sent back by the server for the hovered grid item; emptied whenever the hovered item
     * changes.
     */
    private final Set<Item> itemsToHighlight = new HashSet<>();
    /** The grid item whose ingredients were last asked for; null while none is hovered. */
    private Item highlightRequested;

    public CraftingToolsScreen(CraftingToolMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 196;
        this.imageHeight = 222;
        // Puts the inventory label 94 pixels above the bottom edge, at y 128.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    protected void init() {
        super.init();
        this.searchBox = new EditBox(this.font, this.leftPos + 82, this.topPos + 6, 80, 12, Component.literal(""));
        this.searchBox.setMaxLength(50);
        this.searchBox.setBordered(false);
        this.searchBox.setTextColor(0xFFFFFF);
        this.searchBox.setHint(Component.translatable("pc.gui.search"));
        this.searchBox.setResponder(this::onSearch);
        this.addRenderableWidget(this.searchBox);
        this.needsUpdate = true;
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // The server is asked for the ingredients whenever the hovered grid item changes.
        requestHighlight();
        if (needsUpdate) {
            updateSlots();
            needsUpdate = false;
        }
    }

    private void onSearch(String query) {
        String q = query.toLowerCase().trim();
        // Matching is a case-insensitive substring test on the display name, and a blank query
        // brings back the full list; scrolling then resets to the top, so the first matches are
        // shown.
        this.filteredItems = q.isEmpty() ? allItems : allItems.stream().filter(item -> item.getDescription().getString().toLowerCase().contains(q)).collect(Collectors.toList());
        this.scrollOffs = 0;
        updateSlots();
    }

    private void requestHighlight() {
        Slot hovered = this.getSlotUnderMouse();
        // Only grid slots (index below 54) that hold an item count; anything else yields null,
        // which clears the highlights.
        Item item = hovered != null && hovered.index < 54 && hovered.hasItem() ? hovered.getItem().getItem() : null;
        // Returning early when the hovered item is unchanged means at most one request is sent per
        // hover change, not one per tick.
        if (item == highlightRequested) return;
        highlightRequested = item;
        // Old highlights are dropped at once, so nothing stale stays tinted while the reply is on
        // its way.
        itemsToHighlight.clear();
        if (item != null) {
            PacketDistributor.sendToServer(new CraftToolHighlightRequestPayload(BuiltInRegistries.ITEM.getKey(item).toString()));
        }
    }

    /** Marks the ingredients the server found; a reply for an item no longer hovered is dropped. */
    public void applyHighlightResponse(CraftToolHighlightResponsePayload payload) {
        if (highlightRequested == null || !BuiltInRegistries.ITEM.getKey(highlightRequested).toString().equals(payload.itemId())) return;
        // Ingredient ids arrive as one comma-separated string; empty pieces, such as the single ""
        // that an empty list splits into, are skipped.
        for (String id : payload.ingredientIds().split(",")) {
            if (!id.isEmpty()) itemsToHighlight.add(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)));
        }
    }

    private void updateHighlightLogic() {
        itemsToHighlight.clear();
        Slot hovered = this.getSlotUnderMouse();

        if (hovered != null && hovered.hasItem() && this.minecraft.level != null) {
            ItemStack stack = hovered.getItem();
            RecipeManager recipeManager = this.minecraft.level.getRecipeManager();
            RegistryAccess registryAccess = this.minecraft.level.registryAccess();

            if (hovered.index < 54) {
                for (RecipeHolder<?> recipe : recipeManager.getRecipes()) {
                    try {
                        ItemStack resultItem = recipe.value().getResultItem(registryAccess);
                        if (resultItem != null && !resultItem.isEmpty() && resultItem.getItem() == stack.getItem()) {
                            for (Ingredient ing : recipe.value().getIngredients()) {
                                for (ItemStack is : ing.getItems()) {
                                    itemsToHighlight.add(is.getItem());
                                }
                            }
                        }
                    } catch (Exception ignored) {}
                }
            }
        }
    }

    @Override
    protected void renderSlot(GuiGraphics gui, Slot slot) {
        super.renderSlot(gui, slot);
        // Only slots outside the grid are tinted, so the hovered recipe's ingredients light up
        // there and not in the item list.
        if (slot.index >= 54 && slot.hasItem()) {
            if (itemsToHighlight.contains(slot.getItem().getItem())) {
                gui.pose().pushPose();
                // The fill is raised by 400 on Z so it is drawn over the item icon, not hidden
                // under it.
                gui.pose().translate(0, 0, 400);
                gui.fill(slot.x, slot.y, slot.x + 16, slot.y + 16, 0x60FFFF00);
                gui.pose().popPose();
            }
        }
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.render(gui, mouseX, mouseY, partialTick);
        this.renderTooltip(gui, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;

        // The background is taken from the 176-pixel-wide left part of the vanilla 54-slot chest
        // texture.
        gui.blit(GUI_TEXTURE, x, y, 0, 0, 176, this.imageHeight);

        int barrierX = x + 175;
        int barrierY = y + 197;
        gui.fill(barrierX, barrierY, barrierX + 18, barrierY + 18, 0x40FF0000);
        gui.renderItem(new ItemStack(Items.BARRIER), barrierX + 1, barrierY + 1);

        if (this.scrolling) {
            // Maps the cursor onto the 108-pixel track, offset by 7.5 (half the 15-pixel thumb) so
            // the thumb centres on the cursor. For example, mouseY = y + 79.5 gives (79.5 − 18 −
            // 7.5) / 108 = 0.5.
            this.scrollOffs = (mouseY - y - 18 - 7.5f) / 108.0f;
            this.scrollOffs = Mth.clamp(this.scrollOffs, 0.0f, 1.0f);
            updateSlots();
        }

        int scrollX = x + 174;
        // The thumb's top moves from y + 18 at fraction 0 to y + 126 at fraction 1.
        int scrollY = y + 18 + (int) (108.0f * this.scrollOffs);
        gui.blitSprite(SCROLLER_SPRITE, scrollX, scrollY, 12, 15);
    }

    private void updateSlots() {
        if (this.menu == null) return;

        // The row count is rounded up, so a partly filled last row still counts as a row.
        int totalRows = (filteredItems.size() + CraftingToolMenu.COLUMNS - 1) / CraftingToolMenu.COLUMNS;
        int maxScrollRow = Math.max(0, totalRows - CraftingToolMenu.ROWS);
        // The fraction becomes a row, rounded to the nearest one: with 20 total rows and ROWS of
        // 6, maxScrollRow is 14, and a fraction of 0.5 gives (int)(7 + 0.5) = 7.
        int startRow = (int)(this.scrollOffs * maxScrollRow + 0.5);

        for (int r = 0; r < CraftingToolMenu.ROWS; r++) {
            for (int c = 0; c < CraftingToolMenu.COLUMNS; c++) {
                int itemIndex = (startRow + r) * CraftingToolMenu.COLUMNS + c;
                int slotIndex = r * CraftingToolMenu.COLUMNS + c;

                // Grid cells past the end of the filtered list are emptied, so no items from an
                // earlier, longer list remain.
                if (itemIndex >= 0 && itemIndex < filteredItems.size()) {
                    this.menu.getSlot(slotIndex).set(filteredItems.get(itemIndex).getDefaultInstance());
                } else {
                    this.menu.getSlot(slotIndex).set(ItemStack.EMPTY);
                }
            }
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int totalRows = (filteredItems.size() + CraftingToolMenu.COLUMNS - 1) / CraftingToolMenu.COLUMNS;
        // When every row already fits, the event is not consumed and the offset is left alone.
        if (totalRows <= CraftingToolMenu.ROWS) return false;

        // Each wheel notch moves the view by one row: with 14 scrollable rows the step is 1/14. A
        // positive scrollY (wheel up) lowers the offset, moving the view toward the top.
        float step = 1.0f / (totalRows - CraftingToolMenu.ROWS);
        this.scrollOffs = Mth.clamp(this.scrollOffs - (float)scrollY * step, 0.0f, 1.0f);
        updateSlots();
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The search box is checked first so that clicking it takes keyboard focus before the
        // scroller or slots can claim the click.
        if (this.searchBox.mouseClicked(mouseX, mouseY, button)) {
            this.setFocused(this.searchBox);
            this.searchBox.setFocused(true);
            return true;
        }

        int scrollX = this.leftPos + 174;
        // A press inside the 12 by 108 track starts a drag; renderBg then follows the cursor until
        // mouseReleased clears the flag.
        if (mouseX >= scrollX && mouseX < scrollX + 12 && mouseY >= this.topPos + 18 && mouseY < this.topPos + 18 + 108) {
            this.scrolling = true;
            return true;
        }

        Slot slot = this.getSlotUnderMouse();
        if (slot != null && slot.index < 54) {
            if (button == 0 && slot.hasItem()) {
                ItemStack itemstack = slot.getItem();
                // Linear search of the registry snapshot. The server receives the item id string
                // and the shift state; a creative shift-click gets a full stack from it.
                int globalIndex = allItems.indexOf(itemstack.getItem());
                if (globalIndex != -1) {
                    ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(itemstack.getItem());
                    PacketDistributor.sendToServer(new CraftToolClickPayload(itemId.toString(), hasShiftDown()));
                    needsUpdate = true;
                }
            }
            // Every click on a grid slot is consumed here, whatever the button and even on an
            // empty slot, so the default container click handling never sees grid slots.
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Only the left button ends a drag, which matches the button that can start one in
        // practice.
        if (button == 0) this.scrolling = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }
}
