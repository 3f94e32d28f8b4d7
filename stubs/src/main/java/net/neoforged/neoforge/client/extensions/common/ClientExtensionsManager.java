// Stand-in for NeoForge's net.neoforged.neoforge.client.extensions.common.ClientExtensionsManager: client extensions per fluid type.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidType;

public final class ClientExtensionsManager {
    private static final Map<FluidType, IClientFluidTypeExtensions> FLUID_TYPES = new HashMap<>();

    private ClientExtensionsManager() {}

    public static void register(IClientFluidTypeExtensions extensions, FluidType... types) {
        for (FluidType type : types) FLUID_TYPES.put(type, extensions);
    }

    public static IClientFluidTypeExtensions of(FluidType type) {
        // Vanilla water and lava are added only here, on the first lookup that finds the map
        // empty, whereas NeoForge fills its table once while the client starts.
        if (FLUID_TYPES.isEmpty()) registerVanilla();
        return FLUID_TYPES.getOrDefault(type, IClientFluidTypeExtensions.DEFAULT);
    }

    /** Water (plains water colour; the stand-in has no biomes) and lava. */
    private static void registerVanilla() {
        register(new IClientFluidTypeExtensions() {
            @Override public ResourceLocation getStillTexture() { return ResourceLocation.withDefaultNamespace("block/water_still"); }
            @Override public ResourceLocation getFlowingTexture() { return ResourceLocation.withDefaultNamespace("block/water_flow"); }
            @Override public int getTintColor() { return 0xFF3F76E4; }
        }, Fluids.WATER.getFluidType());
        register(new IClientFluidTypeExtensions() {
            @Override public ResourceLocation getStillTexture() { return ResourceLocation.withDefaultNamespace("block/lava_still"); }
            @Override public ResourceLocation getFlowingTexture() { return ResourceLocation.withDefaultNamespace("block/lava_flow"); }
        }, Fluids.LAVA.getFluidType());
    }
}
