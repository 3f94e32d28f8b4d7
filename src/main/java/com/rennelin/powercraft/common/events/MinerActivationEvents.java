/*
 * Turns a 2x2x2 iron-and-chest structure into a Miner entity when a player right-clicks one of its
 * base blocks with the activator. The click handler tries each 2x2 footprint that contains the
 * clicked block and validates it with checkStructure. On the server, spawnMiner then sets the
 * entity's facing from where the top iron pair sits, moves chest contents into it, clears all
 * eight blocks and adds the entity. Chest items must be moved before the blocks are set to air,
 * because the chest inventories are read through the block capability at those positions.
 */
package com.rennelin.powercraft.common.events;

import com.rennelin.powercraft.common.entity.EntityMiner;
import com.rennelin.powercraft.init.PCEntities;
import com.rennelin.powercraft.init.PCItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemHandlerHelper;

@EventBusSubscriber
public class MinerActivationEvents {

    @SubscribeEvent
    public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
        Level world = event.getLevel();
        BlockPos pos = event.getPos();
        ItemStack stack = event.getItemStack();

        // Nur mit Activator in der Haupthand interagieren
        if (!stack.is(PCItems.ACTIVATOR.get())) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        // Suche nach 2x2 Eisenstruktur in allen Orientierungen
        for (int xOffset = -1; xOffset <= 0; xOffset++) {
            for (int zOffset = -1; zOffset <= 0; zOffset++) {
                // The four starts are the clicked position shifted by (-1,-1), (-1,0), (0,-1) and
                // (0,0) in x and z, so the clicked block may be any corner of the base; the first
                // valid footprint in that order wins.
                BlockPos start = pos.offset(xOffset, 0, zOffset);

                if (checkStructure(world, start)) {
                    // Spawning and consuming happen only on the server, but the event is cancelled
                    // on both sides so the normal block interaction does not also run.
                    if (!world.isClientSide) {
                        spawnMiner(world, start, event.getEntity());

                        // Activator verbrauchen (außer Kreativmodus)
                        if (!event.getEntity().isCreative()) {
                            stack.shrink(1);
                        }
                    }

                    // Event konsumieren
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    return;
                }
            }
        }
    }

    /**
     * pos is the minimum-x, minimum-z corner of the base layer.
     */
    private static boolean checkStructure(Level world, BlockPos pos) {
        // Unterste Schicht
        for (int x = 0; x < 2; x++) {
            for (int z = 0; z < 2; z++) {
                if (!isBlock(world, pos.offset(x, 0, z), Blocks.IRON_BLOCK)) {
                    return false;
                }
            }
        }

        // Obere Schicht
        int ironCount = 0;
        int chestCount = 0;
        for (int x = 0; x < 2; x++) {
            for (int z = 0; z < 2; z++) {
                BlockPos checkPos = pos.offset(x, 1, z);
                if (isBlock(world, checkPos, Blocks.IRON_BLOCK)) ironCount++;
                else if (isBlock(world, checkPos, Blocks.CHEST)) chestCount++;
            }
        }
        // Both counts must be exactly 2, so any other block in the top layer fails. Any placement
        // of the pair is accepted, diagonal ones included.
        return ironCount == 2 && chestCount == 2;
    }

    private static void spawnMiner(Level world, BlockPos mainPos, Player player) {
        EntityMiner miner = PCEntities.MINER.get().create(world);
        // If creation fails, the structure and chests are left untouched.
        if (miner == null) return;

        // --- Richtung bestimmen ---
        boolean northIron = isBlock(world, mainPos.offset(0, 1, 0), Blocks.IRON_BLOCK)
                && isBlock(world, mainPos.offset(1, 1, 0), Blocks.IRON_BLOCK);
        boolean southIron = isBlock(world, mainPos.offset(0, 1, 1), Blocks.IRON_BLOCK)
                && isBlock(world, mainPos.offset(1, 1, 1), Blocks.IRON_BLOCK);
        boolean westIron = isBlock(world, mainPos.offset(0, 1, 0), Blocks.IRON_BLOCK)
                && isBlock(world, mainPos.offset(0, 1, 1), Blocks.IRON_BLOCK);
        boolean eastIron = isBlock(world, mainPos.offset(1, 1, 0), Blocks.IRON_BLOCK)
                && isBlock(world, mainPos.offset(1, 1, 1), Blocks.IRON_BLOCK);

        // With exactly two iron on top, at most one of these flags is true. A diagonal pair sets
        // none of them and keeps yaw 0. The JEI preview layout, with iron at x=1, sets eastIron
        // and gives -90.
        float yaw = 0;
        if (northIron) yaw = 180;
        else if (southIron) yaw = 0;
        else if (westIron) yaw = 90;
        else if (eastIron) yaw = -90;

        // Position und Blickrichtung setzen
        miner.moveTo(mainPos.getX() + 1.0, mainPos.getY(), mainPos.getZ() + 1.0, yaw, 0);
        // Body and head yaw are set as well as the entity yaw, so all three match the chosen
        // facing.
        miner.setYRot(yaw);
        miner.setYBodyRot(yaw);
        miner.setYHeadRot(yaw);
        miner.setXRot(0);

        // Besitzer setzen
        miner.setOwner(player.getUUID());

        // Items aus Kisten übernehmen
        for (int x = 0; x < 2; x++) {
            for (int z = 0; z < 2; z++) {
                BlockPos chestPos = mainPos.offset(x, 1, z);
                if (isBlock(world, chestPos, Blocks.CHEST)) {
                    // Only top-layer chests are searched; there are two of them in any valid
                    // structure.
                    transferChestItems(world, chestPos, miner);
                }
            }
        }

        // Struktur entfernen
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 2; x++) {
                // This runs after the chest transfer, because once a chest becomes air its
                // inventory is gone.
                for (int z = 0; z < 2; z++) {
                    // UPDATE_ALL notifies neighbours and sends the change to clients.
                    world.setBlock(mainPos.offset(x, y, z), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }

        // Entity spawnen
        world.addFreshEntity(miner);
    }



    private static void transferChestItems(Level world, BlockPos chestPos, EntityMiner miner) {
        // A null side asks for the chest's inventory regardless of face.
        IItemHandler chestInventory = world.getCapability(Capabilities.ItemHandler.BLOCK, chestPos, null);
        IItemHandler minerInventory = miner.getItemHandler();

        if (chestInventory == null || minerInventory == null) return;

        for (int i = 0; i < chestInventory.getSlots(); i++) {
            ItemStack stack = chestInventory.getStackInSlot(i);
            if (!stack.isEmpty()) {
                // A copy is inserted so the chest's own stack is not changed until extractItem
                // below. For example, a slot of 64 where the miner accepts 40 leaves 24 remaining,
                // so 40 are extracted and 24 stay in the chest.
                ItemStack remaining = ItemHandlerHelper.insertItemStacked(minerInventory, stack.copy(), false);
                int amountTransferred = stack.getCount() - remaining.getCount();
                if (amountTransferred > 0) {
                    chestInventory.extractItem(i, amountTransferred, false);
                }
            }
        }
    }

    private static boolean isBlock(Level world, BlockPos pos, Block block) {
        // Only the block type is compared; state properties such as chest facing are ignored.
        return world.getBlockState(pos).is(block);
    }
}
