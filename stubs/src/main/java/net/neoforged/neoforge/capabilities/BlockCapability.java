// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.BlockCapability: something a block offers, found through the providers registered for it.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockCapability<T, C> {
    private final List<Provider<T, C>> providers = new ArrayList<>();

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return new BlockCapability<>();
    }

    /** Stand-in only: adds a provider, as a RegisterCapabilitiesEvent registration does. */
    public void addProvider(Provider<T, C> provider) { providers.add(provider); }

    /** The first provider's non-null answer. */
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        for (Provider<T, C> p : providers) {
            T found = p.getCapability(level, pos, state, blockEntity, context);
            if (found != null) return found;
        }
        return null;
    }

    /** NeoForge's IBlockCapabilityProvider: gives the capability of a block, or null. */
    public interface Provider<T, C> {
        T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context);
    }
}
