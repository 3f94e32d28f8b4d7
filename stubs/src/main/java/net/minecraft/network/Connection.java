// Stand-in for the game's net.minecraft.network.Connection: the network connection; the stand-in has none, so this is only a type.
package net.minecraft.network;

public class Connection {
}
