// Stand-in for the game's net.minecraft.network.protocol.game.ClientGamePacketListener: the client's play-packet handler.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
