// Stand-in for the game's net.minecraft.network.protocol.Packet: a packet for a kind of listener.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
