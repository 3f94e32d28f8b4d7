/*
 * Declares the mod's NeoForge config spec in three sections (fishing machine loot, spawner
 * blacklist, sensor range) and turns the loot entries into item stacks. The static block pushes,
 * defines and pops each section before build produces SPEC. getLootList reads the current
 * FISH_LOOT_STRINGS value on each call.
 */
package com.rennelin.powercraft.common.config;

import com.rennelin.powercraft.Powercraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.ModConfigSpec;

public class PowercraftConfig {

    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.ConfigValue<List<? extends String>> FISH_LOOT_STRINGS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;
    public static final ModConfigSpec.IntValue ENTITY_SENSOR_RANGE;

    static {
        BUILDER.push("Fishing Machine Loot Config");
        List<String> defaultLoot = List.of(
                "minecraft:cod",
                "minecraft:salmon",
                "minecraft:tropical_fish",
                "minecraft:pufferfish",
                "minecraft:ink_sac",
                "minecraft:glow_ink_sac",
                "minecraft:nautilus_shell",
                "minecraft:saddle",
                "minecraft:name_tag",
                "minecraft:bone",
                "minecraft:leather"
        );
        // defineListAllowEmpty permits an empty list. The validator only checks that each string
        // parses as a resource location, not that an item with that id exists.
        FISH_LOOT_STRINGS = BUILDER.comment("List of items that the fishing machine can catch (format: 'modid:item_name')")
                .defineListAllowEmpty("fishLoot", defaultLoot, obj -> obj instanceof String s && ResourceLocation.tryParse(s) != null);
        BUILDER.pop();
        BUILDER.push("Spawner Settings");
        BLACKLIST = BUILDER.comment("List ID mobs don't spawn (example, minecraft:wither)")
                .defineList("blacklisted_entities", List.of("minecraft:wither", "minecraft:ender_dragon", "minecraft:warden"), obj -> obj instanceof String s && ResourceLocation.tryParse(s) != null);
        BUILDER.pop();

        BUILDER.push("Sensors & Loaders");
        ENTITY_SENSOR_RANGE = BUILDER.comment("Entity/Item sensor scan radius in blocks")
                .defineInRange("entitySensorRange", 5, 1, 32);
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    /**
     * Walks the entries in order and makes one single-item stack per id that resolves, so
     * duplicate entries give duplicate stacks. For ["minecraft:cod", "foo:gone"], the second id is
     * not registered and is dropped, leaving one cod stack.
     */
    public static List<ItemStack> getLootList() {
        List<ItemStack> stacks = new ArrayList<>();
        for (String s : FISH_LOOT_STRINGS.get()) {
            if (ResourceLocation.tryParse(s) == null) {
                Powercraft.LOGGER.warn("PowercraftConfig: invalid fish loot entry '{}' - skipping", s);
                continue;
            }
            // An unregistered id resolves to the registry's default entry, air, rather than null,
            // which is why the next check compares against AIR.
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(s));
            if (item != Items.AIR) {
                stacks.add(new ItemStack(item));
            }
        }
        // Fall back to cod so the machine always has something to catch
        return stacks.isEmpty() ? List.of(new ItemStack(Items.COD)) : stacks;
    }
}
