// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.BlockCapability: a capability looked up on a block.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class BlockCapability<T, C> {
    /** Stand-in only: what answers for a block entity, the first non-null wins. */
    public final List<BiFunction<BlockEntity, C, T>> providers = new ArrayList<>();

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> type) {
        return new BlockCapability<>();
    }
}
