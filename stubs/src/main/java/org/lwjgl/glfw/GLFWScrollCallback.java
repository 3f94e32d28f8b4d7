// Stand-in for LWJGL's org.lwjgl.glfw.GLFWScrollCallback: a scroll callback object (no native pointer).
package org.lwjgl.glfw;

public abstract class GLFWScrollCallback implements GLFWScrollCallbackI {
    public static GLFWScrollCallback create(GLFWScrollCallbackI instance) {
        return new GLFWScrollCallback() {
            @Override
            public void invoke(long window, double xoffset, double yoffset) { instance.invoke(window, xoffset, yoffset); }
        };
    }
}
