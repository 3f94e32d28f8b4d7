// Stand-in for the game's net.minecraft.world.entity.ai.attributes.Attribute: a value living entities have, with its default.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(double defaultValue) {
}
