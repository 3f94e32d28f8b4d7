/*
 * Shows the miner's container menu with a cut-down chest background and a column of option
 * checkboxes unlocked by miner level; from level 4 it adds a scroll bar for the storage rows. Each
 * checkbox change and each scroll movement is sent to the server as a MinerPacket, and scrolling
 * is first applied locally through menu.scrollTo so the slots redraw at once. scrollAmount, a
 * fraction from 0 to 1, is shared by the wheel handler, the drag handler and renderBg, which
 * places the scroll thumb from it. isScrolling links a left press on the track to the drags that
 * follow it.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.common.entity.EntityMiner;
import com.rennelin.powercraft.common.menu.MinerMenu;
import com.rennelin.powercraft.network.pct.MinerPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class MinerScreen extends AbstractContainerScreen<MinerMenu> {
    private static final ResourceLocation SCROLLER_SPRITE = ResourceLocation.withDefaultNamespace("container/creative_inventory/scroller");
    private static final ResourceLocation CONTAINER_BACKGROUND = ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");

    private float scrollAmount = 0.0f;
    private boolean isScrolling = false;
    private Checkbox checkMining;
    private Checkbox checkBridge;
    private Checkbox checkLava;
    private Checkbox checkWater;

    public MinerScreen(MinerMenu menu, Inventory playerInv, Component title) {
        super(menu, playerInv, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
        // The value 72 puts the label just below the 71 px top slice that renderBg joins to the
        // inventory part of the texture.
        this.inventoryLabelY = 72; // Зміщуємо напис інвентаря вниз
    }

    @Override
    protected void init() {
        super.init();

        EntityMiner miner = this.menu.getMiner();
        // The checkboxes form a column 10 px to the right of the container, spaced 22 px apart.
        int sideX = this.leftPos + this.imageWidth + 10;
        int startY = this.topPos + 10;

        int level = miner.getMinerLevel();

        // Кожна опція доступна лише з відповідного рівня майнера
        this.checkMining = Checkbox.builder(Component.translatable("pc.gui.miner.opt.mining"), this.font)
                .pos(sideX, startY).selected(miner.isMining())
                .onValueChange((checkbox, selected) -> syncSetting("mining", selected)).build();
        // For example, a level 2 miner shows and accepts only the mining and bridge options.
        this.checkMining.active = level >= 1; this.checkMining.visible = level >= 1;

        this.checkBridge = Checkbox.builder(Component.translatable("pc.gui.miner.opt.bridge"), this.font)
                .pos(sideX, startY + 22).selected(miner.isBridgeEnabled())
                .onValueChange((checkbox, selected) -> syncSetting("bridge", selected)).build();
        this.checkBridge.active = level >= 2; this.checkBridge.visible = level >= 2;

        this.checkLava = Checkbox.builder(Component.translatable("pc.gui.miner.opt.lavaFill"), this.font)
                .pos(sideX, startY + 44).selected(miner.isLavaHandling())
                .onValueChange((checkbox, selected) -> syncSetting("lava", selected)).build();
        this.checkLava.active = level >= 3; this.checkLava.visible = level >= 3;

        this.checkWater = Checkbox.builder(Component.translatable("pc.gui.miner.opt.waterFill"), this.font)
                .pos(sideX, startY + 66).selected(miner.isWaterHandling())
                .onValueChange((checkbox, selected) -> syncSetting("water", selected)).build();
        this.checkWater.active = level >= 4; this.checkWater.visible = level >= 4;

        this.addRenderableWidget(checkMining);
        this.addRenderableWidget(checkBridge);
        this.addRenderableWidget(checkLava);
        this.addRenderableWidget(checkWater);
    }

    /**
     * Sends one named option with its new value; the packet's other string fields are left empty.
     */
    private void syncSetting(String setting, boolean value) {
        PacketDistributor.sendToServer(new MinerPacket(this.menu.getMiner().getId(), "set", setting, "", value, ""));
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The parent render draws the background first.
        super.render(guiGraphics, mouseX, mouseY, partialTick); // Викликає батьківський рендер віджетів (кнопок, чекбоксів)
        // Tooltips come after the parent render so they are drawn above the slots and widgets.
        this.renderTooltip(guiGraphics, mouseX, mouseY);

        // This recomputes the same centred corner that the base class stores as leftPos and
        // topPos, so the label sits over the checkbox column, 15 px above the first box.
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;
        guiGraphics.drawString(this.font, "Settings", x + this.imageWidth + 10, y - 5, 0xFFFFFF);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Below level 4 there is no scroll bar, so clicks go straight to the default handling.
        // The bar's track is 12 px wide from leftPos + 174 and 54 px tall from topPos + 18.
        if (this.menu.getMiner().getMinerLevel() < 4) return super.mouseClicked(mouseX, mouseY, button);

        if (button == 0) {
            int scrollX = this.leftPos + 174;
            if (mouseX >= scrollX && mouseX <= scrollX + 12 && mouseY >= this.topPos + 18 && mouseY <= this.topPos + 18 + 54) {
                this.isScrolling = true;
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any left release ends a scroll-bar drag, wherever the cursor is.
        if (button == 0) {
            this.isScrolling = false;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (this.menu.getMiner().getMinerLevel() >= 4) {
            // With six rows and three shown, one wheel notch moves a third of the range. Wheel up
            // (positive scrollY) lowers the amount, so one notch down from 0.333 gives 0.667.
            int totalRows = 6;
            int visibleRows = 3;
            int maxScrollRows = totalRows - visibleRows; // Рівно 3 ряди прокрутки

            // Крок прокрутки (33% за один тик колеса)
            float step = 1.0f / maxScrollRows;
            this.scrollAmount = (float) (this.scrollAmount - (scrollY * step));
            this.scrollAmount = Mth.clamp(this.scrollAmount, 0.0F, 1.0F);

            // 1. Локально реєструємо слоти, щоб GUI відразу їх відмалював
            this.menu.scrollTo(this.scrollAmount);
            // 2. Відправляємо позицію прокрутки на сервер
            PacketDistributor.sendToServer(new MinerPacket(this.menu.getMiner().getId(), "scroll", "", "", false, String.valueOf(this.scrollAmount)));

            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.isScrolling && this.menu.getMiner().getMinerLevel() >= 4) {
            int top = this.topPos + 18, bottom = top + 54;
            // The thumb's centre follows the cursor: subtracting half of the 15 px thumb and
            // dividing by the 39 px it can travel maps mouseY = top + 27 to (27 - 7.5) / 39 = 0.5.
            this.scrollAmount = ((float)mouseY - (float)top - 7.5F) / ((float)(bottom - top) - 15.0F);
            this.scrollAmount = Mth.clamp(this.scrollAmount, 0.0F, 1.0F);

            this.menu.scrollTo(this.scrollAmount);
            PacketDistributor.sendToServer(new MinerPacket(this.menu.getMiner().getId(), "scroll", "", "", false, String.valueOf(this.scrollAmount)));
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos, y = this.topPos;

        // ВЕРХНЯ ЧАСТИНА: Малюємо заголовок і 3 ряди, обмежуючи текстуру 71 пікселем
        guiGraphics.blit(CONTAINER_BACKGROUND, x, y, 0, 0, this.imageWidth, 71);

        // НИЖНЯ ЧАСТИНА: Стрибаємо з Y=71 напряму на Y=126 (зрізаємо дублюючий центральний шматок текстури)
        guiGraphics.blit(CONTAINER_BACKGROUND, x, y + 71, 0, 126, this.imageWidth, 96);

        // The thumb is drawn only from level 4, the same levels at which the mouse handlers move
        // it.
        int level = this.menu.getMiner().getMinerLevel();
        boolean canScroll = level >= 4;

        if (canScroll) {
            int scrollX = x + 174;
            // The thumb travels 39 px, the 54 px track minus its 15 px height, so a scrollAmount
            // of 1 puts its bottom at y + 72, the end of the track.
            int scrollY = y + 18 + (int)(this.scrollAmount * 39.0F);
            guiGraphics.blitSprite(SCROLLER_SPRITE, scrollX, scrollY, 12, 15);
        }
    }
}
