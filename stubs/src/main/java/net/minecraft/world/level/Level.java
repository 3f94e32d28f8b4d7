// Stand-in for the game's net.minecraft.world.level.Level: block states, block entities and entities kept in maps.
package net.minecraft.world.level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    /** Neighbour update order, as the game uses it. */
    public static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};

    /**
     * One DamageSources is shared by every level here, where the game builds one for each level
     * from that level's registries.
     */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    /** Non-air block states by position (shared with the client level that mirrors this one). */
    protected final Map<BlockPos, BlockState> states;
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    protected float rainLevel;
    protected float thunderLevel;
    private final ArrayDeque<Runnable> pendingUpdates = new ArrayDeque<>();
    private boolean updatingNeighbors;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, Map<BlockPos, BlockState> states) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.states = states;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    /** The block-state map of a level (the client level shares its server level's). */
    protected static Map<BlockPos, BlockState> statesOf(Level level) { return level.states; }

    public ResourceKey<Level> dimension() { return dimension; }

    @Override
    public boolean isClientSide() { return isClientSide; }

    @Override
    public RandomSource getRandom() { return random; }

    @Override
    public MinecraftServer getServer() { return null; }

    public abstract RegistryAccess registryAccess();

    public abstract RecipeManager getRecipeManager();

    @Override
    public int getMinBuildHeight() { return dimension.equals(OVERWORLD) ? -64 : 0; }

    @Override
    public int getMaxBuildHeight() { return dimension.equals(OVERWORLD) ? 320 : 256; }

    public int getHeight() { return getMaxBuildHeight() - getMinBuildHeight(); }

    /**
     * Here every position inside the build height counts as loaded, where the game also needs that
     * position's chunk to be loaded.
     */
    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos); }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Here any unset position reads as plain air, even outside the build height, where the
        // game returns void air.
        BlockState state = states.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    /**
     * Stores the state, calls onRemove on the old one (server), drops a block entity the new
     * block does not keep, calls onPlace (server), creates the new block entity through
     * EntityBlock.newBlockEntity, then sends the update (flag 2) and updates neighbours (flag 1).
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        // recursionLeft is ignored here, where the game uses it to limit how deep chained
        // neighbour shape updates go.
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (state.isAir()) states.remove(pos);
        else states.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, moved);
        if (old.hasBlockEntity() && (!old.is(state.getBlock()) || !state.hasBlockEntity())) removeBlockEntity(pos);
        if (!isClientSide) state.onPlace(this, pos, old, moved);
        if (getBlockState(pos) == state && state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(pos);
            if (be != null && !be.getType().isValid(state)) {
                removeBlockEntity(pos);
                be = null;
            }
            if (be == null) {
                be = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            } else {
                be.setBlockState(state);
            }
        }
        markAndNotifyBlock(pos, old, state, flags);
        return true;
    }

    protected void markAndNotifyBlock(BlockPos pos, BlockState old, BlockState state, int flags) {
        // Unlike the game, neighbours never get shape updates here, whatever flag 16 says, and
        // comparators are not told of the change.
        if ((flags & Block.UPDATE_CLIENTS) != 0 && (!isClientSide || (flags & Block.UPDATE_INVISIBLE) == 0)) {
            sendBlockUpdated(pos, old, state, flags);
        }
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) blockUpdated(pos, old.getBlock());
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    /** Sets air; nothing is dropped. */
    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) {
        if (getBlockState(pos).isAir()) return false;
        // dropBlock and entity are ignored, where the game drops loot when asked and plays the
        // break particles and sound.
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /** Pushes a block change to clients; the server level sends block entity data here. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public void blockUpdated(BlockPos pos, Block block) {
        if (!isClientSide) updateNeighborsAt(pos, block);
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction d : UPDATE_ORDER) neighborChanged(pos.relative(d), block, pos);
    }

    public void updateNeighborsAtExceptFromFacing(BlockPos pos, Block block, Direction skipSide) {
        for (Direction d : UPDATE_ORDER) if (d != skipSide) neighborChanged(pos.relative(d), block, pos);
    }

    /** As the game's neighbour updater: an update made while another runs waits until that one ends. */
    public void neighborChanged(BlockPos pos, Block block, BlockPos fromPos) {
        if (isClientSide) return;
        pendingUpdates.add(() -> getBlockState(pos).handleNeighborChanged(this, pos, block, fromPos, false));
        if (updatingNeighbors) return;
        updatingNeighbors = true;
        try {
            while (!pendingUpdates.isEmpty()) pendingUpdates.poll().run();
        } finally {
            updatingNeighbors = false;
        }
    }

    /** Block events (chest lids, pistons) are not played. */
    public void blockEvent(BlockPos pos, Block block, int eventId, int eventParam) {
    }

    /**
     * The body is empty, so scheduled ticks are dropped, where the game runs the block's tick
     * after delay ticks.
     */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    /**
     * Any non-air state stored higher in the same column blocks the sky here, glass included,
     * where the game goes by sky light.
     */
    public boolean canSeeSky(BlockPos pos) {
        for (BlockPos p : states.keySet()) {
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY()) return false;
        }
        return true;
    }

    // ---- redstone ----

    public int getDirectSignal(BlockPos pos, Direction direction) {
        return getBlockState(pos).getDirectSignal(this, pos, direction);
    }

    public int getDirectSignalTo(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) {
            best = Math.max(best, getDirectSignal(pos.relative(d), d));
            if (best >= 15) return 15;
        }
        return best;
    }

    public int getSignal(BlockPos pos, Direction direction) {
        BlockState state = getBlockState(pos);
        int signal = state.getSignal(this, pos, direction);
        return state.isRedstoneConductor(this, pos) ? Math.max(signal, getDirectSignalTo(pos)) : signal;
    }

    public boolean hasSignal(BlockPos pos, Direction direction) { return getSignal(pos, direction) > 0; }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) if (getSignal(pos.relative(d), d) > 0) return true;
        return false;
    }

    public int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) {
            best = Math.max(best, getSignal(pos.relative(d), d));
            if (best >= 15) return 15;
        }
        return best;
    }

    // ---- block entities ----

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos);
        return be == null || be.isRemoved() ? null : be;
    }

    /** Adds the block entity at its position when the block there has one; replaces the old one. */
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos().immutable();
        if (!getBlockState(pos).hasBlockEntity()) return;
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.setRemoved();
        be.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** Marks the block entity's chunk for saving; the stand-in saves everything anyway. */
    public void blockEntityChanged(BlockPos pos) {
    }

    /** Runs the tickers the blocks give for this level's block entities. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockPos pos = be.getBlockPos();
            if (be.isRemoved() || blockEntities.get(pos) != be) continue;
            BlockState state = getBlockState(pos);
            if (!be.getType().isValid(state)) continue;
            BlockEntityTicker ticker = state.getTicker(this, (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, pos, state, be);
        }
    }

    // ---- entities ----

    /** The level whose entity list this level reads (the client level reads the server's). */
    protected Level entityHost() { return this; }

    protected List<Entity> liveEntities() {
        Level host = entityHost();
        List<Entity> out = new ArrayList<>();
        for (Entity e : host.entities) if (!e.isRemoved() && e.level() == host) out.add(e);
        return out;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) return false;
        for (Entity e : entities) {
            if (e == entity || (!e.isRemoved() && e.level() == this && e.getUUID().equals(entity.getUUID()))) return false;
        }
        entities.add(entity);
        return true;
    }

    public Entity getEntity(int id) {
        for (Entity e : liveEntities()) if (e.getId() == id) return e;
        return null;
    }

    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : liveEntities()) {
            if (e != except && e.getBoundingBox().intersects(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : liveEntities()) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) out.add(t);
            }
        }
        return out;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Player p : players()) if (p.getUUID().equals(uuid)) return p;
        return null;
    }

    /** The closest player within distance of the entity (any distance when negative), or null. */
    public Player getNearestPlayer(Entity entity, double distance) {
        Player best = null;
        for (Player p : players()) {
            double d = p.distanceToSqr(entity);
            // Spectators are not skipped here, unlike the game's nearest-player search.
            if ((distance < 0 || d < distance * distance) && (best == null || d < best.distanceToSqr(entity))) best = p;
        }
        return best;
    }

    /** Calls entityInside on every block the entity's box is in (the game does this as entities move). */
    protected void checkInsideBlocks(Entity entity) {
        AABB box = entity.getBoundingBox().deflate(1.0E-5);
        BlockPos min = BlockPos.containing(box.minX, box.minY, box.minZ);
        BlockPos max = BlockPos.containing(box.maxX, box.maxY, box.maxZ);
        for (int x = min.getX(); x <= max.getX(); x++) {
            for (int y = min.getY(); y <= max.getY(); y++) {
                for (int z = min.getZ(); z <= max.getZ(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = getBlockState(pos);
                    if (!state.isAir()) state.entityInside(this, pos, entity);
                    if (entity.isRemoved() || entity.level() != this) return;
                }
            }
        }
    }

    // ---- time and weather ----

    public long getGameTime() { return gameTime; }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long time) { this.dayTime = time; }

    /**
     * partialTick is ignored, where the game blends the previous and current rain level by it.
     */
    public float getRainLevel(float partialTick) { return rainLevel; }

    public void setRainLevel(float level) { this.rainLevel = Math.max(0.0F, Math.min(1.0F, level)); }

    /**
     * partialTick is ignored here too, where the game blends the previous and current thunder
     * level.
     */
    public float getThunderLevel(float partialTick) { return thunderLevel * getRainLevel(partialTick); }

    public void setThunderLevel(float level) { this.thunderLevel = Math.max(0.0F, Math.min(1.0F, level)); }

    public boolean isRaining() { return getRainLevel(1.0F) > 0.2F; }

    /**
     * The game also needs a dimension with sky light and no ceiling before thunder counts; this
     * stub has no such check.
     */
    public boolean isThundering() { return getThunderLevel(1.0F) > 0.9F; }

    /** Stand-in only: starts or stops rain at once. */
    public void setRaining(boolean raining) { setRainLevel(raining ? 1.0F : 0.0F); }

    public boolean isRainingAt(BlockPos pos) { return isRaining() && canSeeSky(pos); }

    /**
     * Day here means day time below 13000 out of each 24000, where the game goes by how dark the
     * sky is.
     */
    public boolean isDay() { return dimension.equals(OVERWORLD) && Math.floorMod(getDayTime(), 24000L) < 13000L; }

    public boolean isNight() { return dimension.equals(OVERWORLD) && !isDay(); }

    public DamageSources damageSources() { return DAMAGE_SOURCES; }

    /** NeoForge's capability lookup on the block at pos. */
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    /** Only the client level keeps particles. */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    // ---- sounds (not played) ----

    @Override
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
    }

    /** The nether is nether wastes, every other level plains. */
    public Holder<Biome> getBiome(BlockPos pos) {
        return new Holder.Reference<>(dimension.equals(NETHER) ? Biomes.NETHER_WASTES : Biomes.PLAINS, new Biome());
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + dimension.location() + "]"; }
}
