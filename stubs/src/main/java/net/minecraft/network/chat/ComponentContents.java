// Stand-in for the game's net.minecraft.network.chat.ComponentContents: what a component itself says (without its siblings).
package net.minecraft.network.chat;

public interface ComponentContents {
    /** Stand-in: the contents as plain text. */
    String text();
}
