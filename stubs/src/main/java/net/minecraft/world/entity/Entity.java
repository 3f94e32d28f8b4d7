// Stand-in for the game's net.minecraft.world.entity.Entity: position, motion, rotation and life of a thing in a level (no physics).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private AABB bb;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    /** The position at the start of the tick (or of the last moveTo with rotation). */
    public double xo, yo, zo;
    public float xRotO;
    private boolean onGround;
    private boolean shiftKeyDown;
    public int tickCount;
    public float fallDistance;
    public boolean hasImpulse;
    private CompoundTag persistentData;
    private boolean noGravity;
    private int remainingFireTicks;
    @Nullable
    private RemovalReason removalReason;
    protected final SynchedEntityData entityData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = type.getDimensions().makeBoundingBox(0, 0, 0);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    /**
     * These three hooks are empty defaults here, whereas the game's Entity declares
     * defineSynchedData, addAdditionalSaveData and readAdditionalSaveData abstract.
     */
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}

    protected void addAdditionalSaveData(CompoundTag tag) {}

    protected void readAdditionalSaveData(CompoundTag tag) {}

    /** Writes what the world keeps of every entity (position, motion, rotation, UUID), then its own data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // The game writes position, motion and rotation as the list tags Pos, Motion and Rotation,
        // along with fire, air, fall distance and other fields. This stub writes separate X, Y, Z,
        // MotionX and similar keys, so tags written by this stub and tags written by the game
        // cannot read each other.
        tag.putDouble("X", getX());
        tag.putDouble("Y", getY());
        tag.putDouble("Z", getZ());
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("YRot", getYRot());
        tag.putFloat("XRot", getXRot());
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Reads back what saveWithoutId wrote. */
    public void load(CompoundTag tag) {
        moveTo(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.getFloat("YRot"), tag.getFloat("XRot"));
        setYHeadRot(getYRot());
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        setUUID(tag.getUUID("UUID"));
        readAdditionalSaveData(tag);
    }

    public RegistryAccess registryAccess() { return level.registryAccess(); }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /**
     * The game skips the sound for silent entities and uses the entity's own sound source, whereas
     * this stub always plays it as NEUTRAL.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, getX(), getY(), getZ(), sound, SoundSource.NEUTRAL, volume, pitch); }

    protected void playStepSound(BlockPos pos, BlockState state) {}

    public boolean isPushable() { return false; }

    public boolean canBeCollidedWith() { return false; }

    /**
     * This stub's push is empty, whereas the game's pushes the two entities apart.
     */
    public void push(Entity entity) {}

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer getServer() {
        return level instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public Component getName() {
        return type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    // --- position ---

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public double getEyeY() {
        return position.y + getEyeHeight();
    }

    public float getEyeHeight() {
        return type.getDimensions().eyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public Vec3 getEyePosition(float partialTick) {
        // This stub ignores partialTick and gives the current eye position, whereas the game
        // interpolates from the previous tick's position.
        return getEyePosition();
    }

    public BlockPos blockPosition() {
        return blockPosition;
    }

    public final void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = BlockPos.containing(x, y, z);
        this.bb = type.getDimensions().makeBoundingBox(x, y, z);
    }

    public void moveTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void moveTo(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public void moveTo(BlockPos pos, float yRot, float xRot) {
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, xRot);
    }

    public void teleportTo(double x, double y, double z) {
        moveTo(x, y, z, getYRot(), getXRot());
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    // --- motion and rotation ---

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void addDeltaMovement(Vec3 add) {
        setDeltaMovement(deltaMovement.add(add));
    }

    /** Moves by the offset as far as the collision shapes of the blocks in the way let it (no stepping up). */
    public void move(MoverType type, Vec3 offset) {
        // This stub only clips against block collision shapes and ignores the mover type, whereas
        // the game also handles entity collisions, the world border, fall damage and block
        // effects.
        AABB box = getBoundingBox(), reach = box.expandTowards(offset);
        List<AABB> walls = new ArrayList<>();
        for (int x = (int) Math.floor(reach.minX); x <= reach.maxX; x++)
            for (int y = (int) Math.floor(reach.minY); y <= reach.maxY; y++)
                for (int z = (int) Math.floor(reach.minZ); z <= reach.maxZ; z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    for (AABB b : level.getBlockState(p).getCollisionShape(level, p, CollisionContext.of(this)).toAabbs()) walls.add(b.move(p));
                }
        double dy = collide(walls, box, offset.y, Direction.Axis.Y);
        double dx = collide(walls, box = box.move(0, dy, 0), offset.x, Direction.Axis.X);
        double dz = collide(walls, box.move(dx, 0, 0), offset.z, Direction.Axis.Z);
        setPos(getX() + dx, getY() + dy, getZ() + dz);
        onGround = offset.y < 0 && dy != offset.y;
        Vec3 m = deltaMovement;
        setDeltaMovement(dx != offset.x ? 0 : m.x, dy != offset.y ? 0 : m.y, dz != offset.z ? 0 : m.z);
    }

    private static double collide(List<AABB> walls, AABB box, double d, Direction.Axis axis) {
        for (AABB w : walls) {
            boolean across = true;
            for (Direction.Axis o : Direction.Axis.values())
                if (o != axis && (w.max(o) <= box.min(o) || w.min(o) >= box.max(o))) across = false;
            if (across && d > 0 && w.min(axis) >= box.max(axis) - 1.0E-7) d = Math.min(d, w.min(axis) - box.max(axis));
            if (across && d < 0 && w.max(axis) <= box.min(axis) + 1.0E-7) d = Math.max(d, w.max(axis) - box.min(axis));
        }
        return d;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYHeadRot() {
        // This stub's setYHeadRot ignores its argument, so head yaw always follows yRot here. The
        // game's Entity gives 0, and the game's LivingEntity keeps a separate head yaw.
        return yRot;
    }

    public void setYHeadRot(float yHeadRot) {
    }

    public float getViewYRot(float partialTick) {
        return partialTick == 1.0F ? yRot : yRotO + (yRot - yRotO) * partialTick;
    }

    public float getViewXRot(float partialTick) {
        return partialTick == 1.0F ? xRot : xRotO + (xRot - xRotO) * partialTick;
    }

    public Vec3 getViewVector(float partialTick) {
        return calculateViewVector(getViewXRot(partialTick), getViewYRot(partialTick));
    }

    public Vec3 getLookAngle() {
        return calculateViewVector(getXRot(), getYRot());
    }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosYaw = Math.cos(yaw), sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch), sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isCrouching() {
        // The game reports crouching from the entity's pose, whereas this stub reports the shift
        // key.
        return shiftKeyDown;
    }

    public boolean isSpectator() {
        return false;
    }

    /** NeoForge's data kept on an entity for mods. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public boolean isCurrentlyGlowing() {
        // This stub always gives false, whereas the game reads the entity's glowing state.
        return false;
    }

    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity serverEntity) {
        return new ClientboundAddEntityPacket(this, serverEntity);
    }

    // --- life ---

    public void tick() {
        tickCount++;
        // This stub only counts fire down, whereas the game's base tick also burns the entity and
        // handles water, lava and portals.
        if (remainingFireTicks > 0) remainingFireTicks--;
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20));
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    @Nullable
    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void remove(RemovalReason reason) {
        setRemoved(reason);
    }

    public final void setRemoved(RemovalReason reason) {
        // This stub only records the first reason, whereas the game also handles riding and
        // passengers and notifies the level's entity callback.
        if (removalReason == null) removalReason = reason;
    }

    protected void unsetRemoved() {
        removalReason = null;
    }

    public final void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    /** Copies what a copy in another level keeps from this entity. */
    public void restoreFrom(Entity old) {
        // This stub copies only these fields, whereas the game copies the old entity's whole saved
        // data through saveWithoutId and load.
        this.uuid = old.uuid;
        this.yRot = old.yRot;
        this.xRot = old.xRot;
        this.shiftKeyDown = old.shiftKeyDown;
        this.tickCount = old.tickCount;
    }

    /**
     * Moves this entity as the transition says. Within one level it is moved; into another level a
     * copy of it (made by its type) is added there and this one is removed, as the game does.
     */
    @Nullable
    public Entity changeDimension(DimensionTransition transition) {
        if (!(level instanceof ServerLevel) || isRemoved()) return null;
        ServerLevel target = transition.newLevel();
        Vec3 pos = transition.pos();
        if (target == level) {
            moveTo(pos.x, pos.y, pos.z, transition.yRot(), transition.xRot());
            setDeltaMovement(transition.speed());
            transition.postDimensionTransition().onTransition(this);
            return this;
        }
        Entity copy = getType().create(target);
        if (copy == null) return null;
        copy.restoreFrom(this);
        copy.moveTo(pos.x, pos.y, pos.z, transition.yRot(), transition.xRot());
        copy.setDeltaMovement(transition.speed());
        remove(RemovalReason.CHANGED_DIMENSION);
        target.addFreshEntity(copy);
        transition.postDimensionTransition().onTransition(copy);
        return copy;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]";
    }

    public enum RemovalReason {
        KILLED(true, false),
        DISCARDED(true, false),
        UNLOADED_TO_CHUNK(false, true),
        UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        public boolean shouldDestroy() {
            return destroy;
        }

        public boolean shouldSave() {
            return save;
        }
    }
}
