/*
 * Tests the big chest multiblock: building it with the Activator from a glass and fence frame,
 * refusing an incomplete frame, collecting thrown items and drawing them on the client,
 * single-item clicks and the sneak-click menu, breaking any corner, and a display item surviving a
 * world reload. frame() fills corners, which build() and the breaking test rely on; each build
 * returns the server block entity at base, where the master sits.
 */
package com.rennelin.powercraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.rennelin.powercraft.client.render.BigChestTER;
import com.rennelin.powercraft.client.screen.BigChestScreen;
import com.rennelin.powercraft.common.entity.BigChestItemEntity;
import com.rennelin.powercraft.common.menu.BigChestMenu;
import com.rennelin.powercraft.common.tile.BigChestBlockEntity;
import com.rennelin.powercraft.init.PCItems;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class BigChestTest extends GameTestBase {
    /**
     * The cube spans blocks -2 to 1 on x and z and 64 to 67 on y.
     */
    private final BlockPos base = new BlockPos(-2, 64, -2);
    /**
     * The eight glass corners in the order frame() places them; cleared each time so repeated
     * builds in one test do not duplicate them.
     */
    private final List<BlockPos> corners = new java.util.ArrayList<>();

    /** Glass at the eight corners of the 4x4x4 cube from base, two oak fences above each bottom one. */
    private void frame() {
        corners.clear();
        for (int i = 0; i < 16; i++) {
            // i walks the four corner columns at heights 0 to 3. Example: i=5 gives offset (3, 1,
            // 0), a fence; i=12 gives (0, 3, 0), a top glass corner.
            BlockPos p = base.offset(i % 2 * 3, i / 4, i / 2 % 2 * 3);
            level.setBlock(p, (p.getY() - base.getY()) % 3 == 0 ? Blocks.GLASS.defaultBlockState() : Blocks.OAK_FENCE.defaultBlockState(), 3);
            if ((p.getY() - base.getY()) % 3 == 0) corners.add(p);
        }
    }

    /** Right-clicks the highest corner with the Activator, so the lowest one has to be found. */
    private BigChestBlockEntity build() {
        frame();
        hold(new ItemStack(PCItems.ACTIVATOR.get()));
        // The top corner diagonally opposite base; the chest must still end up with its master at
        // base.
        useOn(base.offset(3, 3, 3), Direction.UP);
        return (BigChestBlockEntity) level.getBlockEntity(base);
    }

    /**
     * The client world's copy, which shows whether the server's data was synced.
     */
    private BigChestBlockEntity clientMaster() {
        return (BigChestBlockEntity) mc.level.getBlockEntity(base);
    }

    private int clientVertices() {
        // Renders the master once into fresh buffers and sums the vertices drawn, so the count
        // reflects only this chest's contents.
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        new BigChestTER(new BlockEntityRendererProvider.Context(mc.getBlockRenderer(), mc.font)).render(clientMaster(), 0, new PoseStack(), buffers, 0, 0);
        return buffers.buffers.values().stream().mapToInt(b -> b.vertices.size()).sum();
    }

    @Test
    void theActivatorOnAGlassCornerBuildsEightLinkedCornersWithOneMaster() {
        assertEquals(0, build().getPosIndex());
        Set<Integer> indexes = new HashSet<>();
        for (BlockPos corner : corners) {
            BigChestBlockEntity part = (BigChestBlockEntity) level.getBlockEntity(corner);
            assertEquals(base, part.getMasterPos());
            indexes.add(part.getPosIndex());
        }
        // Each corner carries a distinct index from 0 to 7.
        assertEquals(Set.of(0, 1, 2, 3, 4, 5, 6, 7), indexes);
        assertEquals(base, clientMaster().getMasterPos());
    }

    @Test
    void aFrameWithACornerMissingIsNotBuilt() {
        frame();
        // Removing one bottom glass corner leaves no block entity at base after the Activator is
        // used.
        level.setBlock(base.offset(3, 0, 3), Blocks.AIR.defaultBlockState(), 3);
        hold(new ItemStack(PCItems.ACTIVATOR.get()));
        useOn(base, Direction.UP);
        assertNull(level.getBlockEntity(base));
    }

    @Test
    void itemsThrownInAreCollectedIntoTheMasterAndDrawnOnTheClient() {
        BigChestBlockEntity master = build();
        assertEquals(0, clientVertices());
        // The cube covers coordinates -2 to 2 on x and z: the stick and diamond drop inside it,
        // the stone at x 4.5 outside.
        level.addFreshEntity(new ItemEntity(level, -0.5, 66, -0.5, new ItemStack(Items.STICK, 5)));
        level.addFreshEntity(new ItemEntity(level, 1.5, 67, 1.5, new ItemStack(Items.DIAMOND, 2)));
        level.addFreshEntity(new ItemEntity(level, 4.5, 64, -0.5, new ItemStack(Items.STONE)));
        tick(1);

        // Items fill slots in the order they are collected: sticks in slot 0, diamonds in slot 1.
        assertEquals(5, master.inventory.getStackInSlot(0).getCount());
        assertEquals(2, clientMaster().inventory.getStackInSlot(1).getCount());
        // The stone outside the chest stays; the stand-in draws an item as one quad.
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(base).inflate(10)).size());
        assertEquals(2 * 4, clientVertices());
    }

    @Test
    void aClickHandsOutOneItemAndASneakClickOpensTheMenuThatMovesStacks() {
        BigChestBlockEntity master = build();
        // Inserting on the server must reach the client copy, checked on the next line.
        master.inventory.insertItem(3, new ItemStack(Items.STICK, 4), false);
        assertEquals(4, clientMaster().inventory.getStackInSlot(3).getCount());
        BlockPos corner = base.offset(3, 0, 3);
        hold(ItemStack.EMPTY);
        useOn(corner, Direction.UP);
        // A plain click with an empty hand takes one stick, leaving 3 of the 4.
        assertEquals(3, master.inventory.getStackInSlot(3).getCount());
        assertEquals(1, player.getInventory().countItem(Items.STICK));

        // The stick went to the selected slot: another, empty one is selected to sneak-click.
        player.getInventory().selected = mc.player.getInventory().selected = 8;
        player.setShiftKeyDown(true);
        mc.player.setShiftKeyDown(true);
        useOn(corner, Direction.UP);
        assertInstanceOf(BigChestMenu.class, player.containerMenu);
        BigChestMenu menu = assertInstanceOf(BigChestMenu.class, mc.player.containerMenu);
        assertInstanceOf(BigChestScreen.class, mc.screen);

        // Quick-moving menu slot 3 sends its 3 sticks to the player, who then has 4.
        mc.gameMode.handleInventoryMouseClick(menu.containerId, 3, 0, ClickType.QUICK_MOVE, mc.player);
        assertTrue(master.inventory.getStackInSlot(3).isEmpty());
        assertEquals(4, player.getInventory().countItem(Items.STICK));
        // The ninth-from-last menu slot holds the player's 4 sticks; quick-moving it puts them
        // into chest slot 0.
        mc.gameMode.handleInventoryMouseClick(menu.containerId, menu.slots.size() - 9, 0, ClickType.QUICK_MOVE, mc.player);
        assertEquals(4, master.inventory.getStackInSlot(0).getCount());
    }

    @Test
    void breakingAnyCornerTurnsTheOthersToGlassAndDropsTheItemsOnce() {
        // Run once for the master corner and once for a top corner, rebuilding each time.
        for (BlockPos broken : List.of(base, base.offset(3, 3, 0))) {
            build().inventory.insertItem(0, new ItemStack(Items.STICK, 7), false);
            level.destroyBlock(broken, false);
            for (BlockPos corner : corners) {
                // The broken corner becomes air and every other corner turns back to glass.
                assertEquals(corner.equals(broken) ? Blocks.AIR : Blocks.GLASS, state(corner).getBlock());
            }
            List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(base).inflate(5));
            // The drops add up to 7, the contents once, not once per corner.
            assertEquals(7, drops.stream().mapToInt(e -> e.getItem().getCount()).sum());
            // Cleared so the second round counts only its own drops.
            drops.forEach(ItemEntity::discard);
        }
    }

    @Test
    void aDisplayItemForAFilledSlotFloatsOnAfterTheWorldIsLoaded() {
        build().inventory.insertItem(0, new ItemStack(Items.DIAMOND), false);
        BlockPos mid = base.offset(2, 2, 2);
        // Above the chest, out of reach of the chest's own pickup of items.
        level.addFreshEntity(new BigChestItemEntity(level, Vec3.atCenterOf(mid.above(4)), mid, Vec3.ZERO, 0, new ItemStack(Items.DIAMOND)));
        tick(1);
        // Saves the world and restarts the game from that save, so the entity is looked up in the
        // reloaded level.
        startGameOn(Main.startGame(server.saveWorld()));
        tick(1);
        assertTrue(level.getEntitiesOfClass(BigChestItemEntity.class, new AABB(mid).inflate(5)).get(0).getItem().is(Items.DIAMOND));
    }
}
