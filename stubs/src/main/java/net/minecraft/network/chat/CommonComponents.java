// Stand-in for the game's net.minecraft.network.chat.CommonComponents: the shared button texts.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component GUI_DONE = Component.translatable("gui.done");
}
