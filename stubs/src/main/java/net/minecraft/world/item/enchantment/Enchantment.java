// Stand-in for the game's net.minecraft.world.item.enchantment.Enchantment: an enchantment and its highest level.
package net.minecraft.world.item.enchantment;

public record Enchantment(int maxLevel) {
}
