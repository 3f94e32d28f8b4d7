/*
 * Registers two armor materials in the powercraft namespace through a deferred register and
 * exposes each one as a Holder that item definitions can reference. Each constant goes through the
 * private register helper, which wraps its arguments in a supplier. The ArmorMaterial is therefore
 * only built once the register is attached to the mod event bus and fired.
 */
package com.rennelin.powercraft.init;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PCArmorMaterials {

    /**
     * Declared before the material constants because static fields initialize in source order, and
     * the register calls below read this field.
     */
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS = DeferredRegister.create(Registries.ARMOR_MATERIAL, "powercraft");

    /**
     * Defense points per piece add up to 20 for a full set. Enchantability is 15, there is no
     * toughness or knockback resistance, and the material repairs with iron ingots.
     */
    public static final Holder<ArmorMaterial> HOLOGRAM = register(
            "hologram",
            Map.of(
                    ArmorItem.Type.HELMET, 3,
                    ArmorItem.Type.CHESTPLATE, 8,
                    ArmorItem.Type.LEGGINGS, 6,
                    ArmorItem.Type.BOOTS, 3
            ),
            15,
            SoundEvents.ARMOR_EQUIP_DIAMOND,
            0.0f,
            0.0f,
            () -> Ingredient.of(Items.IRON_INGOT),
            new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("powercraft", "hologram"))
    );

    /**
     * Uses exactly the same stats and repair item as HOLOGRAM; only the registry name and layer id
     * differ.
     */
    public static final Holder<ArmorMaterial> SLIME =  register("slime",
            Map.of(
                    ArmorItem.Type.HELMET, 3,
                    ArmorItem.Type.CHESTPLATE, 8,
                    ArmorItem.Type.LEGGINGS, 6,
                    ArmorItem.Type.BOOTS, 3
            ),
            15,
            SoundEvents.ARMOR_EQUIP_DIAMOND,
            0.0f,
            0.0f,
            () -> Ingredient.of(Items.IRON_INGOT),
            new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("powercraft", "slime"))
    );

    private static Holder<ArmorMaterial> register(String name,
                                                  Map<ArmorItem.Type, Integer> defense,
                                                  int enchantmentValue,
                                                  Holder<SoundEvent> equipSound,
                                                  float toughness,
                                                  float knockbackResistance,
                                                  Supplier<Ingredient> repairIngredient,
                                                  ArmorMaterial.Layer... layers) {
        // Reorders the arguments into the ArmorMaterial constructor's order, with repair
        // ingredient and layers before toughness and knockback resistance. It also copies the
        // varargs layers into an immutable List.of, which rejects null layers.
        return ARMOR_MATERIALS.register(name, () -> new ArmorMaterial(defense, enchantmentValue, equipSound, repairIngredient, List.of(layers), toughness, knockbackResistance));
    }
}
