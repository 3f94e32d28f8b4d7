/*
 * Single-stack armor item that passes the given material and type through; wearing it on the head
 * enables the hologram rendering.
 */
package com.rennelin.powercraft.common.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class HologramHelmetItem extends ArmorItem {
    public HologramHelmetItem(Holder<ArmorMaterial> material, ArmorItem.Type type) {
        super(material, type, new Item.Properties().stacksTo(1));
    }
}
