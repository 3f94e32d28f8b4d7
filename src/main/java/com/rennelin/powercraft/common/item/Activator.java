package com.rennelin.powercraft.common.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;

public class Activator extends Item {
    public Activator() {
        // Holds one per stack and always shows the enchantment glint, whatever its enchantments.
        super(new Properties().stacksTo(1)
                .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));
    }

}
