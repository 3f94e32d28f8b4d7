/*
 * Supplies worldgen datapack entries for the "powercraft" namespace. A registry set bootstraps
 * configured features, then placed features, then a single biome modifier that adds the crystal
 * ore to overworld biomes. The constructor passes BUILDER to DatapackBuiltinEntriesProvider, which
 * writes those entries out as data.
 */
package com.rennelin.powercraft.common.datagen.worldgen;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PCWorldGenProvider extends DatapackBuiltinEntriesProvider {


    /**
     * Registries are added in dependency order: placed features refer to configured features, and
     * the biome modifier looks up a placed feature key. PCPlacedFeatures must therefore register
     * CRYSTAL_ORE_PLACED_KEY, or getOrThrow fails during datagen.
     */
    public static final RegistrySetBuilder BUILDER = new RegistrySetBuilder()
            .add(Registries.CONFIGURED_FEATURE, PCConfiguredFeatures::bootstrap)
            .add(Registries.PLACED_FEATURE, PCPlacedFeatures::bootstrap)
            .add(NeoForgeRegistries.Keys.BIOME_MODIFIERS, context ->
            {
                HolderGetter<PlacedFeature> placed = context.lookup(Registries.PLACED_FEATURE);
                HolderGetter<Biome> biomes = context.lookup(Registries.BIOME);

                // Registers powercraft:add_crystal_ore, which adds the one placed crystal ore
                // feature to every biome in the overworld tag during the underground ores
                // decoration step.
                context.register(
                        ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS,
                                ResourceLocation.fromNamespaceAndPath("powercraft", "add_crystal_ore")),

                        new BiomeModifiers.AddFeaturesBiomeModifier(
                                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                                HolderSet.direct(
                                        placed.getOrThrow(PCPlacedFeatures.CRYSTAL_ORE_PLACED_KEY)
                                ),
                                GenerationStep.Decoration.UNDERGROUND_ORES
                        )
                );
            });

    public PCWorldGenProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        // Only entries in the "powercraft" namespace are written out.
        super(output, registries, BUILDER, Set.of("powercraft"));
    }
}
