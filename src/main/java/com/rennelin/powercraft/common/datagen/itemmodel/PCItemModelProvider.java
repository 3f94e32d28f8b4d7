/*
 * Generates item model JSON files for the "powercraft" namespace during data generation. basicItem
 * writes a model with parent item/generated whose layer0 texture is named after the item's
 * registry id. The two withExistingParent calls build the same kind of model by hand from string
 * names.
 */
package com.rennelin.powercraft.common.datagen.itemmodel;

import com.rennelin.powercraft.init.PCItems;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class PCItemModelProvider extends ItemModelProvider {
    public PCItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "powercraft", existingFileHelper);
    }

    @Override
    protected void registerModels() {
        this.basicItem(PCItems.ACTIVATOR.get());

        // The parent comes from the vanilla namespace (mcLoc) and the texture from this mod's
        // (modLoc). The model is saved under the given name, so it applies only to an item with
        // that id.
        withExistingParent("hologram_helmet", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/hologram_helmet"));

        withExistingParent("slime_boots", mcLoc("item/generated"))
                .texture("layer0", modLoc("item/slime_boots"));

        this.basicItem(PCItems.CRAFTING_TOOL.get());
        this.basicItem(PCItems.CRAFTING_CORE.get());
        this.basicItem(PCItems.ANNIHILATION_CORE.get());
        this.basicItem(PCItems.FORMATION_CORE.get());
        this.basicItem(PCItems.SENSOR_CORE.get());
        this.basicItem(PCItems.SCANNER.get());
        this.basicItem(PCItems.CRYSTAL_DUST.get());
        this.basicItem(PCItems.TELEPORTER_CORE.get());
        this.basicItem(PCItems.ENDER_COMPRESSOR.get());
        this.basicItem(PCItems.NORMAL_COMPRESSOR.get());
    }



}
