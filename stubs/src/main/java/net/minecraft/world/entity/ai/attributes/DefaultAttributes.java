// Stand-in for the game's net.minecraft.world.entity.ai.attributes.DefaultAttributes: the attributes of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
    /** Filled by EntityAttributeCreationEvent; the vanilla types here have only defaults. */
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        return SUPPLIERS.getOrDefault(type, AttributeSupplier.builder().build());
    }
}
