/*
 * Generates block tag data for the "powercraft" namespace: addTags walks every block registered in
 * PCBlocks.BLOCKS and puts each one into both the pickaxe-mineable tag and the stone-tool-required
 * tag.
 */
package com.rennelin.powercraft.common.datagen.tags;

import com.rennelin.powercraft.init.PCBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class PCBlockTagsProvider extends BlockTagsProvider {
    public PCBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "powercraft", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {

        // Any block added to PCBlocks.BLOCKS lands in both tags without further code, so a block
        // meant to break with another tool or by hand has to be kept out of this loop.
        PCBlocks.BLOCKS.getEntries().forEach(blockHolder->{
            this.tag(BlockTags.MINEABLE_WITH_PICKAXE).add(blockHolder.get());
            this.tag(BlockTags.NEEDS_STONE_TOOL).add(blockHolder.get());        });
    }
}
