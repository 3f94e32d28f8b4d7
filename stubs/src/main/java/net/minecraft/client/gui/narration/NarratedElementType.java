// Stand-in for the game's net.minecraft.client.gui.narration.NarratedElementType.
package net.minecraft.client.gui.narration;

public enum NarratedElementType {
    TITLE, POSITION, HINT, USAGE
}
