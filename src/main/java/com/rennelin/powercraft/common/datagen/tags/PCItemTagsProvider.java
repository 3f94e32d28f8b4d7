/*
 * Generates item tag data for the "powercraft" namespace by filling the custom CRYSTALS tag with
 * the item forms of sixteen colored crystal blocks. The constructor hands the block tag lookup
 * future to ItemTagsProvider, so item tag generation can wait for block tags. addTags builds only
 * this one tag, from a fixed list.
 */
package com.rennelin.powercraft.common.datagen.tags;

import com.rennelin.powercraft.common.block.CrystalBlock;
import com.rennelin.powercraft.init.PCBlocks;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.IntrinsicHolderTagsProvider;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

public class PCItemTagsProvider extends ItemTagsProvider {
    /**
     * Public key for powercraft:crystals so other code can refer to the tag; it is the only tag
     * this provider fills.
     */
    public static final TagKey<Item> CRYSTALS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("powercraft", "crystals"));
    public PCItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, CompletableFuture<TagsProvider.TagLookup<Block>> future, ExistingFileHelper helper) {
        super(output, provider, future, "powercraft", helper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // A fixed list of sixteen crystals: a new crystal color is not tagged until it is added
        // here, unlike the block tags, which cover the whole registry.
        List<DeferredBlock<CrystalBlock>> crystals = List.of(
                PCBlocks.WHITE_CRYSTAL,
                PCBlocks.ORANGE_CRYSTAL,
                PCBlocks.MAGENTA_CRYSTAL,
                PCBlocks.LIGHT_BLUE_CRYSTAL,
                PCBlocks.YELLOW_CRYSTAL,
                PCBlocks.LIME_CRYSTAL,
                PCBlocks.PINK_CRYSTAL,
                PCBlocks.GRAY_CRYSTAL,
                PCBlocks.LIGHT_GRAY_CRYSTAL,
                PCBlocks.CYAN_CRYSTAL,
                PCBlocks.PURPLE_CRYSTAL,
                PCBlocks.BLUE_CRYSTAL,
                PCBlocks.BROWN_CRYSTAL,
                PCBlocks.GREEN_CRYSTAL,
                PCBlocks.RED_CRYSTAL,
                PCBlocks.BLACK_CRYSTAL);

        // One appender is fetched once and reused for every entry, so all sixteen items end up in
        // the same tag.
        IntrinsicHolderTagsProvider.IntrinsicTagAppender<Item> tagBuilder = this.tag(CRYSTALS);
        // asItem() gives the item registered for each crystal block; a block with no item would
        // give air.
        crystals.forEach(crystal-> tagBuilder.add(crystal.get().asItem()));
    }
}
