/*
 * Edits a miner's program as a chain of visual blocks and turns it into a text script for the
 * server. The blocks live in activeBlocks, where element 0 is the start node and each block's next
 * field points to the block run after it. Before a resize, a switch or a compile, the graph is
 * written into the miner's blueprint data as serialized tokens joined by "|". init reads that data
 * back through loadGraphFromData. buildScript walks the next chain from the start node, and the
 * compile paths send both the blueprint and the script in a MinerPacket, while the mouse handlers
 * create, drag, wire and delete blocks, and createsCycle refuses links that would close a loop.
 */
package com.rennelin.powercraft.client.screen;

import com.rennelin.powercraft.client.screen.blueprint.BlockType;
import com.rennelin.powercraft.client.screen.blueprint.VisualBlock;
import com.rennelin.powercraft.common.entity.EntityMiner;
import com.rennelin.powercraft.network.pct.MinerPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class MinerComputerScreen extends Screen {

    /**
     * Miner whose blueprint is being edited; when it is null, init stops after clearing, so the
     * screen shows no blocks.
     */
    private EntityMiner currentMiner;
    private final List<EntityMiner> myMiners;
    /**
     * Position of currentMiner in myMiners; indexOf gives -1 when the miner is not in the list,
     * and switchMiner's modulo still lands on a valid index: with 3 miners, +1 from -1 gives (-1 +
     * 1 + 3) % 3 = 0.
     */
    private int currentIndex = 0;

    /**
     * The editor graph, whose element 0 is treated as the start node: it is labelled as the
     * beginning, gets no input pin, can't be removed, and buildScript starts from it.
     */
    private final List<VisualBlock> activeBlocks = new ArrayList<>();
    /**
     * Block following the mouse while the left button is held; the drag offsets keep the point
     * where it was grabbed under the cursor.
     */
    private VisualBlock draggingBlock = null;
    private int dragOffsetX, dragOffsetY;

    /**
     * Block whose output pin started the wire being drawn; it is set together with isDrawingWire
     * by a left click on a pin and cleared on left release.
     */
    private VisualBlock wireSourceBlock = null;
    private boolean isDrawingWire = false;

    public MinerComputerScreen(EntityMiner miner, List<EntityMiner> allMyMiners) {
        super(Component.translatable("block.powercraft.miner_computer"));
        this.currentMiner = miner;
        this.myMiners = allMyMiners;
        this.currentIndex = allMyMiners.indexOf(miner);
    }

    /**
     * Opens this screen. The block calls this rather than naming the screen itself, so a dedicated
     * server, which has no screen classes, can load the block class.
     */
    public static void open(EntityMiner miner, List<EntityMiner> allMyMiners) {
        Minecraft.getInstance().setScreen(new MinerComputerScreen(miner, allMyMiners));
    }

    @Override
    protected void init() {
        super.init();
        // Widgets and blocks are rebuilt from scratch on each init, because switchMiner and resize
        // both run it again; without clearing, edit fields and blocks would pile up.
        this.clearWidgets();
        this.activeBlocks.clear();

        if (this.currentMiner == null)
            return;

        // A stored blueprint restores the last saved layout; with none, the graph starts as a
        // single MINE block at (180, 40), which acts as the start node.
        String savedData = currentMiner.getBlueprintData();
        if (savedData != null && !savedData.isEmpty()) {
            loadGraphFromData(savedData);
        } else {
            VisualBlock startNode = new VisualBlock(BlockType.MINE, 180, 40);
            activeBlocks.add(startNode);
        }

        // The arrow buttons appear only when there is another miner to switch to.
        if (myMiners.size() > 1) {
            this.addRenderableWidget(Button.builder(Component.literal("<"),
                    btn -> switchMiner(-1)).bounds(140, 10, 20, 20).build());
            this.addRenderableWidget(Button.builder(Component.literal(">"),
                    btn -> switchMiner(1)).bounds(280, 10, 20, 20).build());
        }

        this.addRenderableWidget(Button.builder(Component.translatable("pc.gui.compile_and_save"), b -> compileAndSaveGraph())
                .bounds(this.width - 180, this.height - 30, 170, 20).build());
    }

    /**
     * Saves the current graph to the miner and sends it with the compiled script before moving, so
     * edits survive when the next miner's blueprint replaces activeBlocks. When buildScript
     * returns null, the method returns before changing currentIndex, so the screen stays on the
     * same miner.
     */
    private void switchMiner(int direction) {
        if (currentMiner != null && !activeBlocks.isEmpty()) {
            StringBuilder blueprintBuilder = new StringBuilder();
            for (VisualBlock block : activeBlocks)
                blueprintBuilder.append(block.serialize(activeBlocks)).append("|");
            String blueprintDataString = blueprintBuilder.toString();
            currentMiner.setBlueprintData(blueprintDataString);

            String script = buildScript();
            if (script == null) {
                return;
            }
            PacketDistributor.sendToServer(new MinerPacket(
                    currentMiner.getId(),
                    "compile_code",
                    "",
                    blueprintDataString,
                    false,
                    script // ось тут передає код
            ));
        }

        // Adding the list size before the modulo keeps the index non-negative when stepping left
        // from 0: with 3 miners, (0 - 1 + 3) % 3 = 2.
        currentIndex = (currentIndex + direction + myMiners.size()) % myMiners.size();
        this.currentMiner = myMiners.get(currentIndex);
        // Re-running init loads the newly selected miner's blueprint into activeBlocks.
        this.init(minecraft, width, height);
    }

    /**
     * New blocks are appended to the end of the list, so they never take the start node's place at
     * element 0.
     */
    private void createNewBlock(BlockType type, int x, int y) {
        VisualBlock block = new VisualBlock(type, x, y);
        if (type.hasParameter())
            setupParamField(block, "1");
        activeBlocks.add(block);
    }

    /**
     * The field sits inside the block's area and is registered as a widget, so the base Screen
     * draws it and feeds it input; removeBlock and loadGraphFromData remove it again when its
     * block is dropped.
     */
    private void setupParamField(VisualBlock block, String defaultValue) {
        EditBox box = new EditBox(font, block.x + 65, block.y + 16, 35, 12, Component.literal("1"));
        box.setValue(defaultValue);
        box.setMaxLength(3);
        // The filter accepts only zero to three digits, so the value is either empty or a number
        // from 0 to 999; an empty value reaches formatCommand as an empty string.
        box.setFilter(s -> s.matches("\\d{0,3}"));
        block.paramField = box;
        this.addRenderableWidget(box);
    }

    private void removeBlock(VisualBlock block) {
        // The start node is never removed, because buildScript and render read element 0 as the
        // chain's beginning.
        if (block == activeBlocks.get(0))
            return;
        if (block.paramField != null)
            this.removeWidget(block.paramField);
        // Clearing each link that pointed at the removed block keeps buildScript from walking into
        // a block that is no longer in the list.
        for (VisualBlock b : activeBlocks) {
            if (b.next == block)
                b.next = null;
        }
        activeBlocks.remove(block);
    }

    private void loadGraphFromData(String data) {
        try {
            // Each token has the form type;x;y;param;nextIndex, where nextIndex is the linked
            // block's position in the list or -1 for none.
            String[] tokens = data.split("\\|");
            List<Integer> nextIndexes = new ArrayList<>();

            for (String token : tokens) {
                if (token.trim().isEmpty())
                    continue;
                String[] parts = token.split(";");
                BlockType type = BlockType.valueOf(parts[0]);
                int x = Integer.parseInt(parts[1]);
                int y = Integer.parseInt(parts[2]);
                String param = parts[3];
                int nextIdx = Integer.parseInt(parts[4]);

                VisualBlock block = new VisualBlock(type, x, y);
                if (type.hasParameter()) {
                    // A stored "none" parameter falls back to the default of 1 for types that take
                    // a parameter.
                    setupParamField(block, param.equals("none") ? "1" : param);
                }
                activeBlocks.add(block);
                nextIndexes.add(nextIdx);
            }

            // Links are resolved in a second pass because a token can point to a block that
            // appears after it; an index past the end of the list leaves next empty.
            for (int i = 0; i < activeBlocks.size(); i++) {
                int targetNextIdx = nextIndexes.get(i);
                if (targetNextIdx != -1 && targetNextIdx < activeBlocks.size()) {
                    activeBlocks.get(i).next = activeBlocks.get(targetNextIdx);
                }
            }
        } catch (Exception e) {
            // Any malformed token (unknown type, missing field, non-numeric number) discards the
            // whole graph, with the edit fields already added, and restores the default start node.
            for (VisualBlock block : activeBlocks) {
                if (block.paramField != null)
                    this.removeWidget(block.paramField);
            }
            activeBlocks.clear();
            activeBlocks.add(new VisualBlock(BlockType.MINE, 180, 40));
        }
    }

    /**
     * Unlike switchMiner, this method closes the screen after sending. A null script leaves the
     * screen open and sends nothing, although the blueprint has already been stored on
     * currentMiner.
     */
    private void compileAndSaveGraph() {
        if (currentMiner != null && !activeBlocks.isEmpty()) {
            // Запаковуємо схему для збереження в ентіті (для відновлення картинки блоків при наступному розпаковуванні)
            StringBuilder blueprintBuilder = new StringBuilder();
            for (VisualBlock block : activeBlocks)
                blueprintBuilder.append(block.serialize(activeBlocks)).append("|");
            String blueprintDataString = blueprintBuilder.toString();

            currentMiner.setBlueprintData(blueprintDataString);

            // Компілюємо візуальні вузли в текстовий скрипт
            String script = buildScript();
            if (script == null) {
                return;
            }
            // Відправляємо схему і скрипт на сервер
            PacketDistributor.sendToServer(new MinerPacket(
                    currentMiner.getId(),
                    "compile_code",
                    "",
                    blueprintDataString,
                    false,
                    script
            ));

            this.onClose(); // Закриваємо інтерфейс після надсилання
        }
    }

    /**
     * Returns one command per line, starting at element 0 and following next; each line comes from
     * the block type's formatCommand with the edit-field text, or an empty string for blocks
     * without a field. Once the walk passes stepLimit() it returns null: steps 0 through 1024 are
     * allowed, so at most 1025 lines are produced.
     */
    private String buildScript() {
        StringBuilder scriptBuilder = new StringBuilder();

        // Обходимо ланцюжок від Старту (індекс 0) через вузол Next
        VisualBlock current = activeBlocks.get(0);
        // Захист від бескінечного циклу, який задав користувач через стрілки провідників
        int steps = 0;
        while (current != null) {
            if (steps++ > stepLimit()) {
                // Пропускаємо відправку пакета на сервер
                return null;
            }

            String paramValue = current.paramField != null ? current.paramField.getValue() : "";
            scriptBuilder.append(current.type.formatCommand(paramValue)).append("\n");
            current = current.next;
        }
        return scriptBuilder.toString();
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        // The palette panel covers x 0 to 130; its entries are drawn at y 35, 63, 91 and so on (22
        // px tall, 28 px apart), the same layout that mouseClicked tests against.
        guiGraphics.fill(0, 0, 130, this.height, 0xEE1A1A1A);
        guiGraphics.drawString(font, Component.translatable("pc.blocktype.available_nodes"), 10, 12, 0xAAAAAA);

        int paletteY = 35;
        for (BlockType type : BlockType.values()) {
            guiGraphics.fill(10, paletteY, 120, paletteY + 22, type.getColor());
            guiGraphics.drawString(font, type.getName(), 15, paletteY + 7, 0xFFFFFF);
            paletteY += 28;
        }

        // The canvas starts at x 131, just right of the palette; mouseDragged keeps blocks at x
        // 135 or more so they stay on it.
        guiGraphics.fill(131, 0, width, height, 0xFF222222);
        if (currentMiner != null) {
            guiGraphics.drawString(font,
                    Component.translatable("pc.blocktype.miners").getString() + " " + currentMiner.getId(), 170, 16,
                    0x00FF00);
        }

        // Wires are drawn before the blocks so that block bodies cover them. Each wire is three 2
        // px strips: down from the output pin to the middle height, across, then on to the input
        // pin; for y1 = 60 and y2 = 120, midY = 90.
        for (VisualBlock block : activeBlocks) {
            if (block.next != null) {
                int x1 = block.getOutputPinX();
                int y1 = block.getOutputPinY();
                int x2 = block.next.getInputPinX();
                int y2 = block.next.getInputPinY();

                int midY = y1 + (y2 - y1) / 2;
                guiGraphics.fill(x1 - 1, y1, x1 + 1, midY, 0xFFFFFFFF);
                // The horizontal strip is passed with its smaller x first, whichever side the
                // target lies on.
                if (x1 < x2) {
                    guiGraphics.fill(x1 - 1, midY - 1, x2 + 1, midY + 1, 0xFFFFFFFF);
                } else {
                    guiGraphics.fill(x2 - 1, midY - 1, x1 + 1, midY + 1, 0xFFFFFFFF);
                }
                guiGraphics.fill(x2 - 1, midY, x2 + 1, y2, 0xFFFFFFFF);
            }
        }

        // The wire being dragged uses the same three-strip routing in green, ending at the cursor
        // instead of at an input pin.
        if (isDrawingWire && wireSourceBlock != null) {
            int x1 = wireSourceBlock.getOutputPinX();
            int y1 = wireSourceBlock.getOutputPinY();
            int midY = y1 + (mouseY - y1) / 2;
            guiGraphics.fill(x1 - 1, y1, x1 + 1, midY, 0xFF00FF00);
            if (x1 < mouseX) {
                guiGraphics.fill(x1 - 1, midY - 1, mouseX + 1, midY + 1, 0xFF00FF00);
            } else {
                guiGraphics.fill(mouseX - 1, midY - 1, x1 + 1, midY + 1, 0xFF00FF00);
            }
            guiGraphics.fill(mouseX - 1, midY, mouseX + 1, mouseY, 0xFF00FF00);
        }

        for (VisualBlock block : activeBlocks) {
            guiGraphics.fill(block.x, block.y, block.x + block.width, block.y + block.height, block.type.getColor());
            guiGraphics.renderOutline(block.x, block.y, block.width, block.height, 0xFF444444);
            // The start node shows the begin label in place of its type name.
            guiGraphics.drawString(font,
                    block == activeBlocks.get(0) ? Component.translatable("pc.blocktype.begin").getString() : block.type.getName().getString(), block.x + 6,
                    block.y + 5, 0xFFFFFF);

            if (block != activeBlocks.get(0)) {
                guiGraphics.fill(block.getInputPinX() - 3, block.getInputPinY() - 3, block.getInputPinX() + 3,
                        block.getInputPinY() + 3, 0xFFFFFFFF);
            }
            if (block.type != BlockType.DISASSEMBLE) {
                guiGraphics.fill(block.getOutputPinX() - 3, block.getOutputPinY() - 3, block.getOutputPinX() + 3,
                        block.getOutputPinY() + 3, 0xFFFFFFFF);
            }

            if (block.paramField != null) {
                guiGraphics.drawString(font, Component.translatable("pc.blocktype.distance"), block.x + 6, block.y + 18, 0xCCCCCC);
            }
        }
        // Widgets, including the parameter edit fields and buttons, are drawn last so they sit on
        // top of the block bodies.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Palette hits are checked first, using the same rows that render draws; a block added
        // from the palette always appears at (150, 80).
        if (mouseX > 10 && mouseX < 120 && button == 0) {
            int paletteY = 35;
            for (BlockType type : BlockType.values()) {
                if (mouseY >= paletteY && mouseY <= paletteY + 22) {
                    createNewBlock(type, 150, 80);
                    return true;
                }
                paletteY += 28;
            }
        }
        for (VisualBlock block : activeBlocks) {
            // The output pin is tested before the block body, so a left click on a pin starts a
            // wire rather than a drag.
            if (block.isMouseOverOutputPin(mouseX, mouseY) && button == 0) {
                this.isDrawingWire = true;
                this.wireSourceBlock = block;
                return true;
            }
            if (block.isMouseOver(mouseX, mouseY)) {
                // Clicks inside the edit field go to the base handler so that the field takes
                // focus instead of the block being dragged.
                if (block.paramField != null && mouseX >= block.paramField.getX()
                        && mouseX <= block.paramField.getX() + block.paramField.getWidth()
                        && mouseY >= block.paramField.getY()
                        && mouseY <= block.paramField.getY() + block.paramField.getHeight()) {
                    return super.mouseClicked(mouseX, mouseY, button);
                }
                if (button == 0) {
                    this.draggingBlock = block;
                    this.dragOffsetX = (int) mouseX - block.x;
                    this.dragOffsetY = (int) mouseY - block.y;
                    return true;
                } else if (button == 1) {
                    // Returning right after the removal also leaves the loop, which would
                    // otherwise keep iterating a list that has just changed.
                    removeBlock(block);
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && draggingBlock != null) {
            // Clamping keeps the block's corner at x 135 or more and y 5 or more, clear of the
            // palette and the top edge.
            int newX = Math.max(135, (int) mouseX - dragOffsetX);
            int newY = Math.max(5, (int) mouseY - dragOffsetY);
            draggingBlock.updatePosition(newX, newY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // A wire connects only when released over another block's input pin, and only if the
            // link would not close a loop; releasing anywhere else drops the wire and leaves the
            // source's existing next unchanged.
            if (isDrawingWire && wireSourceBlock != null) {
                for (VisualBlock targetBlock : activeBlocks) {
                    if (targetBlock.isMouseOverInputPin(mouseX, mouseY) && targetBlock != wireSourceBlock) {
                        if (!createsCycle(wireSourceBlock, targetBlock)) {
                            wireSourceBlock.next = targetBlock;
                        }
                        break;
                    }
                }
            }
            // Each left release ends both a drag and a wire.
            draggingBlock = null;
            isDrawingWire = false;
            wireSourceBlock = null;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * Linking source to target closes a loop exactly when source is reachable from target. The
     * walk stops after stepLimit() steps and then reports no cycle; buildScript's own limit
     * covers that case.
     */
    private static boolean createsCycle(VisualBlock source, VisualBlock target) {
        VisualBlock cursor = target;
        int steps = 0;
        while (cursor != null && steps++ < stepLimit()) {
            if (cursor == source)
                return true;
            cursor = cursor.next;
        }
        return false;
    }

    /**
     * A shared bound for the cycle check and for buildScript's walk.
     */
    private static int stepLimit() {
        return 1024;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void resize(Minecraft minecraft, int width, int height) {
        // super.resize rebuilds the screen through init, which reloads the graph from the
        // blueprint data; storing the graph first keeps the current layout, links and edit-field
        // values across the resize.
        if (currentMiner != null && !activeBlocks.isEmpty()) {
            StringBuilder blueprintBuilder = new StringBuilder();
            for (VisualBlock block : activeBlocks) {
                // Передаємо список блоків, щоб динамічно рахувати індекси переходу до next
                blueprintBuilder.append(block.serialize(activeBlocks)).append("|");
            }
            currentMiner.setBlueprintData(blueprintBuilder.toString());
        }
        super.resize(minecraft,width, height);
    }
}
