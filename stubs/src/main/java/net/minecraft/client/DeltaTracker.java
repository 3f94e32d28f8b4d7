// Stand-in for the game's net.minecraft.client.DeltaTracker.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
