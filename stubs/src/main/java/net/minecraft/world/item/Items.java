// Stand-in for the game's net.minecraft.world.item.Items: the vanilla items the mod names, registered under minecraft: ids.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = airItem();
    public static final Item STONE = blockItem("stone");
    public static final Item OAK_LOG = blockItem("oak_log");
    public static final Item OAK_PLANKS = blockItem("oak_planks");
    public static final Item CRAFTING_TABLE = blockItem("crafting_table");
    public static final Item CHEST = blockItem("chest");
    public static final Item NETHERRACK = blockItem("netherrack");
    public static final Item BARRIER = blockItem("barrier");
    public static final Item REDSTONE = register("redstone", new ItemNameBlockItem(Blocks.REDSTONE_WIRE, new Item.Properties()));
    public static final Item STICK = item("stick", new Item.Properties());
    public static final Item IRON_INGOT = item("iron_ingot", new Item.Properties());
    public static final Item COAL = item("coal", new Item.Properties());
    /**
     * Plain items here, whereas the game gives buckets, saddles, minecarts and name tags their own
     * item classes.
     */
    public static final Item BUCKET = item("bucket", new Item.Properties().stacksTo(16));
    public static final Item LAVA_BUCKET = item("lava_bucket", new Item.Properties().craftRemainder(BUCKET).stacksTo(1));
    public static final Item GOLD_INGOT = item("gold_ingot", new Item.Properties());
    public static final Item DIAMOND = item("diamond", new Item.Properties());
    /**
     * A plain item with only durability, while the game's is a pickaxe with netherite tier and
     * fire resistance.
     */
    public static final Item NETHERITE_PICKAXE = item("netherite_pickaxe", new Item.Properties().durability(2031));
    /**
     * Plain items here, whereas the game gives these fish food properties.
     */
    public static final Item COD = item("cod", new Item.Properties());
    public static final Item SALMON = item("salmon", new Item.Properties());
    public static final Item TROPICAL_FISH = item("tropical_fish", new Item.Properties());
    public static final Item PUFFERFISH = item("pufferfish", new Item.Properties());
    public static final Item INK_SAC = item("ink_sac", new Item.Properties());
    public static final Item GLOW_INK_SAC = item("glow_ink_sac", new Item.Properties());
    public static final Item NAUTILUS_SHELL = item("nautilus_shell", new Item.Properties());
    public static final Item SADDLE = item("saddle", new Item.Properties().stacksTo(1));
    public static final Item MINECART = item("minecart", new Item.Properties().stacksTo(1));
    public static final Item CHEST_MINECART = item("chest_minecart", new Item.Properties().stacksTo(1));
    public static final Item NAME_TAG = item("name_tag", new Item.Properties());
    public static final Item BONE = item("bone", new Item.Properties());
    public static final Item LEATHER = item("leather", new Item.Properties());

    /** Blocks with no item of their own. */
    private static final Set<String> NO_ITEM = Set.of("air", "water", "lava", "fire", "redstone_wire");

    static {
        // Every other vanilla block gets a plain block item under its own id.
        List<ResourceLocation> ids = new ArrayList<>(BuiltInRegistries.BLOCK.keySet());
        // The game registers each item by name; here the remaining minecraft blocks each get a
        // plain BlockItem, so block-specific item classes are not used.
        for (ResourceLocation id : ids) {
            if (!id.getNamespace().equals("minecraft") || NO_ITEM.contains(id.getPath())) continue;
            Block block = BuiltInRegistries.BLOCK.get(id);
            if (Item.BY_BLOCK.containsKey(block) || BuiltInRegistries.ITEM.containsKey(id)) continue;
            register(id.getPath(), new BlockItem(block, new Item.Properties()));
        }
    }

    private static Item airItem() {
        Item air = register("air", new Item(new Item.Properties()));
        Item.BY_BLOCK.put(Blocks.AIR, air);
        return air;
    }

    /** The block item for a vanilla block, or a plain item if the stand-in has no such block. */
    private static Item blockItem(String id) {
        ResourceLocation key = ResourceLocation.withDefaultNamespace(id);
        if (BuiltInRegistries.BLOCK.containsKey(key)) {
            return register(id, new BlockItem(BuiltInRegistries.BLOCK.get(key), new Item.Properties()));
        }
        return register(id, new Item(new Item.Properties()));
    }

    private static Item item(String id, Item.Properties properties) {
        return register(id, new Item(properties));
    }

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
    }
}
