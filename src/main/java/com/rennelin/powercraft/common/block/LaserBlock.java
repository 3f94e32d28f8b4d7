/*
 * Directional laser emitter. Placement points FACING where the player looks, and a
 * LaserBlockEntity ticked on both sides does the beam work. Right-clicking with a lens item fits
 * that lens into LENS_TYPE, and getSignal turns the POWERED flag the block entity sets into a
 * redstone output. Fitting a lens changes only the block state and spends one item outside
 * creative.
 */
package com.rennelin.powercraft.common.block;

import com.rennelin.powercraft.common.tile.LaserBlockEntity;
import com.rennelin.powercraft.init.PCItems;
import com.rennelin.powercraft.init.PCTiles;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Fires a beam along FACING while it gets a redstone signal. LENS_TYPE is the fitted lens (0 none,
 * 1 extended, 2 damage, 3 sensor, 4 loot); POWERED, set by the block entity, gives a signal.
 */
public class LaserBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    /**
     * Five values, 0 to 4; a lens number outside this range would make setValue throw.
     */
    public static final IntegerProperty LENS_TYPE = IntegerProperty.create("lens_type", 0, 4);
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public LaserBlock(Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(LENS_TYPE, 0).setValue(POWERED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, LENS_TYPE, POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getNearestLookingDirection includes up and down, so a player looking straight down
        // places the laser with FACING DOWN and the beam runs vertically.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LaserBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is handed out on client and server alike, but only for the laser's own block
        // entity type; any other type gets none.
        return type == PCTiles.LASER_BE.get() ? (l, p, s, be) -> ((LaserBlockEntity) be).tick(l, p, s) : null;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The same pairing the lens colours in ClientEvents follow.
        int lens = stack.is(PCItems.LENS_EXTENDED.get()) ? 1 : stack.is(PCItems.LENS_DAMAGE.get()) ? 2
                : stack.is(PCItems.LENS_SENSOR.get()) ? 3 : stack.is(PCItems.LENS_LOOT.get()) ? 4 : 0;
        // Non-lens items (lens 0) and the lens already fitted both fall through to the default
        // interaction, so using the same lens again spends nothing.
        if (lens == 0 || state.getValue(LENS_TYPE) == lens) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // A different lens replaces the old one outright; the old lens is not given back here.
        level.setBlock(pos, state.setValue(LENS_TYPE, lens), Block.UPDATE_ALL);
        // Players with infinite materials, as in creative, keep the lens.
        if (!player.hasInfiniteMaterials()) stack.shrink(1);
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Full strength 15 on every side while POWERED, 0 otherwise; the direction is not
        // consulted.
        return state.getValue(POWERED) ? 15 : 0;
    }
}
