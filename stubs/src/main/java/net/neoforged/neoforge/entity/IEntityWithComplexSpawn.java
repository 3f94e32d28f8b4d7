// Stand-in for NeoForge's net.neoforged.neoforge.entity.IEntityWithComplexSpawn: extra data an entity sends with its spawn (the stand-in's client shares the server's entities, so none is sent).
package net.neoforged.neoforge.entity;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface IEntityWithComplexSpawn {
    void writeSpawnData(RegistryFriendlyByteBuf buffer);

    void readSpawnData(RegistryFriendlyByteBuf additionalData);
}
