/*
 * Boots-slot armor built from the given material and properties, with nothing of its own beyond
 * ArmorItem.
 */
package com.rennelin.powercraft.common.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class StickyBoots extends ArmorItem {

    public StickyBoots(Holder<ArmorMaterial> mat, Item.Properties p) {
        super(mat, ArmorItem.Type.BOOTS, p);
    }
}
