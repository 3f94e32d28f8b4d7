// Stand-in for LWJGL's org.lwjgl.glfw.GLFW: the input calls, answered by the stand-in game window.
package org.lwjgl.glfw;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;

public class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_MOUSE_BUTTON_1 = 0;
    public static final int GLFW_KEY_MINUS = 45;
    public static final int GLFW_KEY_EQUAL = 61;
    public static final int GLFW_KEY_R = 82;
    public static final int GLFW_KEY_KP_SUBTRACT = 333;
    public static final int GLFW_KEY_KP_ADD = 334;

    /**
     * Accepts only the game window's handle and throws for others; key and button state come from
     * that window's sets, not real input.
     */
    private static Window window(long handle) {
        Window window = Minecraft.getInstance().getWindow();
        if (window.getWindow() != handle) throw new IllegalArgumentException("No window " + handle);
        return window;
    }

    /** Sets the window's scroll callback and returns the one it had. */
    public static GLFWScrollCallback glfwSetScrollCallback(long handle, GLFWScrollCallback callback) {
        Window window = window(handle);
        GLFWScrollCallback previous = window.scrollCallback;
        window.scrollCallback = callback;
        return previous;
    }

    public static int glfwGetKey(long handle, int key) {
        return window(handle).keysDown.contains(key) ? GLFW_PRESS : GLFW_RELEASE;
    }

    public static int glfwGetMouseButton(long handle, int button) {
        return window(handle).buttonsDown.contains(button) ? GLFW_PRESS : GLFW_RELEASE;
    }
}
