// Stand-in for LWJGL's org.lwjgl.glfw.GLFWScrollCallbackI.
package org.lwjgl.glfw;

@FunctionalInterface
public interface GLFWScrollCallbackI {
    void invoke(long window, double xoffset, double yoffset);
}
