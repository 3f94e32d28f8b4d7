// Stand-in for the game's net.minecraft.ResourceLocationException: a malformed resource location.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }

    public ResourceLocationException(String message, Throwable cause) { super(message, cause); }
}
