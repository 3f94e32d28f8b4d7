// Stand-in for the game's net.minecraft.client.multiplayer.ClientLevel: the client's view of a server level (shared block states and entities, own block entities).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final ServerLevel mirrored;
    /** Stand-in only: the particles added during the last client tick. */
    public final List<Particle> particles = new ArrayList<>();

    public record Particle(ParticleOptions options, double x, double y, double z) {
    }

    public ClientLevel(ServerLevel mirrored) {
        super(mirrored.dimension(), true, statesOf(mirrored));
        this.mirrored = mirrored;
        // Each chunk reaches a joining client with the update tags of its block entities.
        for (BlockPos pos : new ArrayList<>(states.keySet())) {
            BlockEntity be = getBlockEntity(pos), serverBe = mirrored.getBlockEntity(pos);
            if (be != null && serverBe != null) be.handleUpdateTag(serverBe.getUpdateTag(registryAccess()).copy(), registryAccess());
        }
    }

    /** Stand-in only: the server level this client level shows. */
    public ServerLevel getMirrored() { return mirrored; }

    @Override
    public RegistryAccess registryAccess() { return mirrored.registryAccess(); }

    @Override
    public RecipeManager getRecipeManager() { return mirrored.getRecipeManager(); }

    @Override
    protected Level entityHost() { return mirrored; }

    /** Client-side spawning adds nothing: entities come from the server level. */
    @Override
    public boolean addFreshEntity(Entity entity) { return false; }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(particle, x, y, z));
    }

    public Iterable<Entity> entitiesForRendering() { return liveEntities(); }

    /** The server's entities, with this client's own player in place of its server copy. */
    @Override
    protected List<Entity> liveEntities() {
        List<Entity> out = super.liveEntities();
        LocalPlayer local = Minecraft.getInstance().player;
        if (local != null) out.replaceAll(e -> e.getUUID().equals(local.getUUID()) ? local : e);
        return out;
    }

    @Override
    public long getGameTime() { return mirrored.getGameTime(); }

    @Override
    public long getDayTime() { return mirrored.getDayTime(); }

    @Override
    public float getRainLevel(float partialTick) { return mirrored.getRainLevel(partialTick); }

    @Override
    public float getThunderLevel(float partialTick) { return mirrored.getThunderLevel(partialTick); }

    /** Block states belong to the server: a client-side change is not applied (the server's replaces it). */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        return false;
    }

    /** The client block entity for the block there, made through newBlockEntity when missing. */
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockState state = getBlockState(pos);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && (be.isRemoved() || !state.hasBlockEntity() || !be.getType().isValid(state))) {
            removeBlockEntity(pos);
            be = null;
        }
        if (be == null && state.getBlock() instanceof EntityBlock eb) {
            be = eb.newBlockEntity(pos.immutable(), state);
            if (be != null) setBlockEntity(be);
        } else if (be != null && be.getBlockState() != state) {
            be.setBlockState(state);
        }
        return be;
    }

    /** Stand-in only: a server block update arrives; the client block entity gets the server one's update packet or tag. */
    public void receiveBlockUpdate(BlockPos pos, BlockEntity serverBe) {
        BlockEntity be = getBlockEntity(pos);
        if (be == null || serverBe == null) return;
        HolderLookup.Provider registries = registryAccess();
        Packet<?> packet = serverBe.getUpdatePacket();
        if (packet != null) {
            // A copy of the tag, as if it had crossed the network.
            CompoundTag tag = packet instanceof ClientboundBlockEntityDataPacket p
                    ? p.getTag() : ClientboundBlockEntityDataPacket.create(serverBe).getTag();
            be.onDataPacket(null, ClientboundBlockEntityDataPacket.create(serverBe, (b, r) -> tag.copy()), registries);
        } else {
            be.handleUpdateTag(serverBe.getUpdateTag(registries).copy(), registries);
        }
    }

    public void tick() { tick(() -> true); }

    /** Brings the client block entities in line with the shared block states, then runs their client tickers. */
    public void tick(BooleanSupplier hasTimeLeft) {
        particles.clear();
        for (BlockPos pos : new ArrayList<>(blockEntities.keySet())) getBlockEntity(pos);
        for (Map.Entry<BlockPos, BlockState> e : new ArrayList<>(states.entrySet())) {
            if (e.getValue().hasBlockEntity()) getBlockEntity(e.getKey());
        }
        tickBlockEntities();
    }
}
