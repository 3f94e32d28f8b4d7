// Stand-in for the game's net.minecraft.client.gui.components.EditBox: a one-line text field with cursor and selection.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private int highlightPos;
    private boolean bordered = true;
    private boolean isEditable = true;
    private int textColor = 0xE0E0E0;
    private Component hint;
    private Predicate<String> filter = Objects::nonNull;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }

    public void setHint(Component hint) { this.hint = hint; }

    public void setBordered(boolean bordered) { this.bordered = bordered; }

    public void setEditable(boolean editable) { this.isEditable = editable; }

    public void setTextColor(int color) { this.textColor = color; }

    public String getValue() { return value; }

    public void setValue(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorToEnd(false);
        onValueChange(value);
    }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            onValueChange(value);
        }
    }

    public int getCursorPosition() { return cursorPos; }

    public void setCursorPosition(int pos) { cursorPos = Math.max(0, Math.min(value.length(), pos)); }

    public void setHighlightPos(int pos) { highlightPos = Math.max(0, Math.min(value.length(), pos)); }

    public void moveCursorTo(int pos, boolean select) {
        setCursorPosition(pos);
        if (!select) setHighlightPos(cursorPos);
    }

    public void moveCursorToStart(boolean select) { moveCursorTo(0, select); }

    public void moveCursorToEnd(boolean select) { moveCursorTo(value.length(), select); }

    public String getHighlighted() {
        return value.substring(Math.min(cursorPos, highlightPos), Math.max(cursorPos, highlightPos));
    }

    /** Replaces the selection with the text (illegal characters dropped), as far as the max length allows. */
    public void insertText(String text) {
        int start = Math.min(cursorPos, highlightPos);
        int end = Math.max(cursorPos, highlightPos);
        int room = maxLength - value.length() + (end - start);
        String clean = filterText(text);
        if (clean.length() > room) clean = clean.substring(0, Math.max(0, room));
        String next = new StringBuilder(value).replace(start, end, clean).toString();
        if (!filter.test(next)) return;
        value = next;
        setCursorPosition(start + clean.length());
        setHighlightPos(cursorPos);
        onValueChange(value);
    }

    /** Deletes count characters from the cursor (negative: before it), or the selection if there is one. */
    public void deleteChars(int count) {
        if (value.isEmpty()) return;
        if (highlightPos != cursorPos) {
            insertText("");
            return;
        }
        int other = Math.max(0, Math.min(value.length(), cursorPos + count));
        int start = Math.min(other, cursorPos);
        int end = Math.max(other, cursorPos);
        if (start == end) return;
        String next = new StringBuilder(value).delete(start, end).toString();
        if (!filter.test(next)) return;
        value = next;
        moveCursorTo(start, false);
        onValueChange(value);
    }

    private static boolean allowedChar(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    private static String filterText(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) if (allowedChar(c)) sb.append(c);
        return sb.toString();
    }

    private void onValueChange(String newValue) {
        if (responder != null) responder.accept(newValue);
    }

    public boolean canConsumeInput() { return visible && isFocused() && isEditable; }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || !allowedChar(codePoint)) return false;
        insertText(Character.toString(codePoint));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        boolean shift = (modifiers & 1) != 0;
        // Only these six keys work here, while the game also handles select-all, copy, cut and
        // paste with Ctrl, and moves and deletes whole words.
        switch (keyCode) {
            case 259 -> deleteChars(-1); // Backspace
            case 261 -> deleteChars(1); // Delete
            case 262 -> moveCursorTo(cursorPos + 1, shift); // Right
            case 263 -> moveCursorTo(cursorPos - 1, shift); // Left
            case 268 -> moveCursorToStart(shift); // Home
            case 269 -> moveCursorToEnd(shift); // End
            default -> { return false; }
        }
        return true;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        int offset = (int) mouseX - getX() - (bordered ? 4 : 0);
        moveCursorTo(font.plainSubstrByWidth(value, Math.max(0, offset)).length(), false);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) graphics.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        int textX = bordered ? getX() + 4 : getX();
        int textY = bordered ? getY() + (height - 8) / 2 : getY();
        // Only the text or hint is recorded, with no cursor, selection highlight or suggestion
        // drawn, unlike the game.
        if (value.isEmpty() && hint != null && !isFocused()) {
            graphics.drawString(font, hint, textX, textY, 0xFF808080);
        } else {
            graphics.drawString(font, value, textX, textY, isEditable ? textColor : 0x707070);
        }
    }
}
