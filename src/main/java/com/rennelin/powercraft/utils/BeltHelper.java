package com.rennelin.powercraft.utils;

import com.rennelin.powercraft.common.block.BlockBeltBase;
import com.rennelin.powercraft.common.block.BlockElevator;
import com.rennelin.powercraft.common.tile.BlockEntityEjectionBelt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.AbstractMinecartContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * What the belts and the elevator share: moving entities, storing items into the containers
 * around them and ejecting items out of containers.
 */
public class BeltHelper {
    /** Top speed and per-tick boost of a plain belt, in blocks per tick. */
    private static final double SPEED_MAX = 0.32D;
    private static final double BOOST = 0.14D;

    /** Belts leave alone what is gone, spectators and sneaking players. */
    public static boolean isEntityIgnored(Entity entity) {
        return !entity.isAlive() || entity.isSpectator() || entity.isShiftKeyDown();
    }

    public static void moveEntityOnBelt(Level level, BlockPos pos, Entity entity, Direction direction) {
        moveEntityOnBelt(level, pos, entity, direction, SPEED_MAX, BOOST);
    }

    /** Speeds the entity up along the direction by boost a tick, up to speedMax, and centres it across. */
    public static void moveEntityOnBelt(Level level, BlockPos pos, Entity entity, Direction direction, double speedMax, double boost) {
        Vec3 motion = entity.getDeltaMovement();
        double along = Math.min(speedMax, motion.x * direction.getStepX() + motion.z * direction.getStepZ() + boost);
        double x = direction.getStepX() != 0 ? direction.getStepX() * along : (pos.getX() + 0.5D - entity.getX()) * 0.2D;
        double z = direction.getStepZ() != 0 ? direction.getStepZ() * along : (pos.getZ() + 0.5D - entity.getZ()) * 0.2D;
        entity.setDeltaMovement(x, motion.y, z);
        entity.hasImpulse = true;
    }

    /** True when the entity's edge toward the direction is deeper into the block than the border. */
    public static boolean isBeyondStorageBorder(Level level, Direction direction, BlockPos pos, Entity entity, float border) {
        Direction.Axis axis = direction.getAxis();
        AABB box = entity.getBoundingBox();
        int start = axis.choose(pos.getX(), pos.getY(), pos.getZ());
        double depth = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE ? box.max(axis) - start : start + 1 - box.min(axis);
        return depth > border;
    }

    /** Offers the item to the container on each side it has reached; true when all of it went in. */
    public static boolean storeAllSides(Level level, BlockPos pos, ItemEntity itemEntity) {
        for (Direction direction : Direction.values()) {
            if (isBeyondStorageBorder(level, direction, pos, itemEntity, 0.8f)
                    && level.getBlockEntity(pos.relative(direction)) instanceof Container container
                    && store(container, itemEntity)) {
                return true;
            }
        }
        return false;
    }

    /** Offers the item to the container minecarts within a block of pos; true when all of it went in. */
    public static boolean storeItemIntoMinecart(Level level, BlockPos pos, ItemEntity itemEntity) {
        return minecartsNear(level, pos).stream().anyMatch(cart -> store(cart, itemEntity));
    }

    private static List<AbstractMinecartContainer> minecartsNear(Level level, BlockPos pos) {
        return level.getEntitiesOfClass(AbstractMinecartContainer.class, new AABB(pos).inflate(1.0D));
    }

    /** Puts what fits of the item into the container; the entity keeps the rest or is discarded. */
    private static boolean store(Container container, ItemEntity itemEntity) {
        ItemStack stack = itemEntity.getItem().copy();
        for (int i = 0; i < container.getContainerSize() && !stack.isEmpty(); i++) {
            ItemStack here = container.getItem(i);
            if (!container.canPlaceItem(i, stack)) continue;
            if (here.isEmpty()) {
                container.setItem(i, stack.split(container.getMaxStackSize(stack)));
            } else if (ItemStack.isSameItemSameComponents(here, stack)) {
                int moved = Math.min(stack.getCount(), container.getMaxStackSize(here) - here.getCount());
                here.grow(Math.max(moved, 0));
                stack.shrink(Math.max(moved, 0));
            }
        }
        container.setChanged();
        itemEntity.setItem(stack);
        if (stack.isEmpty()) itemEntity.discard();
        return stack.isEmpty();
    }

    /** Merges the item stacks lying in the block at pos into as few entities as they fit in. */
    public static void packItems(Level level, BlockPos pos) {
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos));
        for (int i = 0; i < items.size(); i++) {
            ItemStack into = items.get(i).getItem();
            for (int j = i + 1; j < items.size() && items.get(i).isAlive(); j++) {
                ItemEntity other = items.get(j);
                ItemStack from = other.getItem();
                if (!other.isAlive() || !ItemStack.isSameItemSameComponents(into, from)) continue;
                int moved = Math.min(from.getCount(), into.getMaxStackSize() - into.getCount());
                into.grow(moved);
                from.shrink(moved);
                if (from.isEmpty()) other.discard();
            }
        }
    }

    /** A minecart item lying on a belt is set down as a minecart, which the belts carry on. */
    public static void doSpecialItemAction(Level level, BlockPos pos, ItemEntity itemEntity) {
        ItemStack stack = itemEntity.getItem();
        EntityType<?> type = stack.is(Items.MINECART) ? EntityType.MINECART : stack.is(Items.CHEST_MINECART) ? EntityType.CHEST_MINECART : null;
        Entity cart = type == null || level.isClientSide() ? null : type.create(level);
        if (cart == null) return;
        cart.moveTo(itemEntity.getX(), itemEntity.getY(), itemEntity.getZ());
        level.addFreshEntity(cart);
        stack.shrink(1);
        if (stack.isEmpty()) itemEntity.discard();
    }

    /** Keeps an item from despawning (for the next 12000 ticks) and a mob for good. */
    public static void entityPreventDespawning(Level level, BlockPos pos, boolean preventDespawn, Entity entity) {
        if (!preventDespawn) return;
        if (entity instanceof ItemEntity itemEntity) itemEntity.setExtendedLifetime();
        else if (entity instanceof Mob mob) mob.setPersistenceRequired();
    }

    /** True when a block that is no transporter stands in the way at pos. */
    public static boolean isBlocked(Level level, BlockPos pos) {
        return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty() && !isTransporterAt(level, pos);
    }

    public static boolean isConveyorAt(Level level, BlockPos pos) {
        return level.getBlockState(pos).getBlock() instanceof BlockBeltBase;
    }

    /** A belt or an elevator. */
    public static boolean isTransporterAt(Level level, BlockPos pos) {
        return isConveyorAt(level, pos) || level.getBlockState(pos).getBlock() instanceof BlockElevator;
    }

    /** The stack an entity stands for on the belts: a dropped item's stack, else none. */
    public static ItemStack getItemStackForEntity(Entity entity) {
        return entity instanceof ItemEntity itemEntity ? itemEntity.getItem() : ItemStack.EMPTY;
    }

    /** A player right-clicking a belt with a belt in hand is laying belts, so the click is taken. */
    public static boolean blockActivated(Level level, BlockPos pos, Player player) {
        return Block.byItem(player.getMainHandItem().getItem()) instanceof BlockBeltBase;
    }

    /** Ejects from the first container minecart within a block of the ejection belt. */
    public static boolean dispenseStackFromNearbyMinecart(Level level, BlockPos pos, BlockEntityEjectionBelt belt) {
        return minecartsNear(level, pos).stream().anyMatch(cart -> eject(cart, level, pos, belt));
    }

    /** Ejects from the first container beside the ejection belt, apart from the one it leads into. */
    public static boolean tryToDispenseItem(Level level, BlockPos pos, BlockEntityEjectionBelt belt) {
        Direction facing = belt.getBlockState().getValue(BlockStateProperties.HORIZONTAL_FACING);
        for (Direction direction : Direction.values()) {
            if (direction != facing && level.getBlockEntity(pos.relative(direction)) instanceof Container container
                    && eject(container, level, pos, belt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops onto the belt what its settings take from the container: action 0 takes whole stacks
     * (numStacksEjected of them), action 1 single items (numItemsEjected in all). Item select mode 0
     * goes through the slots first to last, 1 last to first, 2 in a random order.
     */
    private static boolean eject(Container container, Level level, BlockPos pos, BlockEntityEjectionBelt belt) {
        List<Integer> slots = new ArrayList<>();
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (!container.getItem(i).isEmpty()) slots.add(i);
        }
        if (belt.getItemSelectMode() == 1) Collections.reverse(slots);
        if (belt.getItemSelectMode() == 2) Collections.shuffle(slots, new Random(level.getRandom().nextLong()));
        boolean stacks = belt.getActionType() == 0;
        int left = stacks ? belt.getNumStacksEjected() : belt.getNumItemsEjected();
        for (int i = 0; i < slots.size() && left > 0; i++) {
            ItemStack taken = container.removeItem(slots.get(i), stacks ? container.getItem(slots.get(i)).getCount() : left);
            left -= stacks ? 1 : taken.getCount();
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 0.1D, pos.getZ() + 0.5D, taken));
        }
        container.setChanged();
        return !slots.isEmpty();
    }
}
