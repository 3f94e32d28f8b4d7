package com.rennelin.powercraft.client.screen.blueprint;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;

public class VisualBlock {
    public final BlockType type;
    public int x, y;
    public final int width = 110;
    public final int height = 35;
    public VisualBlock next = null;
    public EditBox paramField = null; // To przechowuje pole tekstowe

    public VisualBlock(BlockType type, int x, int y) {
        this.type = type; this.x = x; this.y = y;
    }

    public void updatePosition(int newX, int newY) {
        this.x = newX; this.y = newY;
        if (paramField != null) {
            // These offsets keep the text field inside the 110x35 block. They must be re-applied
            // on every move, or the field stays at the old spot.
            paramField.setX(x + 65); paramField.setY(y + 16);
        }
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }


    public int getInputPinX() { return x + 55; } // Wejście (u góry)
    public int getInputPinY() { return y; }

    public int getOutputPinX() { return x + 55; } // Wyjście (u dołu)
    public int getOutputPinY() { return y + height; }

    // Klikanie w Output Pin (dragowanie linii)
    public boolean isMouseOverOutputPin(double mouseX, double mouseY) {
        // A chain ends at DISASSEMBLE, so no link can be dragged out of it.
        if (type == BlockType.DISASSEMBLE) return false; // Disassemble to koniec
        int ox = getOutputPinX(); int oy = getOutputPinY();
        // The hit area is a 13x13 square centred on the pin, inclusive on both edges.
        return mouseX >= ox - 6 && mouseX <= ox + 6 && mouseY >= oy - 6 && mouseY <= oy + 6;
    }

    // Klikanie w Input Pin (podłączanie / odłączanie)
    public boolean isMouseOverInputPin(double mouseX, double mouseY) {
        int ix = getInputPinX(); int iy = getInputPinY();
        return mouseX >= ix - 6 && mouseX <= ix + 6 && mouseY >= iy - 6 && mouseY <= iy + 6;
    }

    /**
     * The output is TYPE;x;y;value;nextIndex, for example "MOVE;40;20;3;2". The value is "none"
     * when there is no field or it is blank.
     */
    public String serialize(List<VisualBlock> allBlocks) {
        // This is -1 when next is null or not in allBlocks.
        int nextIndex = allBlocks.indexOf(next);
        String val = paramField != null ? paramField.getValue() : "";

        // FILTR BEZPIECZEŃSTWA: Usuwamy znaki ';' i '|' z tekstu
        val = val.replace(";", "").replace("|", "").trim();
        if (val.isEmpty()) val = "none"; // Zapewniamy, że pole zawsze ma jakiś tekst

        // Zwracamy tylko czyste teksty rozdzielone średnikami
        return type.name() + ";" + x + ";" + y + ";" + val + ";" + nextIndex;
    }
}
