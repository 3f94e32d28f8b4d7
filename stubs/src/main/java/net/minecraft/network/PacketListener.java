// Stand-in for the game's net.minecraft.network.PacketListener: handles packets of one protocol.
package net.minecraft.network;

public interface PacketListener {
}
