// Stand-in for the game's net.minecraft.server.level.ServerEntity: the server's tracker of one entity for clients (the client level shares the server's entities, so it tracks nothing).
package net.minecraft.server.level;

public class ServerEntity {
}
