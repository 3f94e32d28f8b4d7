/*
 * Generates blockstate JSON, block models and item models for the mod's blocks during data
 * generation, under the "powercraft" namespace. registerStatesAndModels builds each model through
 * the models() builders. It then binds the model to a block with a variant builder, simpleBlock or
 * horizontalBlock, and writes the matching item model with simpleBlockItem. The private helpers
 * beltModel, cubeSixTextures and the two blockItem overloads only assemble builders or item-model
 * references for that one method. Models are created before the block registration that uses them,
 * and render-type tweaks are applied to a builder before it is bound.
 */
package com.rennelin.powercraft.common.datagen.states;

import com.rennelin.powercraft.common.block.BlockElevator;
import com.rennelin.powercraft.common.block.CrystalBlock;
import com.rennelin.powercraft.init.PCBlocks;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.client.model.generators.BlockModelBuilder;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

public class PCBlockStateProvider extends BlockStateProvider {
    /**
     * Passes the fixed namespace "powercraft" to the parent, so every modLoc call below resolves
     * under that namespace; the helper lets the parent check that referenced parents and textures
     * exist.
     */
    public PCBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "powercraft", exFileHelper);
    }

    /**
     * Called by the parent provider when data generation runs; each block gets its states and
     * models from the calls below, in the order written.
     */
    @Override
    protected void registerStatesAndModels() {
        // Each belt type gets four flat models that differ only in their top texture: the plain
        // name for north and the suffixes _1, _2 and _3 for west, south and east. For example,
        // facing WEST picks belt_normal_west, whose top is block/belt_normal_1.
        BlockModelBuilder modelNormalNorth = beltModel("belt_normal_north", modLoc("block/belt_normal"));
        BlockModelBuilder modelNormalWest = beltModel("belt_normal_west", modLoc("block/belt_normal_1"));
        BlockModelBuilder modelNormalSouth = beltModel("belt_normal_south", modLoc("block/belt_normal_2"));
        BlockModelBuilder modelNormalEast = beltModel("belt_normal_east", modLoc("block/belt_normal_3"));

        // Direction is shown by switching to a different model for each HORIZONTAL_FACING value,
        // with no y-rotation on any variant, so the belt's orientation comes entirely from the
        // chosen top texture. The same pattern repeats for the six belt types below.
        getVariantBuilder(PCBlocks.NORMAL_BELT.get())
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)
                .modelForState().modelFile(modelNormalNorth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH)
                .modelForState().modelFile(modelNormalSouth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST)
                .modelForState().modelFile(modelNormalWest).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST)
                .modelForState().modelFile(modelNormalEast).addModel();

        BlockModelBuilder modelDetectorNorth = beltModel("belt_detector_north", modLoc("block/belt_detector"));
        BlockModelBuilder modelDetectorWest = beltModel("belt_detector_west", modLoc("block/belt_detector_1"));
        BlockModelBuilder modelDetectorSouth = beltModel("belt_detector_south", modLoc("block/belt_detector_2"));
        BlockModelBuilder modelDetectorEast = beltModel("belt_detector_east", modLoc("block/belt_detector_3"));

        getVariantBuilder(PCBlocks.DETECTOR_BELT.get())
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)
                .modelForState().modelFile(modelDetectorNorth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH)
                .modelForState().modelFile(modelDetectorSouth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST)
                .modelForState().modelFile(modelDetectorWest).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST)
                .modelForState().modelFile(modelDetectorEast).addModel();

        BlockModelBuilder modelSpeedyNorth = beltModel("belt_speedy_north", modLoc("block/belt_speedy"));
        BlockModelBuilder modelSpeedyWest = beltModel("belt_speedy_west", modLoc("block/belt_speedy_1"));
        BlockModelBuilder modelSpeedySouth = beltModel("belt_speedy_south", modLoc("block/belt_speedy_2"));
        BlockModelBuilder modelSpeedyEast = beltModel("belt_speedy_east", modLoc("block/belt_speedy_3"));

        getVariantBuilder(PCBlocks.SPEEDY_BELT.get())
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)
                .modelForState().modelFile(modelSpeedyNorth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH)
                .modelForState().modelFile(modelSpeedySouth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST)
                .modelForState().modelFile(modelSpeedyWest).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST)
                .modelForState().modelFile(modelSpeedyEast).addModel();

        BlockModelBuilder modelSeparatorNorth = beltModel("belt_separator_north", modLoc("block/belt_separator"));
        BlockModelBuilder modelSeparatorWest = beltModel("belt_separator_west", modLoc("block/belt_separator_1"));
        BlockModelBuilder modelSeparatorSouth = beltModel("belt_separator_south", modLoc("block/belt_separator_2"));
        BlockModelBuilder modelSeparatorEast = beltModel("belt_separator_east", modLoc("block/belt_separator_3"));

        getVariantBuilder(PCBlocks.SEPARATOR_BELT.get())
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)
                .modelForState().modelFile(modelSeparatorNorth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH)
                .modelForState().modelFile(modelSeparatorSouth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST)
                .modelForState().modelFile(modelSeparatorWest).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST)
                .modelForState().modelFile(modelSeparatorEast).addModel();

        BlockModelBuilder modelEjectorNorth = beltModel("belt_ejector_north", modLoc("block/belt_ejector"));
        BlockModelBuilder modelEjectorWest = beltModel("belt_ejector_west", modLoc("block/belt_ejector_1"));
        BlockModelBuilder modelEjectorSouth = beltModel("belt_ejector_south", modLoc("block/belt_ejector_2"));
        BlockModelBuilder modelEjectorEast = beltModel("belt_ejector_east", modLoc("block/belt_ejector_3"));

        getVariantBuilder(PCBlocks.EJECTION_BELT.get())
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)
                .modelForState().modelFile(modelEjectorNorth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH)
                .modelForState().modelFile(modelEjectorSouth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST)
                .modelForState().modelFile(modelEjectorWest).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST)
                .modelForState().modelFile(modelEjectorEast).addModel();

        BlockModelBuilder modelRedirectorNorth = beltModel("belt_redirector_north", modLoc("block/belt_redirector"));
        BlockModelBuilder modelRedirectorWest = beltModel("belt_redirector_west", modLoc("block/belt_redirector_1"));
        BlockModelBuilder modelRedirectorSouth = beltModel("belt_redirector_south", modLoc("block/belt_redirector_2"));
        BlockModelBuilder modelRedirectorEast = beltModel("belt_redirector_east", modLoc("block/belt_redirector_3"));

        getVariantBuilder(PCBlocks.REDIRECTOR_BELT.get())
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)
                .modelForState().modelFile(modelRedirectorNorth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH)
                .modelForState().modelFile(modelRedirectorSouth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST)
                .modelForState().modelFile(modelRedirectorWest).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST)
                .modelForState().modelFile(modelRedirectorEast).addModel();

        BlockModelBuilder modelBreakNorth = beltModel("belt_break_north", modLoc("block/belt_break"));
        BlockModelBuilder modelBreakWest = beltModel("belt_break_west", modLoc("block/belt_break_1"));
        BlockModelBuilder modelBreakSouth = beltModel("belt_break_south", modLoc("block/belt_break_2"));
        BlockModelBuilder modelBreakEast = beltModel("belt_break_east", modLoc("block/belt_break_3"));

        getVariantBuilder(PCBlocks.BREAK_BELT.get())
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH)
                .modelForState().modelFile(modelBreakNorth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH)
                .modelForState().modelFile(modelBreakSouth).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.WEST)
                .modelForState().modelFile(modelBreakWest).addModel()
                .partialState().with(BlockStateProperties.HORIZONTAL_FACING, Direction.EAST)
                .modelForState().modelFile(modelBreakEast).addModel();

        // Elevator models are plain cubes with one texture on all six faces; particle is set to
        // that same texture so break particles match the block.
        var modelUp =
                models().cubeAll("elevator_up_block", modLoc("block/elevator_up"))
                        .texture("particle", modLoc("block/elevator_up"));
        var modelDown =
                models().cubeAll("elevator_down_block", modLoc("block/elevator_down"))
                        .texture("particle", modLoc("block/elevator_down"));

        // TYPE is an integer property: value 0 shows the up model and value 1 the down model, and
        // only these two values are mapped here.
        getVariantBuilder(PCBlocks.ELEVATOR.get())
                .partialState().with(BlockElevator.TYPE, 0)
                .modelForState().modelFile(modelUp).addModel()
                .partialState().with(BlockElevator.TYPE, 1)
                .modelForState().modelFile(modelDown).addModel();

        var modelHolo =
                models().cubeAll("holo", modLoc("block/holo"))
                        .texture("particle", modLoc("block/holo"));
        // The cutout render type lets fully transparent texels of the holo texture draw as holes
        // instead of being filled in.
        modelHolo.renderType("cutout");
        simpleBlock(PCBlocks.HOLO.get(), modelHolo);
        simpleBlockItem(PCBlocks.HOLO.get(), modelHolo);

        // withDefaultNamespace points at the vanilla spawner texture, so this block needs no
        // texture of its own.
        var modelMobSpawner = models().cubeAll("mob_spawner", ResourceLocation.withDefaultNamespace("block/spawner"));
        simpleBlock(PCBlocks.MOB_SPAWNER.get(), modelMobSpawner);
        simpleBlockItem(PCBlocks.MOB_SPAWNER.get(), modelMobSpawner);

        // Arguments follow the helper's north, south, east, west, up, down order: north splitter4,
        // south splitter5, east splitter2, west splitter3, up splitter1, down splitter0. The
        // helper reorders them for models().cube and uses splitter4, the north texture, for
        // particles.
        var modelSplitter = cubeSixTextures("splitter", "splitter4", "splitter5", "splitter2",
                "splitter3", "splitter1", "splitter0");
        // The fishing machine and pulsar models are built here but bound to their blocks further
        // down; the fishing machine reuses the vanilla iron block texture on every face.
        var modelFishingMachine = models().cubeAll("fishing_machine", ResourceLocation.withDefaultNamespace("block/iron_block"));
        var modelPulsar = models().cubeAll("pulsar", modLoc("block/pulsar"));

        // orientable takes side, front and top textures; because the block is registered through
        // simpleBlock, every state uses this unrotated model, so the front always faces the
        // model's default direction.
        BlockModelBuilder modelWorkbench =
                models().orientable("automatic_workbench", modLoc("block/side"), modLoc("block/workbench_front"), modLoc("block/workbench_top"))
                        .texture("particle", modLoc("block/side"));
        simpleBlock(PCBlocks.AUTOMATIC_WORKBENCH.get(), modelWorkbench);
        simpleBlockItem(PCBlocks.AUTOMATIC_WORKBENCH.get(), modelWorkbench);

        // The roaster is a single box 10 pixels tall rather than a full cube, built on the vanilla
        // block/block parent, so only the faces listed here render. Only the bottom face, which
        // lies on the block boundary, carries a cullface; the top at y=10 sits inside the block
        // space and is always drawn. Each side face samples the texture band from v=10 to v=16,
        // six pixel rows, spread over the ten-pixel-high face.
        BlockModelBuilder modelRoaster = models().withExistingParent("roaster", "block/block")
                .texture("particle", modLoc("block/roaster_side"))
                .texture("side", modLoc("block/roaster_side"))
                .texture("top", modLoc("block/roaster_top"))
                .texture("bottom", modLoc("block/roaster_down"))
                .element()
                .from(0, 0, 0)
                .to(16, 10, 16)
                .face(Direction.DOWN).texture("#bottom").cullface(Direction.DOWN).end()
                .face(Direction.UP).texture("#top").end()
                .face(Direction.NORTH).texture("#side").uvs(0, 10, 16, 16).end()
                .face(Direction.SOUTH).texture("#side").uvs(0, 10, 16, 16).end()
                .face(Direction.WEST).texture("#side").uvs(0, 10, 16, 16).end()
                .face(Direction.EAST).texture("#side").uvs(0, 10, 16, 16).end()
                .end();
        simpleBlock(PCBlocks.ROASTER.get(), modelRoaster);
        simpleBlockItem(PCBlocks.ROASTER.get(), modelRoaster);

        // The harvester uses the six-texture cube parent with its front on north and its back on
        // south. horizontalBlock below rotates the model around y by the block's facing: NORTH
        // gets no rotation, so the front face points wherever the block faces.
        BlockModelBuilder modelHarvester = models().withExistingParent("harvester", "block/cube")
                .texture("particle", modLoc("block/side"))
                .texture("north", modLoc("block/harvester_front"))
                .texture("south", modLoc("block/harvester_back"))
                .texture("up", modLoc("block/side"))
                .texture("down", modLoc("block/side"))
                .texture("east", modLoc("block/side"))
                .texture("west", modLoc("block/side"));

        horizontalBlock(PCBlocks.HARVESTER.get(), modelHarvester);
        simpleBlockItem(PCBlocks.HARVESTER.get(), modelHarvester);

        // The replacer model is made here but registered further down with simpleBlock, so unlike
        // the builder it gets no per-facing rotation.
        BlockModelBuilder modelReplacer =
                models().orientable("replacer", modLoc("block/side"), modLoc("block/replacer_side"), modLoc("block/replacer_top"));
        // Same layout as the harvester, but only the north face has its own texture; every other
        // face uses the shared side texture.
        BlockModelBuilder modelMinerComputer =
                models().withExistingParent("miner_computer", "block/cube")
                        .texture("particle", modLoc("block/side"))
                        .texture("north", modLoc("block/miner_computer_front"))
                        .texture("south", modLoc("block/side"))
                        .texture("up", modLoc("block/side"))
                        .texture("down", modLoc("block/side"))
                        .texture("east", modLoc("block/side"))
                        .texture("west", modLoc("block/side"));
        horizontalBlock(PCBlocks.MINER_COMPUTER.get(), modelMinerComputer);
        simpleBlockItem(PCBlocks.MINER_COMPUTER.get(), modelMinerComputer);


        simpleBlock(PCBlocks.REPLACER.get(), modelReplacer);
        simpleBlockItem(PCBlocks.REPLACER.get(), modelReplacer);

        // The builder reuses the side texture for the orientable top, and horizontalBlock turns
        // the builder_front face toward the block's facing.
        BlockModelBuilder modelBuilder = models().orientable("builder", modLoc("block/side"), modLoc("block/builder_front"), modLoc("block/side"));
        modelBuilder.texture("particle", modLoc("block/side"));
        horizontalBlock(PCBlocks.BUILDER.get(), modelBuilder);
        simpleBlockItem(PCBlocks.BUILDER.get(), modelBuilder);

        simpleBlock(PCBlocks.FISHING_MACHINE.get(), modelFishingMachine);
        simpleBlockItem(PCBlocks.FISHING_MACHINE.get(), modelFishingMachine);

        simpleBlock(PCBlocks.PULSAR.get(), modelPulsar);
        simpleBlockItem(PCBlocks.PULSAR.get(), modelPulsar);

        simpleBlock(PCBlocks.SPLITTER.get(), modelSplitter);
        simpleBlockItem(PCBlocks.SPLITTER.get(), modelSplitter);

        // These three blocks get only item models; this provider produces no blockstate or block
        // model for them. Each item model is an unchecked reference to powercraft:block/<registry
        // path>, so generation does not verify that the referenced model exists.
        blockItem(PCBlocks.TELEPORTER);
        blockItem(PCBlocks.HOLOGRAM);
        blockItem(PCBlocks.LASER);
        // The big chest is one full-size element textured with vanilla red stained glass;
        // emissivity 15 for both block and sky light makes every face render at full brightness
        // regardless of surrounding light.
        BlockModelBuilder modelBigChest = models().withExistingParent("big_chest","block/block")
                .texture("all", ResourceLocation.withDefaultNamespace("block/red_stained_glass"))
                .texture("particle", ResourceLocation.withDefaultNamespace("block/red_stained_glass"))
                .element()
                .from(0,0,0)
                .to(16,16,16)
                .allFaces((face, builder) -> builder.texture("#all").emissivity(15,15).end())
                .end();
        // The translucent render type lets the partly transparent glass texture blend with what is
        // behind it instead of being drawn opaque or cut out.
        modelBigChest.renderType("translucent");

        simpleBlock(PCBlocks.BIG_CHEST_BLOCK.get(), modelBigChest);
        simpleBlockItem(PCBlocks.BIG_CHEST_BLOCK.get(), modelBigChest);

        // Each belt item points at its type's north variant model, so the inventory icon shows the
        // base top texture without a suffix.
        beltItems(PCBlocks.NORMAL_BELT, "normal");
        beltItems(PCBlocks.DETECTOR_BELT, "detector");
        beltItems(PCBlocks.SPEEDY_BELT, "speedy");
        beltItems(PCBlocks.SEPARATOR_BELT, "separator");
        beltItems(PCBlocks.EJECTION_BELT, "ejector");
        beltItems(PCBlocks.REDIRECTOR_BELT, "redirector");
        beltItems(PCBlocks.BREAK_BELT, "break");
        // The elevator item reuses the up model, the one shown for TYPE 0.
        simpleBlockItem(PCBlocks.ELEVATOR.get(), modelUp);


        // All sixteen crystal colours share the single model built below, so nothing in the
        // generated files tells them apart; the faces carry tint index 0 for a colour handler to
        // act on.
        List<DeferredBlock<CrystalBlock>> crystals = List.of(
                PCBlocks.WHITE_CRYSTAL, PCBlocks.ORANGE_CRYSTAL, PCBlocks.MAGENTA_CRYSTAL, PCBlocks.LIGHT_BLUE_CRYSTAL,
                PCBlocks.YELLOW_CRYSTAL, PCBlocks.LIME_CRYSTAL, PCBlocks.PINK_CRYSTAL, PCBlocks.GRAY_CRYSTAL,
                PCBlocks.LIGHT_GRAY_CRYSTAL, PCBlocks.CYAN_CRYSTAL, PCBlocks.PURPLE_CRYSTAL, PCBlocks.BLUE_CRYSTAL,
                PCBlocks.BROWN_CRYSTAL, PCBlocks.GREEN_CRYSTAL, PCBlocks.RED_CRYSTAL, PCBlocks.BLACK_CRYSTAL
        );

        // Because elements are added to this model, they replace the elements inherited from
        // cube_all; "all" points at crystal_base, and the cutout render type lets transparent
        // texels between the shards show through.
        BlockModelBuilder crystalModel = models().withExistingParent("crystal_base", "minecraft:block/cube_all")
                .texture("all", modLoc("block/crystal_base"))
                .renderType("minecraft:cutout");

        // Four corner shards, each 5 by 3 pixels in plan and 7.1 pixels tall, start at y=7. The
        // third one is raised two pixels, so its top at 16.1 reaches a tenth of a pixel above the
        // block. Every face uses tint index 0 and full emissivity, like the rest of the crystal.
        crystalModel.element().from(0, 7, 0).to(5, 14.1f, 3).allFaces((dir, face) ->
                face.texture("#all").tintindex(0).emissivity(15, 15).end()).end();
        crystalModel.element().from(11, 7, 0).to(16, 14.1f, 3).allFaces((dir, face) ->
                face.texture("#all").tintindex(0).emissivity(15, 15).end()).end();
        crystalModel.element().from(2, 9, 12).to(7, 16.1f, 15).allFaces((dir, face) ->
                face.texture("#all").tintindex(0).emissivity(15, 15).end()).end();
        crystalModel.element().from(11, 7, 13).to(16, 14.1f, 16).allFaces((dir, face) ->
                face.texture("#all").tintindex(0).emissivity(15, 15).end()).end();
        // The core body runs from y=0 to 11.1. Its x and z range of 2.01 to 13.99 keeps its side
        // faces just inside the planes of the slab above, whose edges are at 2 and 14, instead of
        // sharing those planes. Its top face carries a cullface toward UP, so it is skipped
        // whenever the neighbour above hides that side, although it sits at y=11.1 rather than on
        // the block edge.
        crystalModel.element().from(2.01f, 0, 2.01f).to(13.99f, 11.1f, 13.99f).allFaces((dir, face) -> {
            face.texture("#all").tintindex(0).emissivity(15, 15);
            if (dir == Direction.UP) face.cullface(Direction.UP);
            face.end();
        }).end();
        // A thin slab from y=11 to 12 overlaps the core's top tenth of a pixel; its bottom face
        // carries a cullface toward DOWN, so it is skipped whenever the block below hides that
        // side.
        crystalModel.element().from(2, 11, 2).to(14, 12, 14).allFaces((dir, face) -> {
            face.texture("#all").tintindex(0).emissivity(15, 15);
            if (dir == Direction.DOWN) face.cullface(Direction.DOWN);
            face.end();
        }).end();

        // Each crystal block gets the one model for every state and an item model that points at
        // crystal_base.
        for (var crystal : crystals) {
            simpleBlock(crystal.get(), crystalModel);
            simpleBlockItem(crystal.get(), crystalModel);

        }


    }

    /**
     * Builds a belt's item model from its north variant name; for example, kind "speedy" gives
     * block/belt_speedy_north.
     */
    private void beltItems(DeferredBlock<?> belt, String kind) {
        blockItem(belt, "belt_" + kind + "_north");
    }

    /**
     * Parameters arrive in north, south, east, west, up, down order, but models().cube expects
     * down, up, north, south, east, west, so the call reorders them. Each name is prefixed with
     * block/ under the mod namespace, and particle uses the north texture.
     */
    private BlockModelBuilder cubeSixTextures(String name, String north, String south, String east, String west, String up, String down) {
        return models().cube(name,
                        modLoc("block/" + down),
                        modLoc("block/" + up),
                        modLoc("block/" + north),
                        modLoc("block/" + south),
                        modLoc("block/" + east),
                        modLoc("block/" + west))
                .texture("particle", modLoc("block/" + north));
    }

    /**
     * A belt model is one 16 by 1 by 16 slab on the vanilla block/block parent, with faces that
     * refer to the #top, #bottom and #side variables. The element's end() returns to the model
     * builder, which is why the texture assignments can follow it. Bottom and sides are the same
     * for every belt, while top and particle come from topTexture.
     */
    private BlockModelBuilder beltModel(String name, ResourceLocation topTexture) {
        return models()
                .withExistingParent(name, "block/block")
                .element()
                .from(0, 0, 0)
                .to(16, 1, 16)

                .face(Direction.UP).texture("#top").end()
                .face(Direction.DOWN).texture("#bottom").end()
                .face(Direction.NORTH).texture("#side").end()
                .face(Direction.SOUTH).texture("#side").end()
                .face(Direction.EAST).texture("#side").end()
                .face(Direction.WEST).texture("#side").end()
                .end()

                // Textures
                .texture("top", topTexture)
                .texture("bottom", modLoc("block/belt_down"))
                .texture("particle", topTexture)
                .texture("side", modLoc("block/belt_side"));
    }

    /**
     * Writes an item model pointing at powercraft:block/<registry path of the block> without
     * checking that the model file exists; it is used above for the teleporter, hologram and
     * laser.
     */
    private void blockItem(DeferredBlock<?> deferredBlock) {
        this.simpleBlockItem(deferredBlock.get(), new ModelFile.UncheckedModelFile(ResourceLocation.fromNamespaceAndPath("powercraft",
                "block/" + deferredBlock.getId().getPath())));
    }

    /**
     * Same as the one-argument form, but with an explicit model name, so a belt item can point at
     * a variant model whose name differs from the block's registry path.
     */
    private void blockItem(DeferredBlock<?> deferredBlock, String modelName) {
        this.simpleBlockItem(deferredBlock.get(), new ModelFile.UncheckedModelFile(ResourceLocation.fromNamespaceAndPath("powercraft",
                "block/" + modelName)));
    }


}
