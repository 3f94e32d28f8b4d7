// Stand-in for the game's net.minecraft.client.gui.GuiGraphics: draws nothing, keeps what is drawn in public lists.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    /** Positions are screen positions: the pose stack's transform is applied to what is recorded. */
    public record TextDraw(String text, int x, int y, int color) {}
    public record ItemDraw(ItemStack stack, int x, int y) {}
    public record FillDraw(int x1, int y1, int x2, int y2, int color) {}
    public record BlitDraw(ResourceLocation texture, TextureAtlasSprite sprite, int x, int y, int width, int height, float[] color) {}
    public record TooltipDraw(List<Component> lines, ItemStack stack, int x, int y) {}

    public final List<TextDraw> texts = new ArrayList<>();
    public final List<ItemDraw> items = new ArrayList<>();
    public final List<FillDraw> fills = new ArrayList<>();
    public final List<BlitDraw> blits = new ArrayList<>();
    public final List<TooltipDraw> tooltips = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public PoseStack pose() { return pose; }

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    public int guiWidth() { return Minecraft.GUI_WIDTH; }

    public int guiHeight() { return Minecraft.GUI_HEIGHT; }

    static String plain(FormattedCharSequence text) {
        StringBuilder sb = new StringBuilder();
        text.accept((index, style, codePoint) -> { sb.appendCodePoint(codePoint); return true; });
        return sb.toString();
    }

    private int[] at(int x, int y) {
        Vector3f v = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return new int[]{Math.round(v.x), Math.round(v.y)};
    }

    private int text(Font font, String text, int x, int y, int color) {
        int[] p = at(x, y);
        texts.add(new TextDraw(text, p[0], p[1], color));
        return x + font.width(text);
    }

    public int drawString(Font font, String text, int x, int y, int color) { return text(font, text, x, y, color); }

    /**
     * The dropShadow flag is ignored and no shadow is recorded, while the game draws a shadow when
     * it is true, and its overloads without the flag draw one too.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) { return text(font, text, x, y, color); }

    public int drawString(Font font, Component text, int x, int y, int color) { return text(font, text.getString(), x, y, color); }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) { return text(font, text.getString(), x, y, color); }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) { return text(font, plain(text), x, y, color); }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) { return text(font, plain(text), x, y, color); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { text(font, text, x - font.width(text) / 2, y, color); }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    public void drawCenteredString(Font font, FormattedCharSequence text, int x, int y, int color) { drawCenteredString(font, plain(text), x, y, color); }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        int[] p = at(x, y);
        items.add(new ItemDraw(stack, p[0], p[1]));
    }

    /** The count in the slot's corner, when it is not 1. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count text is recorded here, while the game's renderItemDecorations also draws
        // the durability bar and the cooldown overlay.
        if (stack.isEmpty() || stack.getCount() == 1) return;
        String count = String.valueOf(stack.getCount());
        text(font, count, x + 19 - 2 - font.width(count), y + 6 + 3, 0xFFFFFF);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] a = at(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = at(Math.max(x1, x2), Math.max(y1, y2));
        fills.add(new FillDraw(a[0], a[1], b[0], b[1], color));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void setColor(float r, float g, float b, float a) { RenderSystem.setShaderColor(r, g, b, a); }

    /**
     * Fills with colorFrom alone, unlike the game, which blends from colorFrom at the top to
     * colorTo at the bottom.
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { fill(x1, y1, x2, y2, colorFrom); }

    private void blitAt(ResourceLocation texture, TextureAtlasSprite sprite, int x, int y, int width, int height) {
        int[] p = at(x, y);
        blits.add(new BlitDraw(texture, sprite, p[0], p[1], width, height, RenderSystem.getShaderColor().clone()));
    }

    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        blitAt(sprite.atlasLocation(), sprite, x, y, width, height);
    }

    /**
     * u and v are ignored here, so which part of the texture the game would copy is not recorded.
     */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blitAt(texture, null, x, y, width, height);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        blitAt(sprite, null, x, y, width, height);
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        tooltips.add(new TooltipDraw(List.of(text), ItemStack.EMPTY, x, y));
    }

    /**
     * Records only the hover name, while the game shows the stack's full tooltip lines.
     */
    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        tooltips.add(new TooltipDraw(List.of(stack.getHoverName()), stack, x, y));
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int x, int y) {
        tooltips.add(new TooltipDraw(List.copyOf(lines), ItemStack.EMPTY, x, y));
    }
}
