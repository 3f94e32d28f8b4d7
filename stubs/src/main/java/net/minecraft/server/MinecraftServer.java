// Stand-in for the game's net.minecraft.server.MinecraftServer: the integrated server with an overworld and a nether; saves to a tag in memory.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer implements Executor {
    private final RegistryAccess.Frozen registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    private final RecipeManager recipeManager = new RecipeManager();
    private final PlayerList playerList = new PlayerList(this);
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private int tickCount;

    /** A fresh world: an empty overworld and nether; this becomes the current server. */
    public MinecraftServer() {
        this(null);
    }

    /** A world loaded from a tag written by saveWorld(): blocks, block entities, time, weather and (lazily) SavedData. */
    public MinecraftServer(CompoundTag savedWorld) {
        for (ResourceKey<Level> key : java.util.List.of(Level.OVERWORLD, Level.NETHER)) {
            levels.put(key, new ServerLevel(this, key));
        }
        if (savedWorld != null) {
            CompoundTag saved = savedWorld.getCompound("Levels");
            for (ServerLevel level : levels.values()) {
                String id = level.dimension().location().toString();
                if (saved.contains(id)) {
                    level.loadFromTag(saved.getCompound(id));
                }
            }
            tickCount = savedWorld.getInt("TickCount");
        }
        ServerLifecycleHooks.setCurrentServer(this);
    }

    /** Stand-in only: a new server (and current server) loaded from a saved world. */
    public static MinecraftServer reloadFrom(CompoundTag savedWorld) {
        return new MinecraftServer(savedWorld);
    }

    /** Stand-in only: saves every level (dirty SavedData, block states, block entities) into one tag. */
    public CompoundTag saveWorld() {
        CompoundTag levelsTag = new CompoundTag();
        for (ServerLevel level : levels.values()) levelsTag.put(level.dimension().location().toString(), level.saveToTag());
        CompoundTag tag = new CompoundTag();
        tag.put("Levels", levelsTag);
        tag.putInt("TickCount", tickCount);
        return tag;
    }

    /** Stand-in only: the same as saveWorld(). */
    public CompoundTag saveAll() { return saveWorld(); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }

    public PlayerList getPlayerList() { return playerList; }

    public int getPlayerCount() { return playerList.getPlayerCount(); }

    public RegistryAccess.Frozen registryAccess() { return registryAccess; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    public int getTickCount() { return tickCount; }

    /** Stand-in only: one server tick. */
    public void tickServer() { tickServer(() -> true); }

    public void tickServer(BooleanSupplier hasTimeLeft) {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick(hasTimeLeft);
    }

    public boolean isSameThread() { return true; }

    public boolean isDedicatedServer() { return false; }

    public boolean isSingleplayer() { return true; }

    public boolean isRunning() { return true; }

    /** Tasks run at once (one thread). */
    @Override
    public void execute(Runnable task) { task.run(); }
}
