// Stand-in for the game's net.minecraft.world.item.enchantment.Enchantments: keys of the vanilla enchantments the mod uses (registered here).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final ResourceKey<Enchantment> FORTUNE = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace("fortune"));

    static {
        Registry.register(BuiltInRegistries.ENCHANTMENT, FORTUNE.location(), new Enchantment(3));
    }
}
