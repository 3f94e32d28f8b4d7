/*
 * Generates the mod's crafting recipes as data. buildRecipes registers one shapeless recipe that
 * turns crystals into dust, then a long list of shaped recipes, each built through quickShaped.
 * quickShaped takes the pattern rows and a map from each pattern symbol to either an item tag or
 * an item, and turns them into a ShapedRecipeBuilder with one "has_" unlock criterion per
 * ingredient. A recipe is saved under its result item's registry id unless a suffix is given,
 * which is how two recipes for the same belt avoid sharing an id. The RecipeOutput passed down is
 * the only thing the calls share.
 */
package com.rennelin.powercraft.common.datagen.recipes;

import com.rennelin.powercraft.common.datagen.tags.PCItemTagsProvider;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/**
 * Every recipe is written through the RecipeOutput given to buildRecipes, and the class keeps no
 * fields of its own.
 */
public class PCRecipeProvider extends RecipeProvider {

    /**
     * The registry lookup future is only forwarded to the base provider; the recipes below read
     * items and tags directly and never consult it.
     */
    public PCRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * Recipe ids must be unique within a run, so a result crafted in more than one way needs an
     * explicit id or a suffix. The belts are the only results listed twice. The order of the
     * recipes does not matter: the teleporter uses the teleporter core before that core's recipe
     * is listed, because ingredients name registered items, not recipes.
     */
    @Override
    protected void buildRecipes(RecipeOutput recipeOutput) {
        // One item from the crystal tag yields 24 dust. The explicit id keeps this recipe apart
        // from the dust's default id. The recipe unlocks once the player holds any item in the
        // tag.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, PCItems.CRYSTAL_DUST.get(), 24)
                .requires(PCItemTagsProvider.CRYSTALS)
                .unlockedBy("has_crystal", has(PCItemTagsProvider.CRYSTALS))
                .save(recipeOutput, ResourceLocation.fromNamespaceAndPath("powercraft", "crystal_dust_from_crystals"));
// Activator
        quickShaped(recipeOutput, PCItems.ACTIVATOR.get(), 1, List.of(
                "IXI", " R ", " I "
        ), Map.of('X', PCItemTagsProvider.CRYSTALS, 'I', Items.IRON_INGOT, 'R', Items.REDSTONE));

        // Pulsar
        quickShaped(recipeOutput, PCBlocks.PULSAR.get(), 1, List.of(
                "RRR", "RTR", "RRR"
        ), Map.of('R', Items.REDSTONE, 'T', Items.CLOCK));
// Scanner
        quickShaped(recipeOutput, PCItems.SCANNER.get(), 1, List.of(
                " RD", "GCG", "DR "
        ), Map.of('G', Items.GOLD_INGOT, 'D', Items.DIAMOND, 'C', PCItemTagsProvider.CRYSTALS, 'R', Items.REDSTONE));

// Sensor Core
        quickShaped(recipeOutput, PCItems.SENSOR_CORE.get(), 1, List.of(
                "RGE", "ICI", "EGR"
        ), Map.of('C', PCItemTagsProvider.CRYSTALS, 'R', Items.REDSTONE, 'E', Items.ENDER_PEARL,
                'I', Items.IRON_INGOT, 'G', Items.GOLD_INGOT));

// Annihilation Core
        quickShaped(recipeOutput, PCItems.ANNIHILATION_CORE.get(), 1, List.of(
                "ILI", "GPG", "RRR"
        ), Map.of('I', Items.IRON_INGOT, 'L', Items.GLASS_PANE, 'G', Items.GOLD_INGOT,
                'R', Items.REDSTONE, 'P', Items.DIAMOND_PICKAXE));

// Formation Core
        quickShaped(recipeOutput, PCItems.FORMATION_CORE.get(), 1, List.of(
                "ILI", "GDG", "RRR"
        ), Map.of('I', Items.IRON_INGOT, 'L', Items.GLASS_PANE, 'G', Items.GOLD_INGOT,
                'R', Items.REDSTONE, 'D', Items.DIAMOND));

// Crafting Core
        quickShaped(recipeOutput, PCItems.CRAFTING_CORE.get(), 1, List.of(
                "#R#", "EXE", "#R#"
        ), Map.of('X', PCItemTagsProvider.CRYSTALS, 'E', Items.ENDER_PEARL,
                '#', Items.CRAFTING_TABLE, 'R', Items.REDSTONE));

// Crafting Tool
        quickShaped(recipeOutput, PCItems.CRAFTING_TOOL.get(), 1, List.of(
                "RI ", "GXG", " IR"
        ), Map.of('X', PCItems.CRAFTING_CORE.get(), 'G', Items.GLOWSTONE_DUST,
                'I', Items.IRON_INGOT, 'R', Items.REDSTONE));

// Holo
        quickShaped(recipeOutput, PCBlocks.HOLO.get(), 1, List.of(
                "GGG", "RBP", "GGG"
        ), Map.of('R', Items.RED_DYE, 'G', Items.GLASS, 'B', Items.BLUE_DYE, 'P', Items.GREEN_DYE));

// Hologram and hologram helmet
        quickShaped(recipeOutput, PCBlocks.HOLOGRAM.get(), 1, List.of(
                "GGG", "HHH", "IOI"
        ), Map.of('I', Items.IRON_INGOT, 'G', Items.GLASS, 'H', PCBlocks.HOLO.get(), 'O', PCItems.SCANNER.get()));
        // The blank third row holds no ingredients; a space in a pattern is always an empty slot,
        // so only the top two rows need filling.
        quickShaped(recipeOutput, PCItems.HOLOGRAM_HELMET.get(), 1, List.of(
                "I I", "GHG", "   "
        ), Map.of('I', Items.IRON_INGOT, 'G', Items.GLASS_PANE, 'H', PCBlocks.HOLOGRAM.get()));

// Laser
        quickShaped(recipeOutput, PCBlocks.LASER.get(), 1, List.of(
                " ID", " P ", "SRS"
        ), Map.of('S', Items.STONE, 'P', ItemTags.PLANKS, 'D', Items.DIAMOND,
                'R', Items.REDSTONE, 'I', Items.IRON_BLOCK));

// Laser Sensor
        quickShaped(recipeOutput, PCBlocks.LASER_SENSOR.get(), 1, List.of(
                "GGG", "GCG", "SRS"
        ), Map.of('G', Items.GLASS, 'S', Items.STONE, 'C', PCItems.SENSOR_CORE.get(),
                'R', Items.REDSTONE));

// Mirror
        quickShaped(recipeOutput, PCBlocks.MIRROR.get(), 1, List.of(
                "GGG", "GIG", "N N"
        ), Map.of('G', Items.GLASS_PANE, 'I', Items.IRON_BLOCK, 'N', Items.IRON_INGOT));

// Lenses
        quickShaped(recipeOutput, PCItems.LENS_DAMAGE.get(), 1, List.of(
                "IXI", "XPX", "IDI"
        ), Map.of('X', Items.GLASS, 'P', PCBlocks.RED_CRYSTAL.get(), 'I', Items.IRON_INGOT, 'D', Items.DIAMOND));
        // The lens recipes share one layout and differ only in the crystal block at the centre:
        // the damage lens above uses the red crystal, this one the blue.
        quickShaped(recipeOutput, PCItems.LENS_EXTENDED.get(), 1, List.of(
                "IXI", "XPX", "IDI"
        ), Map.of('X', Items.GLASS, 'P', PCBlocks.BLUE_CRYSTAL.get(), 'I', Items.IRON_INGOT, 'D', Items.DIAMOND));
        // Same layout with the orange crystal at the centre.
        quickShaped(recipeOutput, PCItems.LENS_LOOT.get(), 1, List.of(
                "IXI", "XPX", "IDI"
        ), Map.of('X', Items.GLASS, 'P', PCBlocks.ORANGE_CRYSTAL.get(), 'I', Items.IRON_INGOT, 'D', Items.DIAMOND));
        // Same layout with the green crystal at the centre.
        quickShaped(recipeOutput, PCItems.LENS_SENSOR.get(), 1, List.of(
                "IXI", "XPX", "IDI"
        ), Map.of('X', Items.GLASS, 'P', PCBlocks.GREEN_CRYSTAL.get(), 'I', Items.IRON_INGOT, 'D', Items.DIAMOND));

// Automatic Workbench
        quickShaped(recipeOutput, PCBlocks.AUTOMATIC_WORKBENCH.get(), 1, List.of(
                "IXI", "IYI", "IZI"
        ), Map.of('I', Items.IRON_INGOT, 'X', Items.DIAMOND, 'Y', PCItems.CRAFTING_CORE.get(),
                'Z', Items.REDSTONE));

// Roaster
        quickShaped(recipeOutput, PCBlocks.ROASTER.get(), 1, List.of(
                "BBB", "OFO", "OOO"
        ), Map.of('B', Items.IRON_BARS, 'O', Items.OBSIDIAN, 'F', Items.FLINT_AND_STEEL));

// Builder
        quickShaped(recipeOutput, PCBlocks.BUILDER.get(), 1, List.of(
                "IFI", "IDI", "IRI"
        ), Map.of('I', Items.IRON_INGOT, 'F', PCItems.FORMATION_CORE.get(),
                'R', Items.REDSTONE, 'D', Items.DISPENSER));

// Harvester
        quickShaped(recipeOutput, PCBlocks.HARVESTER.get(), 1, List.of(
                "IAI", "IDI", "IRI"
        ), Map.of('I', Items.IRON_INGOT, 'A', PCItems.ANNIHILATION_CORE.get(),
                'R', Items.REDSTONE, 'D', Items.DISPENSER));

// Replacer
        quickShaped(recipeOutput, PCBlocks.REPLACER.get(), 1, List.of(
                "IBI", "IRI", "IHI"
        ), Map.of('I', Items.IRON_INGOT, 'B', PCBlocks.BUILDER.get(),
                'R', Items.REDSTONE, 'H', PCBlocks.HARVESTER.get()));

// Normal Compressor
        quickShaped(recipeOutput, PCItems.NORMAL_COMPRESSOR.get(), 1, List.of(
                " L ", "LCL", " L "
        ), Map.of('C', Items.CHEST, 'L', Items.LEVER));

// Ender Compressor
        quickShaped(recipeOutput, PCItems.ENDER_COMPRESSOR.get(), 1, List.of(
                " L ", "LEL", " L "
        ), Map.of('E', Items.ENDER_CHEST, 'L', Items.LEVER));

// Teleporter
        quickShaped(recipeOutput, PCBlocks.TELEPORTER.get(), 1, List.of(
                "PPP", "PVP", "SSS"
        ), Map.of('V', PCItems.TELEPORTER_CORE.get(), 'P', Items.GLASS_PANE, 'S', Items.IRON_INGOT));

// Teleporter Core
        quickShaped(recipeOutput, PCItems.TELEPORTER_CORE.get(), 1, List.of(
                "EOE", "OVO", "EOE"
        ), Map.of('V', PCBlocks.RED_CRYSTAL.get(), 'O', Items.OBSIDIAN, 'E', Items.ENDER_PEARL));

// NORMAL BELT - 2 recipes (4x from leather, 1x from paper)
        quickShaped(recipeOutput, PCBlocks.NORMAL_BELT.get(), 4, List.of(
                "XXX", "YRY", "   "
        ), Map.of('X', Items.LEATHER, 'Y', Items.IRON_INGOT, 'R', Items.REDSTONE), "from_leather");
        // Paper gives one belt where leather gives four. Both recipes have the same result, so
        // without suffixes they would take the same default id; the suffixes save them as the
        // result's id plus _from_leather or _from_paper.
        quickShaped(recipeOutput, PCBlocks.NORMAL_BELT.get(), 1, List.of(
                "XXX", "YRY", "   "
        ), Map.of('X', Items.PAPER, 'Y', Items.IRON_INGOT, 'R', Items.REDSTONE), "from_paper");

// SPEEDY BELT
        quickShaped(recipeOutput, PCBlocks.SPEEDY_BELT.get(), 4, List.of(
                "XXX", "YRY", "   "
        ), Map.of('X', Items.LEATHER, 'Y', Items.GOLD_INGOT, 'R', Items.REDSTONE), "from_leather");
        // The same leather and paper pairing as the normal belt, with gold ingots in place of
        // iron.
        quickShaped(recipeOutput, PCBlocks.SPEEDY_BELT.get(), 1, List.of(
                "XXX", "YRY", "   "
        ), Map.of('X', Items.PAPER, 'Y', Items.GOLD_INGOT, 'R', Items.REDSTONE), "from_paper");

// EJECTION BELT
        quickShaped(recipeOutput, PCBlocks.EJECTION_BELT.get(), 1, List.of(
                "XXX", " Y ", " Z "
        ), Map.of('X', Items.BOW, 'Y', PCBlocks.NORMAL_BELT.get(), 'Z', Items.REDSTONE));

// DETECTOR BELT
        quickShaped(recipeOutput, PCBlocks.DETECTOR_BELT.get(), 1, List.of(
                "XXX", " Y ", " Z "
        ), Map.of('X', Items.STONE_PRESSURE_PLATE, 'Y', PCBlocks.NORMAL_BELT.get(), 'Z', Items.REDSTONE));

// SEPARATOR BELT
        quickShaped(recipeOutput, PCBlocks.SEPARATOR_BELT.get(), 1, List.of(
                " Y ", "RXR", " Z "
        ), Map.of('R', PCBlocks.REDIRECTOR_BELT.get(), 'X', Items.DIAMOND,
                'Y', PCBlocks.NORMAL_BELT.get(), 'Z', Items.REDSTONE));

// BREAK BELT
        quickShaped(recipeOutput, PCBlocks.BREAK_BELT.get(), 1, List.of(
                "XXX", " Y ", " Z "
        ), Map.of('X', Items.IRON_BARS, 'Y', PCBlocks.NORMAL_BELT.get(), 'Z', Items.REDSTONE));

// REDIRECTOR BELT
        quickShaped(recipeOutput, PCBlocks.REDIRECTOR_BELT.get(), 1, List.of(
                "YXY", " Y ", "   "
        ), Map.of('X', PCBlocks.NORMAL_BELT.get(), 'Y', Items.REDSTONE));

// Slime boots
        quickShaped(recipeOutput, PCItems.SLIME_BOOTS.get(), 1, List.of(
                " B ", "SSS", " B "
        ), Map.of('B', Items.IRON_BOOTS, 'S', Items.SLIME_BALL));

// ELEVATOR
        quickShaped(recipeOutput, PCBlocks.ELEVATOR.get(), 3, List.of(
                "XGX", "X X", "XGX"
        ), Map.of('X', PCBlocks.NORMAL_BELT.get(), 'G', Items.GOLD_INGOT));

// SPLITTER
        quickShaped(recipeOutput, PCBlocks.SPLITTER.get(), 3, List.of(
                "XGX", "XRX", "XGX"
        ), Map.of('X', PCBlocks.NORMAL_BELT.get(), 'G', Items.GOLD_INGOT, 'R', Items.REDSTONE));

// Mob Spawner
        quickShaped(recipeOutput, PCBlocks.MOB_SPAWNER, 1, List.of(
                "#B#", "BCB", "#B#"
        ), Map.of('#', Items.IRON_BARS, 'B', Items.MOSSY_COBBLESTONE, 'C', PCItems.FORMATION_CORE.get()));

// Miner Computer
        quickShaped(recipeOutput, PCBlocks.MINER_COMPUTER, 1, List.of(
                "RBR", "BCB", "RBR"
        ), Map.of('R', Items.REDSTONE, 'B', Items.REDSTONE_LAMP, 'C', PCItems.FORMATION_CORE.get()));

// Logic Gate
        quickShaped(recipeOutput, PCBlocks.LOGIC_GATE.get(), 1, List.of(
                " T ", "SRS", "SSS"
        ), Map.of('T', Items.REDSTONE_TORCH, 'S', Items.STONE, 'R', Items.REDSTONE));

// Logic Delayer
        quickShaped(recipeOutput, PCBlocks.LOGIC_DELAYER.get(), 1, List.of(
                " R ", "STS", "SSS"
        ), Map.of('T', Items.REPEATER, 'S', Items.STONE, 'R', Items.REDSTONE));

// Logic Flipflop
        quickShaped(recipeOutput, PCBlocks.LOGIC_FLIPFLOP.get(), 1, List.of(
                "TRT", "SRS", "SSS"
        ), Map.of('T', Items.REDSTONE_TORCH, 'S', Items.STONE, 'R', Items.REDSTONE));

// XP Bank
        quickShaped(recipeOutput, PCBlocks.XP_BANK.get(), 1, List.of(
                "OEO", "EBE", "OEO"
        ), Map.of('O', Items.OBSIDIAN, 'E', PCItems.FORMATION_CORE.get(), 'B', Items.EMERALD_BLOCK));

// Entity Sensor
        quickShaped(recipeOutput, PCBlocks.ENTITY_SENSOR.get(), 1, List.of(
                "SRS", "RCR", "SRS"
        ), Map.of('S', Items.STONE, 'R', Items.REDSTONE, 'C', PCItems.SENSOR_CORE.get()));

// Item Sensor
        quickShaped(recipeOutput, PCBlocks.ITEM_SENSOR.get(), 1, List.of(
                "SRS", "RHR", "SRS"
        ), Map.of('S', Items.STONE, 'R', Items.REDSTONE, 'H', Items.HOPPER));

// Day Sensor
        quickShaped(recipeOutput, PCBlocks.DAY_SENSOR.get(), 1, List.of(
                "GGG", "RQR", "SSS"
        ), Map.of('G', Items.GLASS, 'R', Items.REDSTONE, 'Q', Items.QUARTZ, 'S', Items.STONE));

// Rain Sensor
        quickShaped(recipeOutput, PCBlocks.RAIN_SENSOR.get(), 1, List.of(
                " B ", "RQR", "SSS"
        ), Map.of('B', Items.BUCKET, 'R', Items.REDSTONE, 'Q', Items.QUARTZ, 'S', Items.STONE));

// Radio Transmitter
        quickShaped(recipeOutput, PCBlocks.RADIO_TRANSMITTER.get(), 1, List.of(
                " I ", "RER", "SSS"
        ), Map.of('I', Items.IRON_BARS, 'R', Items.REDSTONE, 'E', Items.ENDER_PEARL, 'S', Items.STONE));

// Radio Receiver
        quickShaped(recipeOutput, PCBlocks.RADIO_RECEIVER.get(), 1, List.of(
                " I ", "RCR", "SSS"
        ), Map.of('I', Items.IRON_BARS, 'R', Items.REDSTONE, 'C', PCItems.SENSOR_CORE.get(), 'S', Items.STONE));
    }

    // Helper method to reduce repetitive shapedRecipeBuilder calls
    private void quickShaped(RecipeOutput output, net.minecraft.world.level.ItemLike result,
                             int count, List<String> pattern, Map<Character, Object> ingredients, String suffix) {
        // Every shaped recipe lands in the MISC recipe book category. count is the number of
        // result items per craft, for example 4 for the leather belts or 3 for elevators and
        // splitters.
        ShapedRecipeBuilder builder = ShapedRecipeBuilder.shaped(RecipeCategory.MISC, result, count);
        // Rows are added in list order, top row first. The builder expects rows of equal width,
        // and every call here uses three-character rows.
        pattern.forEach(builder::pattern);
        // Map.of has no fixed iteration order, so criteria may be added in a different order
        // between runs; definitions are keyed by symbol, so the recipe itself stays the same. Each
        // symbol used in the pattern needs an entry here, and each entry must appear in the
        // pattern, or the builder rejects the recipe when it is saved.
        ingredients.forEach((symbol, val) -> {
            // Tags are checked first. A value that is neither a TagKey nor an ItemLike defines
            // nothing for its symbol.
            if (val instanceof TagKey<?> anyTag) {
                // Only item tags are put in the map.
                @SuppressWarnings("unchecked") TagKey<Item> tag = (TagKey<Item>) anyTag;
                // The ingredient accepts any item in the tag, for example any plank type for the
                // laser's 'P'.
                builder.define(symbol, Ingredient.of(tag));
                // The criterion name uses the tag path only, so ItemTags.PLANKS gives has_planks.
                // Each ingredient adds a criterion, and the recipe advancement unlocks on any one
                // of them, so holding a single ingredient reveals the recipe.
                builder.unlockedBy("has_" + tag.location().getPath(),
                        inventoryTrigger(ItemPredicate.Builder.item().of(tag).build()));
            } else if (val instanceof net.minecraft.world.level.ItemLike item) {
                // Blocks work here as well as items, since a block is an ItemLike through its item
                // form.
                builder.define(symbol, item);
                // The name comes from the item's registry path: minecraft:iron_ingot gives
                // has_iron_ingot. has(item) checks the player's inventory for that item.
                builder.unlockedBy("has_" + BuiltInRegistries.ITEM.getKey(item.asItem()).getPath(), has(item));
            }
        });
        // An empty suffix leaves the id to the builder, which uses the result item's registry id.
        if (suffix.isEmpty()) {
            builder.save(output);
        } else {
            // The result item's id is looked up so that the suffixed id keeps the result's
            // namespace and path.
            net.minecraft.resources.ResourceLocation defaultId = BuiltInRegistries.ITEM.getKey(result.asItem());
            // Example: a result registered as ns:belt with the suffix from_paper is saved as
            // ns:belt_from_paper, leaving the plain id ns:belt unused by either variant.
            builder.save(output, ResourceLocation.fromNamespaceAndPath(defaultId.getNamespace(), defaultId.getPath() + "_" + suffix));
        }
    }
    /**
     * Shorthand for results crafted in only one way; it passes an empty suffix so the recipe keeps
     * the default id.
     */
    private void quickShaped(RecipeOutput output, net.minecraft.world.level.ItemLike result,
                             int count, List<String> pattern, Map<Character, Object> ingredients) {
        quickShaped(output, result, count, pattern, ingredients, "");
    }
}
