// Stand-in for the game's net.minecraft.network.syncher.EntityDataSerializer: the kind of a synced value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
