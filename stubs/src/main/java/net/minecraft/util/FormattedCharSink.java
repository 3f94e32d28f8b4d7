// Stand-in for the game's net.minecraft.util.FormattedCharSink: receives styled characters one by one.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    /** Returns false to stop. */
    boolean accept(int positionInCurrentSequence, Style style, int codePoint);
}
