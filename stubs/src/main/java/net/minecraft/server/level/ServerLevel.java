// Stand-in for the game's net.minecraft.server.level.ServerLevel: a server level that ticks, keeps SavedData and saves to tags.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private DimensionDataStorage dataStorage;
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private long scheduleOrder;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, new HashMap<>());
        this.server = server;
        this.dataStorage = new DimensionDataStorage(null, server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public ServerLevel getLevel() { return this; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }

    @Override
    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }

    // ---- players and entities ----

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> predicate) {
        return players().stream().filter(predicate).toList();
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : liveEntities()) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }

    public void addDuringTeleport(Entity entity) { addFreshEntity(entity); }

    /**
     * This stub only drops the player from the entity list, while the game calls
     * player.remove(reason), which also marks the player removed.
     */
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { entities.remove(player); }

    // ---- weather and time ----

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // The clear and weather times are ignored here and rain and thunder jump to full or none
        // at once, while the game stores the timers and fades the levels over ticks.
        setRainLevel(raining ? 1.0F : 0.0F);
        setThunderLevel(thundering ? 1.0F : 0.0F);
    }

    // ---- ticking ----

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        BlockPos p = pos.immutable();
        for (ScheduledTick t : scheduledTicks) if (t.pos.equals(p) && t.block == block) return;
        scheduledTicks.add(new ScheduledTick(p, block, getGameTime() + delay, scheduleOrder++));
    }

    public void tick() { tick(() -> true); }

    /** Advances time, runs due scheduled ticks, ticks entities (and the blocks they are in), then block entity tickers. */
    public void tick(BooleanSupplier hasTimeLeft) {
        // This stub never reads hasTimeLeft, while the game passes it on to its chunk ticking.
        gameTime++;
        // Day time always advances here, while the game advances it only while the doDaylightCycle
        // game rule is on.
        dayTime++;
        runScheduledTicks();
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved() || e.level() != this) continue;
            e.tick();
            if (!e.isRemoved() && e.level() == this) checkInsideBlocks(e);
        }
        entities.removeIf(e -> e.isRemoved() || e.level() != this);
        tickBlockEntities();
    }

    private void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        // This stub runs every due tick in one pass, while the game caps how many scheduled block
        // ticks run in one game tick.
        for (ScheduledTick t : scheduledTicks) if (t.triggerTime <= gameTime) due.add(t);
        if (due.isEmpty()) return;
        scheduledTicks.removeAll(due);
        due.sort((a, b) -> a.triggerTime != b.triggerTime ? Long.compare(a.triggerTime, b.triggerTime) : Long.compare(a.order, b.order));
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos);
            if (state.is(t.block)) state.tick(this, t.pos, random);
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long triggerTime, long order) {
    }

    // ---- client sync ----

    /** Sends this block's block entity data to the client level that mirrors this level. */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        // Nothing is sent over a network here: the block entity goes straight to the client level
        // when that level mirrors this one, while the game marks the block changed for the players
        // tracking it.
        ClientLevel client = Minecraft.getInstance().level;
        if (client != null && client.getMirrored() == this) client.receiveBlockUpdate(pos, getBlockEntity(pos));
    }

    // ---- saving ----

    /** Stand-in only: writes dirty SavedData, then the level (time, weather, blocks, block entities, data, entities) to a tag. */
    public CompoundTag saveToTag() {
        dataStorage.save();
        CompoundTag tag = new CompoundTag();
        tag.putLong("Time", gameTime);
        tag.putLong("DayTime", dayTime);
        tag.putFloat("Rain", rainLevel);
        tag.putFloat("Thunder", thunderLevel);
        ListTag blocks = new ListTag();
        for (Map.Entry<BlockPos, BlockState> e : states.entrySet()) {
            CompoundTag b = writeState(e.getValue());
            b.putInt("x", e.getKey().getX());
            b.putInt("y", e.getKey().getY());
            b.putInt("z", e.getKey().getZ());
            blocks.add(b);
        }
        tag.put("Blocks", blocks);
        ListTag bes = new ListTag();
        for (BlockEntity be : blockEntities.values()) {
            if (!be.isRemoved()) bes.add(be.saveWithFullMetadata(registryAccess()));
        }
        tag.put("BlockEntities", bes);
        ListTag entityTags = new ListTag();
        for (Entity e : liveEntities()) {
            // Players are kept apart from the world's entities.
            if (e instanceof ServerPlayer) continue;
            CompoundTag t = e.saveWithoutId(new CompoundTag());
            t.putString("id", EntityType.getKey(e.getType()).toString());
            entityTags.add(t);
        }
        tag.put("Entities", entityTags);
        tag.put("Data", dataStorage.getFiles());
        return tag;
    }

    /** Stand-in only: fills this fresh level from a tag written by saveToTag, making each entity again through its type; SavedData is read when first asked for. */
    public void loadFromTag(CompoundTag tag) {
        gameTime = tag.getLong("Time");
        dayTime = tag.getLong("DayTime");
        rainLevel = tag.getFloat("Rain");
        thunderLevel = tag.getFloat("Thunder");
        ListTag blocks = tag.getList("Blocks", Tag.TAG_COMPOUND);
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag b = blocks.getCompound(i);
            BlockState state = readState(b);
            if (!state.isAir()) states.put(new BlockPos(b.getInt("x"), b.getInt("y"), b.getInt("z")), state);
        }
        ListTag bes = tag.getList("BlockEntities", Tag.TAG_COMPOUND);
        for (int i = 0; i < bes.size(); i++) {
            CompoundTag t = bes.getCompound(i);
            BlockPos pos = BlockEntity.getPosFromTag(t);
            BlockState state = getBlockState(pos);
            if (!state.hasBlockEntity()) continue;
            BlockEntity be = BlockEntity.loadStatic(pos, state, t, registryAccess());
            if (be != null) setBlockEntity(be);
        }
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(states.entrySet())) {
            if (e.getValue().getBlock() instanceof EntityBlock eb && getBlockEntity(e.getKey()) == null) {
                BlockEntity be = eb.newBlockEntity(e.getKey(), e.getValue());
                if (be != null) setBlockEntity(be);
            }
        }
        dataStorage = new DimensionDataStorage(tag.getCompound("Data"), registryAccess());
        ListTag entityTags = tag.getList("Entities", Tag.TAG_COMPOUND);
        for (int i = 0; i < entityTags.size(); i++) {
            CompoundTag t = entityTags.getCompound(i);
            Entity e = EntityType.byString(t.getString("id")).map(type -> (Entity) type.create(this)).orElse(null);
            if (e == null) continue;
            e.load(t);
            addFreshEntity(e);
        }
    }

    private static CompoundTag writeState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        CompoundTag props = new CompoundTag();
        for (Map.Entry<Property<?>, Comparable<?>> e : state.getValues().entrySet()) {
            props.putString(e.getKey().getName(), valueName(e.getKey(), e.getValue()));
        }
        tag.put("Properties", props);
        return tag;
    }

    private static BlockState readState(CompoundTag tag) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(tag.getString("Name")));
        BlockState state = block.defaultBlockState();
        CompoundTag props = tag.getCompound("Properties");
        for (String name : props.getAllKeys()) {
            Property<?> p = block.getStateDefinition().getProperty(name);
            if (p != null) state = withValue(state, p, props.getString(name));
        }
        return state;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(Property property, Comparable value) {
        return property.getName(value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState withValue(BlockState state, Property property, String value) {
        java.util.Optional<Comparable> v = property.getValue(value);
        return v.isPresent() ? (BlockState) state.setValue(property, v.get()) : state;
    }
}
