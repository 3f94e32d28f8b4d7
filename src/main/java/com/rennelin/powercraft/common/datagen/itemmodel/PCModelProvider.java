/*
 * Generates block state, block model and item model JSON for the mod during data generation.
 * registerModels is the single entry point. It first emits flat item models, then block states.
 * Each block branch builds its models through small helpers (single-texture cube, six-face cube,
 * orientable, belt template) that write into the generators' model output and return the model id.
 * The branch then dispatches variants and registers an item model on that id. Blocks named in
 * HANDWRITTEN_BLOCKS get no generated block state or model, only an item model, and are removed
 * from the base provider's known-block stream.
 */
package com.rennelin.powercraft.common.datagen.itemmodel;

import com.rennelin.powercraft.common.block.BlockElevator;
import com.rennelin.powercraft.common.block.CrystalBlock;
import com.rennelin.powercraft.common.block.HologramBlock;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.client.data.models.blockstates.MultiVariantGenerator;
import net.minecraft.client.data.models.blockstates.PropertyDispatch;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Model provider that generates block state JSON files and item model JSON files
 * for PowerCraft blocks and items.
 */
public class PCModelProvider extends ModelProvider {

    /**
     * Blocks whose models are handwritten. No block models are generated for them;
     * only item models pointing at their handwritten block models.
     */
    private static final Set<String> HANDWRITTEN_BLOCKS = Set.of(
            "teleporter", "hologram", "laser", "mirror", "laser_sensor"
    );

    public PCModelProvider(PackOutput output) {
        // Keep this namespace in step with id(), which hard-codes the same string for every model
        // and texture id built below.
        super(output, "powercraft");
    }

    /**
     * Excludes handwritten blocks from the set of known blocks.
     */
    @Override
    protected Stream<? extends Holder<Block>> getKnownBlocks() {
        // The base provider checks the blocks in this stream for generated block states, and
        // handwritten blocks get none here. They are dropped by comparing only the registry path,
        // not the namespace, against HANDWRITTEN_BLOCKS.
        return super.getKnownBlocks()
                .filter(h -> !HANDWRITTEN_BLOCKS.contains(
                        BuiltInRegistries.BLOCK.getKey(h.value()).getPath()));
    }

    @Override
    protected void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels) {
        // Only standalone items are registered here; each block's item model is registered next to
        // its block state in registerBlockStates.
        registerItemModels(itemModels);
        registerBlockStates(blockModels);
    }

    private void registerItemModels(ItemModelGenerators itemModels) {
        // generateFlatItem with FLAT_ITEM writes a single-layer item model whose layer0 texture is
        // item/<registry path> in the item's namespace, so each item here needs a texture of that
        // name.
        itemModels.generateFlatItem(PCItems.ACTIVATOR.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.HOLOGRAM_HELMET.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.SLIME_BOOTS.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.CRAFTING_TOOL.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.CRAFTING_CORE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.ANNIHILATION_CORE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.FORMATION_CORE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.SENSOR_CORE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.SCANNER.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.CRYSTAL_DUST.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.TELEPORTER_CORE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.LENS_EXTENDED.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.LENS_DAMAGE.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.LENS_SENSOR.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.LENS_LOOT.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.NORMAL_COMPRESSOR.get(), ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(PCItems.ENDER_COMPRESSOR.get(), ModelTemplates.FLAT_ITEM);
    }

    // ================================================================
    // Block State Registration
    // ================================================================

    private void registerBlockStates(BlockModelGenerators b) {
        // === Belt blocks (4 models per belt, template-based) ===
        registerBelt(b, PCBlocks.NORMAL_BELT.get(), "normal");
        // Each belt becomes four block models and a HORIZONTAL_FACING dispatch. The name argument
        // picks the texture family: "detector" reads belt_detector, belt_detector_1,
        // belt_detector_2 and belt_detector_3.
        registerBelt(b, PCBlocks.DETECTOR_BELT.get(), "detector");
        registerBelt(b, PCBlocks.SPEEDY_BELT.get(), "speedy");
        registerBelt(b, PCBlocks.SEPARATOR_BELT.get(), "separator");
        registerBelt(b, PCBlocks.EJECTION_BELT.get(), "ejector");
        registerBelt(b, PCBlocks.REDIRECTOR_BELT.get(), "redirector");
        registerBelt(b, PCBlocks.BREAK_BELT.get(), "break");

        // === Elevator (multi-variant: type=0 up, type=1 down) ===
        Identifier elevatorUp = cubeAll(b, "elevator_up_block", tex("elevator_up"));
        Identifier elevatorDown = cubeAll(b, "elevator_down_block", tex("elevator_down"));
        // Only TYPE values 0 (up cube) and 1 (down cube) are mapped, so every value TYPE can take
        // needs a select here. The item model reuses the up cube.
        b.blockStateOutput.accept(
                MultiVariantGenerator.dispatch(PCBlocks.ELEVATOR.get())
                        .with(PropertyDispatch.initial(BlockElevator.TYPE)
                                .select(0, BlockModelGenerators.plainVariant(elevatorUp))
                                .select(1, BlockModelGenerators.plainVariant(elevatorDown))));
        b.registerSimpleItemModel(PCBlocks.ELEVATOR.get(), elevatorUp);

        // === Simple cube blocks ===
        simpleBlock(b, PCBlocks.MOB_SPAWNER.get(), cubeAll(b, "mob_spawner", vanillaTex("spawner")));
        // The spawner and fishing machine borrow vanilla textures through vanillaTex
        // (minecraft:block/spawner, minecraft:block/iron_block). The pulsar uses
        // powercraft:block/pulsar.
        simpleBlock(b, PCBlocks.FISHING_MACHINE.get(), cubeAll(b, "fishing_machine", vanillaTex("iron_block")));
        simpleBlock(b, PCBlocks.PULSAR.get(), cubeAll(b, "pulsar", tex("pulsar")));

        // === Holo block (boolean: covering=false display, covering=true empty) ===
        Identifier holoCube = cubeAll(b, "holo", tex("holo"));
        // holo_empty is only referenced, not generated, so it must exist as a handwritten model.
        // COVERING false selects the generated holo cube and true selects this model; the item
        // always uses the holo cube.
        Identifier holoEmpty = id("block/holo_empty"); // handwritten
        b.blockStateOutput.accept(
                MultiVariantGenerator.dispatch(PCBlocks.HOLO.get())
                        .with(PropertyDispatch.initial(HologramBlock.COVERING)
                                .select(false, BlockModelGenerators.plainVariant(holoCube))
                                .select(true, BlockModelGenerators.plainVariant(holoEmpty))));
        b.registerSimpleItemModel(PCBlocks.HOLO.get(), holoCube);

        // === Splitter (6-texture cube) ===
        simpleBlock(b, PCBlocks.SPLITTER.get(),
                cubeSix(b, "splitter",
                        "splitter4", "splitter5", "splitter2", "splitter3", "splitter1", "splitter0"));

        // === Orientable and horizontal facing blocks ===
        simpleBlock(b, PCBlocks.AUTOMATIC_WORKBENCH.get(),
                orientable(b, "automatic_workbench", tex("side"), tex("workbench_front"), tex("workbench_top"), tex("side")));
        // Arguments run side, front, top, particle, so the replacer's front uses replacer_side and
        // its top uses replacer_top. Passing null picks the orientable template without a particle
        // slot, leaving the particle to the vanilla parent; the workbench above passes the side
        // texture instead.
        simpleBlock(b, PCBlocks.REPLACER.get(),
                orientable(b, "replacer", tex("side"), tex("replacer_side"), tex("replacer_top"), null));
        // Unlike simpleBlock, horizontalBlock rotates its one model by HORIZONTAL_FACING. The
        // builder's top and sides share the plain side texture.
        horizontalBlock(b, PCBlocks.BUILDER.get(),
                orientable(b, "builder", tex("side"), tex("builder_front"), tex("side"), tex("side")));
        // cubeFrontBack puts front on the north face and back on the south face, and the facing
        // rotation then turns harvester_front toward the block's facing.
        horizontalBlock(b, PCBlocks.HARVESTER.get(),
                cubeFrontBack(b, "harvester", "harvester_front", "harvester_back", "side"));

        // === Machine blocks ===
        horizontalBlock(b, PCBlocks.MINER_COMPUTER.get(),
                cubeFrontBack(b, "miner_computer", "miner_computer_front", "side", "side"));
        // The roaster here and the big chest below only reference handwritten models by id;
        // nothing is generated for them, but both still get a block state and item model.
        simpleBlock(b, PCBlocks.ROASTER.get(), id("block/roaster")); // handwritten

        // === Chest (handwritten model) ===
        simpleBlock(b, PCBlocks.BIG_CHEST_BLOCK.get(), id("block/big_chest"));

        // === Crystal blocks (tinted item models) ===
        PCBlocks.BLOCKS.getEntries().stream()
                .map(DeferredHolder::get)
                .filter(block -> block instanceof CrystalBlock)
                .forEach(block -> {
                    // Every CrystalBlock registered in PCBlocks.BLOCKS shares the handwritten
                    // crystal_base model. The block state carries no tint; only the item model is
                    // tinted.
                    Identifier model = id("block/crystal_base");
                    b.blockStateOutput.accept(MultiVariantGenerator.dispatch(block,
                            BlockModelGenerators.plainVariant(model)));
                    // The dye name is the registry path with "_crystal" removed: red_crystal gives
                    // red and DyeColor.RED. That dye's diffuse color, made fully opaque, becomes a
                    // constant item tint. A remainder that is not a dye name falls back to white.
                    String color = BuiltInRegistries.BLOCK.getKey(block).getPath().replace("_crystal", "");
                    DyeColor dye = DyeColor.byName(color, DyeColor.WHITE);
                    b.registerSimpleTintedItemModel(block, model,
                            ItemModelUtils.constantTint(ARGB.opaque(dye.getTextureDiffuseColor())));
                });

        // === Handwritten blocks (skip model gen, just item models) ===
        for (String name : HANDWRITTEN_BLOCKS) {
            // The block is looked up as powercraft:<name>, and its item points at the handwritten
            // model powercraft:block/<name>. These are the same names filtered out of
            // getKnownBlocks.
            Block block = BuiltInRegistries.BLOCK.getValue(id(name));
            b.registerSimpleItemModel(block, id("block/" + name));
        }
    }

    // ================================================================
    // Helper Methods
    // ================================================================

    /** Belt template: TOP, BOTTOM, SIDE, PARTICLE slots. */
    private static final ModelTemplate BELT_TEMPLATE = new ModelTemplate(
            Optional.of(id("block/template_belt")),
            Optional.empty(),
            TextureSlot.TOP, TextureSlot.BOTTOM, TextureSlot.SIDE, TextureSlot.PARTICLE
    );

    /**
     * Create a belt model using the custom template, with the given top texture.
     */
    private Identifier beltModel(BlockModelGenerators b, String name, String topTexture) {
        // The top texture doubles as the particle, while bottom and side always use the shared
        // belt_down and belt_side. For example, name belt_speedy_east with top belt_speedy_3
        // writes powercraft:block/belt_speedy_east, parented to powercraft:block/template_belt.
        Identifier modelId = id("block/" + name);
        Material top = tex(topTexture);
        TextureMapping mapping = new TextureMapping()
                .put(TextureSlot.TOP, top)
                .put(TextureSlot.BOTTOM, tex("belt_down"))
                .put(TextureSlot.SIDE, tex("belt_side"))
                .put(TextureSlot.PARTICLE, top);
        BELT_TEMPLATE.create(modelId, mapping, b.modelOutput);
        return modelId;
    }

    /** Register a belt block with 4 facing models (north/south/west/east). */
    private void registerBelt(BlockModelGenerators b, Block block, String name) {
        // Each facing gets its own model and top texture instead of a rotated variant: north uses
        // the unsuffixed texture, west _1, south _2 and east _3. The item model reuses the north
        // model.
        Identifier north = beltModel(b, "belt_" + name + "_north", "belt_" + name);
        Identifier west = beltModel(b, "belt_" + name + "_west", "belt_" + name + "_1");
        Identifier south = beltModel(b, "belt_" + name + "_south", "belt_" + name + "_2");
        Identifier east = beltModel(b, "belt_" + name + "_east", "belt_" + name + "_3");

        b.blockStateOutput.accept(
                MultiVariantGenerator.dispatch(block)
                        .with(PropertyDispatch.initial(BlockStateProperties.HORIZONTAL_FACING)
                                .select(Direction.NORTH, BlockModelGenerators.plainVariant(north))
                                .select(Direction.SOUTH, BlockModelGenerators.plainVariant(south))
                                .select(Direction.WEST, BlockModelGenerators.plainVariant(west))
                                .select(Direction.EAST, BlockModelGenerators.plainVariant(east))));
        b.registerSimpleItemModel(block, north);
    }

    /** Register a simple block with a single model. Both blockstate and item use same model ID. */
    private void simpleBlock(BlockModelGenerators b, Block block, Identifier model) {
        // One unconditional variant covers every state, so none of the block's properties change
        // its model.
        b.blockStateOutput.accept(
                MultiVariantGenerator.dispatch(block, BlockModelGenerators.plainVariant(model)));
        b.registerSimpleItemModel(block, model);
    }

    /** Register a horizontal-facing block with a single model + y-axis rotation. */
    private void horizontalBlock(BlockModelGenerators b, Block block, Identifier model) {
        // ROTATION_HORIZONTAL_FACING adds a y rotation for each HORIZONTAL_FACING value, so the
        // model's north face ends up on the block's facing side.
        b.blockStateOutput.accept(
                MultiVariantGenerator.dispatch(block, BlockModelGenerators.plainVariant(model))
                        .with(BlockModelGenerators.ROTATION_HORIZONTAL_FACING));
        b.registerSimpleItemModel(block, model);
    }

    /** Create a cube_all model with all faces using one texture. */
    private Identifier cubeAll(BlockModelGenerators b, String name, Material texture) {
        // For example, cubeAll(b, "pulsar", tex("pulsar")) writes powercraft:block/pulsar with
        // every face using powercraft:block/pulsar; the cube_all parent also takes its particle
        // from that texture.
        Identifier modelId = id("block/" + name);
        ModelTemplates.CUBE_ALL.create(modelId,
                new TextureMapping().put(TextureSlot.ALL, texture), b.modelOutput);
        return modelId;
    }

    /** Create a cube model with one texture per face; the particle uses the north texture. */
    private Identifier cubeSix(BlockModelGenerators b, String name,
                                String north, String south, String east, String west, String up, String down) {
        // Textures come in north, south, east, west, up, down order and are wrapped by tex. The
        // splitter's call thus puts splitter4 on north, splitter5 south, splitter2 east, splitter3
        // west, splitter1 up and splitter0 down, with splitter4 also as particle.
        Identifier modelId = id("block/" + name);
        TextureMapping mapping = new TextureMapping()
                .put(TextureSlot.NORTH, tex(north))
                .put(TextureSlot.SOUTH, tex(south))
                .put(TextureSlot.EAST, tex(east))
                .put(TextureSlot.WEST, tex(west))
                .put(TextureSlot.UP, tex(up))
                .put(TextureSlot.DOWN, tex(down))
                .put(TextureSlot.PARTICLE, tex(north));
        ModelTemplates.CUBE.create(modelId, mapping, b.modelOutput);
        return modelId;
    }

    /** Create a cube with front and back textures and one texture for the other faces. */
    private Identifier cubeFrontBack(BlockModelGenerators b, String name,
                                      String front, String back, String side) {
        // East, west, up and down all share side. A caller wanting a plain back passes the side
        // texture again, as the miner computer does.
        return cubeSix(b, name, front, back, side, side, side, side);
    }

    /** Orientable template with a particle slot. */
    private static final ModelTemplate ORIENTABLE_WITH_PARTICLE = new ModelTemplate(
            Optional.of(Identifier.withDefaultNamespace("block/orientable")),
            Optional.empty(),
            TextureSlot.TOP, TextureSlot.FRONT, TextureSlot.SIDE, TextureSlot.PARTICLE
    );

    /** Orientable template without a particle slot. */
    private static final ModelTemplate ORIENTABLE_NO_PARTICLE = new ModelTemplate(
            Optional.of(Identifier.withDefaultNamespace("block/orientable")),
            Optional.empty(),
            TextureSlot.TOP, TextureSlot.FRONT, TextureSlot.SIDE
    );

    /** Create an orientable model with TOP, FRONT, SIDE textures and an optional particle. */
    private Identifier orientable(BlockModelGenerators b, String name,
                                   Material side, Material front, Material top, Material particle) {
        // Both templates share the vanilla orientable parent and differ only in whether PARTICLE
        // is a required slot. The mapping gains a particle entry only when one is given, so null
        // is an accepted argument.
        Identifier modelId = id("block/" + name);
        TextureMapping mapping = new TextureMapping()
                .put(TextureSlot.TOP, top)
                .put(TextureSlot.FRONT, front)
                .put(TextureSlot.SIDE, side);
        if (particle != null) {
            mapping.put(TextureSlot.PARTICLE, particle);
            ORIENTABLE_WITH_PARTICLE.create(modelId, mapping, b.modelOutput);
        } else {
            ORIENTABLE_NO_PARTICLE.create(modelId, mapping, b.modelOutput);
        }
        return modelId;
    }

    /**
     * Every generated model id, texture and handwritten model reference in this provider is built
     * here in the powercraft namespace.
     */
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("powercraft", path);
    }

    /** Reference a texture in the powercraft namespace. */
    private static Material tex(String path) {
        // Prefixes block/, so tex("side") names powercraft:block/side.
        return new Material(id("block/" + path));
    }

    /** Reference a texture in the minecraft namespace. */
    private static Material vanillaTex(String path) {
        // Same block/ prefix in the minecraft namespace: vanillaTex("iron_block") names
        // minecraft:block/iron_block.
        return new Material(Identifier.withDefaultNamespace("block/" + path));
    }
}
