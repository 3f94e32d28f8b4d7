/*
 * Roaster machine. MachineBlock supplies the block entity, the server-only
 * RoasterBlockEntity::tick ticker and the menu; this class adds the LIT property that drives the
 * light level.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.RoasterBlockEntity;
import com.rennelin.powercraft.init.PCTiles;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Lit while the roaster burns fuel under a redstone signal.
 */
public class RoasterBlock extends MachineBlock<RoasterBlockEntity> {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public RoasterBlock() {
        // Light level 13 while LIT, 0 otherwise; the lambda reads LIT, so LIT must be in the state
        // definition.
        super(Properties.of().strength(1.5f).lightLevel(s -> s.getValue(LIT) ? 13 : 0), PCTiles.ROASTER_BE, RoasterBlockEntity::tick);
        // Runs after super, once createBlockStateDefinition has added LIT.
        registerDefaultState(defaultBlockState().setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }
}
