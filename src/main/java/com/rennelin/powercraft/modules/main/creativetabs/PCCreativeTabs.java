/*
 * Defines a creative tab registered under the label "powercraft", with one shared instance built
 * when the class loads.
 */
package com.rennelin.powercraft.modules.main.creativetabs;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class PCCreativeTabs  extends CreativeTabs {

    /**
     * The field is static and not final, and it is assigned once at class load.
     */
    public static  PCCreativeTabs PC_CREATIVETABS = new PCCreativeTabs();

    public PCCreativeTabs() {
        super("powercraft");
    }

    @Override
    public ItemStack func_78016_d() {
        return new ItemStack(Items.field_151045_i);
    }
}
