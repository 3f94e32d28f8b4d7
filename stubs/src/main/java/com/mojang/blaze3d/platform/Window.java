// Stand-in for the game's com.mojang.blaze3d.platform.Window: no native window; it keeps the input GLFW reports for it.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFWScrollCallback;

public final class Window {
    private static long lastHandle;
    private final long handle = ++lastHandle;
    /** Stand-in only: the GLFW codes of the keys and mouse buttons held down, and the scroll callback set. */
    public final Set<Integer> keysDown = new HashSet<>();
    public final Set<Integer> buttonsDown = new HashSet<>();
    public GLFWScrollCallback scrollCallback;

    public long getWindow() { return handle; }

    /** Stand-in only: the mouse wheel turns by yOffset notches, reported to the scroll callback. */
    public void scroll(double yOffset) {
        if (scrollCallback != null) scrollCallback.invoke(handle, 0, yOffset);
    }
}
