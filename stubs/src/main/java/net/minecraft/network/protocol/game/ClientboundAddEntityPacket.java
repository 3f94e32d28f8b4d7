// Stand-in for the game's net.minecraft.network.protocol.game.ClientboundAddEntityPacket: the packet that spawns an entity on the client (never sent: the client level shares the server's entities).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    public ClientboundAddEntityPacket(Entity entity, ServerEntity serverEntity) {
    }
}
