// Stand-in for the game's net.minecraft.client.Options: the client settings (none are read yet).
package net.minecraft.client;

public class Options {
}
