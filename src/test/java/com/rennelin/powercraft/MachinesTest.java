/*
 * Drives the mod's machines as a player would: placing them, opening their screens, clicking slots
 * and widgets, and powering them. Each test then checks blocks, block entities, dropped items and
 * entities after ticking server and client together. Every test builds its machine at pos on the
 * shared stone floor. The helpers at the bottom wrap the repeated steps. Power comes from putting
 * or removing a redstone block on the machine's east neighbour. The ticks counted out between
 * steps set how long each machine gets to act.
 */
package com.rennelin.powercraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennelin.powercraft.client.screen.BuilderScreen;
import com.rennelin.powercraft.client.screen.RoasterScreen;
import com.rennelin.powercraft.common.block.RoasterBlock;
import com.rennelin.powercraft.common.config.PowercraftConfig;
import com.rennelin.powercraft.common.tile.AutomaticWorkbenchBlockEntity;
import com.rennelin.powercraft.common.tile.BuilderBlockEntity;
import com.rennelin.powercraft.common.tile.ReplacerBlockEntity;
import com.rennelin.powercraft.common.tile.RoasterBlockEntity;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.init.PCItems;
import com.rennelin.powercraft.network.pct.SpawnerPayload;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class MachinesTest extends GameTestBase {
    /**
     * The machine's own spot; power uses its east neighbour (1, 64, 0), and thrown measures around
     * it.
     */
    private final BlockPos pos = new BlockPos(0, 64, 0);

    @Test
    void roasterFuelledThroughItsScreenAndPoweredSmeltsTheItemOnItAndBurnsTheMob() {
        placeAndOpen(PCBlocks.ROASTER_IB.get(), new ItemStack(Items.LAVA_BUCKET));
        // Shift-clicks menu slot 36, which must hold the lava bucket held when the screen opened;
        // the quick move sends it into the roaster, whose slot 0 later holds the emptied bucket.
        clickSlot(36, 0, ClickType.QUICK_MOVE);
        // The ore and the zombie both stand in the block space directly above the roaster.
        ItemEntity ore = new ItemEntity(level, 0.5, 65, 0.5, new ItemStack(Blocks.IRON_ORE));
        level.addFreshEntity(ore);
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(0.5, 65, 0.5);
        level.addFreshEntity(zombie);
        tick(3);
        // Three ticks unpowered leave the ore item untouched.
        assertFalse(ore.isRemoved(), "unpowered");

        power(pos, true);
        tick(2);
        assertTrue(ore.isRemoved());
        // thrown(0) looks only in the block space above pos, where the smelted ingot appears.
        assertTrue(thrown(0).get(0).getItem().is(Items.IRON_INGOT));
        assertTrue(zombie.getHealth() < zombie.getMaxHealth() && zombie.getRemainingFireTicks() > 0);
        assertTrue(state(pos).getValue(RoasterBlock.LIT));
        // Read from the client screen's menu, so the burn time must have been synced to the
        // client.
        assertTrue(((RoasterScreen) mc.screen).getMenu().getBurnTime() > 1000);
        assertTrue(((RoasterBlockEntity) level.getBlockEntity(pos)).inventory.getStackInSlot(0).is(Items.BUCKET));
    }

    @Test
    void roasterWithNetherrackTurnsGravelNearItIntoSoulSandWhilePowered() {
        place(pos, new ItemStack(PCBlocks.ROASTER_IB.get()));
        ((RoasterBlockEntity) level.getBlockEntity(pos)).inventory.insertItem(4, new ItemStack(Items.NETHERRACK), false);
        for (int i = 0; i < 169; i++) {
            // Fills a 13 × 13 gravel square from −6 to +6 around pos at the roaster's own height.
            // Index 84 is skipped because 84 % 13 = 6 and 84 / 13 = 6 give offset (0, 0, 0), the
            // roaster itself.
            if (i != 84) set(i % 13 - 6, 0, i / 13 - 6, Blocks.GRAVEL);
        }
        // 150 ticks unpowered must convert nothing.
        tick(150);
        assertEquals(0, soulSand());
        power(pos, true);
        tick(150);
        // At least one gravel block has turned into soul sand; no exact count is required.
        assertTrue(soulSand() > 0);
    }

    @Test
    void replacerOnARisingEdgeTakesTheBlockIntoItsSlotThenSwapsItForTheNext() {
        place(pos, new ItemStack(PCBlocks.REPLACER_IB.get()));
        ReplacerBlockEntity be = (ReplacerBlockEntity) level.getBlockEntity(pos);
        set(0, 1, 0, Blocks.STONE);
        power(pos, true);
        assertTrue(state(pos.above()).isAir());
        // The first rising edge removes the block above and stores it as an item in slot 0,
        // leaving air.
        assertTrue(be.getInventory().getStackInSlot(0).is(Items.STONE));

        set(0, 1, 0, Blocks.DIRT);
        // Sends a neighbour update without changing the power, so the replacer sees the same
        // powered state and must not act.
        level.updateNeighborsAt(pos.east(), Blocks.REDSTONE_BLOCK);
        assertTrue(state(pos.above()).is(Blocks.DIRT), "still powered: no new edge");
        power(pos, false);
        // Off then on is a new rising edge: the stored stone goes back above and the dirt takes
        // its place in slot 0.
        power(pos, true);
        assertTrue(state(pos.above()).is(Blocks.STONE));
        assertTrue(be.getInventory().getStackInSlot(0).is(Blocks.DIRT.asItem()));

        // An unbreakable block is not swapped out either.
        set(0, 1, 0, Blocks.BARRIER);
        power(pos, false);
        power(pos, true);
        assertTrue(state(pos.above()).is(Blocks.BARRIER));
    }

    @Test
    void replacerScreenSendsOffsetAndAidButAnOffsetBeyond16IsRefused() {
        placeAndOpen(PCBlocks.REPLACER_IB.get(), ItemStack.EMPTY);
        ReplacerBlockEntity be = (ReplacerBlockEntity) level.getBlockEntity(pos);
        // The first three edit boxes take x, y and z in that order.
        setOffset("2", "0", "-3");
        widget(Checkbox.class, 0).onPress();
        // The seventh button sends the settings and closes the screen, so mc.screen becomes null.
        widget(Button.class, 6).onPress();
        assertEquals(new BlockPos(2, 0, -3), be.getCoordOffset());
        assertTrue(be.isAidEnabled());
        assertNull(mc.screen);

        // Reopens the screen; an x of 17 exceeds the limit of 16, so the server keeps (2, 0, −3).
        useOn(pos, Direction.UP);
        setOffset("17", "0", "0");
        widget(Button.class, 6).onPress();
        assertEquals(new BlockPos(2, 0, -3), be.getCoordOffset());
    }

    @Test
    void workbenchShowsTheGridsResultAndCraftsItFromStockOutOfItsFront() {
        placeAndOpen(PCBlocks.AUTOMATIC_WORKBENCH_IB.get(), new ItemStack(Items.OAK_LOG, 3));
        // Picks up the three held logs from menu slot 45.
        clickSlot(45, 0, ClickType.PICKUP);
        // A right-click drops one log into grid slot 9.
        clickSlot(9, 1, ClickType.PICKUP);
        // A left-click leaves the remaining two logs in stock slot 0.
        clickSlot(0, 0, ClickType.PICKUP);
        tick(1);
        // Menu slot 54 shows the grid's result: one log gives four planks.
        assertEquals(4, mc.player.containerMenu.getSlot(54).getItem().getCount());

        tick(21);
        List<ItemEntity> out = thrown(2);
        assertEquals(1, out.size());
        // The crafted planks are dropped on the north side (z < 0), the machine's front.
        assertTrue(out.get(0).getZ() < 0 && out.get(0).getItem().is(Items.OAK_PLANKS), "out of the north front");
        // One craft took a log from stock, leaving 2 − 1 = 1.
        assertEquals(1, ((AutomaticWorkbenchBlockEntity) level.getBlockEntity(pos)).getInventory().getStackInSlot(0).getCount());
    }

    @Test
    void workbenchInRedstoneOnlyModeSetOnItsScreenCraftsOnlyWhenPowered() {
        placeAndOpen(PCBlocks.AUTOMATIC_WORKBENCH_IB.get(), ItemStack.EMPTY);
        AutomaticWorkbenchBlockEntity be = (AutomaticWorkbenchBlockEntity) level.getBlockEntity(pos);
        // Grid slot 9 and stock slot 0 are filled directly on the server, as the manual clicks did
        // in the previous test.
        be.getInventory().setStackInSlot(9, new ItemStack(Items.OAK_LOG));
        be.getInventory().setStackInSlot(0, new ItemStack(Items.OAK_LOG, 10));
        // The first button switches the bench to redstone-only mode.
        widget(Button.class, 0).onPress();
        assertTrue(be.isRedstoneActivated());
        assertEquals(1, thrown(2).size(), "switching it on crafts once");
        tick(50);
        // Fifty unpowered ticks add no further craft.
        assertEquals(1, thrown(2).size());
        power(pos, true);
        tick(21);
        // Powering it gives the second craft; thrown(2) counts item entities within 2 blocks of
        // pos.
        assertEquals(2, thrown(2).size());
    }

    @Test
    void builderPlacesItsFirstBlockItemInFrontOnEachRedstonePulse() {
        placeAndOpen(PCBlocks.BUILDER_IB.get(), ItemStack.EMPTY);
        assertTrue(mc.screen instanceof BuilderScreen);
        BuilderBlockEntity be = (BuilderBlockEntity) level.getBlockEntity(pos);
        // The stick in slot 0 is no block item, so the builder must skip it and use the planks in
        // slot 1.
        be.getItemHandler().insertItem(0, new ItemStack(Items.STICK), false);
        be.getItemHandler().insertItem(1, new ItemStack(Items.OAK_PLANKS, 2), false);
        // The front is the neighbour on the side the block's facing property names.
        BlockPos front = pos.relative(state(pos).getValue(BlockStateProperties.HORIZONTAL_FACING));

        power(pos, true);
        assertTrue(state(front).is(Blocks.OAK_PLANKS));
        level.setBlock(front, Blocks.AIR.defaultBlockState(), 3);
        // Clearing the front while still powered brings no new pulse, so nothing is placed.
        assertTrue(state(front).isAir(), "no new pulse");
        power(pos, false);
        power(pos, true);
        assertTrue(state(front).is(Blocks.OAK_PLANKS));
        // Two pulses used both planks, emptying slot 1.
        assertTrue(be.getItemHandler().getStackInSlot(1).isEmpty());
    }

    @Test
    void spawnerSpawnsTheMobChosenOnItsScreenButNotABlacklistedOne() {
        placeAndOpen(PCBlocks.MOB_SPAWNER_IB.get(), ItemStack.EMPTY);
        widget(EditBox.class, 0).setValue("pig");
        mc.screen.mouseClicked(mc.screen.width / 2.0, 60, 0);
        widget(Button.class, 0).onPress();
        tick(20);
        // One pig within 1 block of the spawner after 20 ticks.
        assertEquals(1, level.getEntitiesOfClass(Pig.class, new AABB(pos).inflate(1)).size());

        BlockPos other = new BlockPos(5, 64, 0);
        place(other, new ItemStack(PCBlocks.MOB_SPAWNER_IB.get()));
        // The blacklist is static config shared by every test, so it is restored straight after
        // sending the payload.
        PowercraftConfig.BLACKLIST.set(List.of("minecraft:pig"));
        PacketDistributor.sendToServer(new SpawnerPayload(other, "minecraft:pig"));
        PowercraftConfig.BLACKLIST.set(PowercraftConfig.BLACKLIST.getDefault());
        tick(20);
        // The blacklisted pig never appears around the second spawner.
        assertEquals(0, level.getEntitiesOfClass(Pig.class, new AABB(other).inflate(1)).size());
    }

    @Test
    void fishingMachineBuiltWithTheActivatorFishesIntoTheChestsWithFuelAndTurnsBackWhenBroken() {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                boolean corner = x != 0 && z != 0, centre = x == 0 && z == 0;
                set(x, 0, z, centre ? Blocks.IRON_BLOCK : corner ? Blocks.OAK_FENCE : Blocks.OAK_PLANKS);
                set(x, 1, z, Blocks.WATER);
                set(x, 2, z, Blocks.WATER);
                // Five chests at y = 63, under the corners and the centre, replacing floor stone.
                if (corner || centre) set(x, -1, z, Blocks.CHEST);
            }
        }
        hold(new ItemStack(Items.COAL));
        useOn(pos, Direction.UP);
        // Clicking with coal must leave the plain iron block.
        assertTrue(state(pos).is(Blocks.IRON_BLOCK), "only the Activator builds it");
        hold(new ItemStack(PCItems.ACTIVATOR.get()));
        useOn(pos, Direction.UP);
        assertTrue(state(pos).is(PCBlocks.FISHING_MACHINE.get()));

        ((ChestBlockEntity) level.getBlockEntity(pos.below())).setItem(0, new ItemStack(Items.LAVA_BUCKET));
        tick(301);
        assertTrue(((ChestBlockEntity) level.getBlockEntity(pos.below())).getItem(0).is(Items.BUCKET));
        // The catch lands in the corner chest at (−1, 63, −1).
        ItemStack caught = ((ChestBlockEntity) level.getBlockEntity(pos.offset(-1, -1, -1))).getItem(0);
        assertTrue(PowercraftConfig.getLootList().stream().anyMatch(loot -> caught.is(loot.getItem())));

        set(1, 0, 0, Blocks.AIR);
        tick(20);
        assertTrue(state(pos).is(Blocks.IRON_BLOCK));
    }

    /**
     * Clicks the machine's top with the given item in hand, which opens a screen when the machine
     * has one.
     */
    private void placeAndOpen(net.minecraft.world.item.Item block, ItemStack held) {
        place(pos, new ItemStack(block));
        hold(held);
        useOn(pos, Direction.UP);
    }

    /**
     * Flag 3 sends block updates, so the machine reacts at once; off puts air in place of the
     * redstone block.
     */
    private void power(BlockPos at, boolean on) {
        level.setBlock(at.east(), (on ? Blocks.REDSTONE_BLOCK : Blocks.AIR).defaultBlockState(), 3);
    }

    private void set(int x, int y, int z, Block block) {
        level.setBlock(pos.offset(x, y, z), block.defaultBlockState(), 3);
    }

    /**
     * Returns the n-th (0-based) child of the open screen of that type, throwing if there are
     * fewer.
     */
    private <T extends AbstractWidget> T widget(Class<T> type, int n) {
        return mc.screen.children().stream().filter(type::isInstance).map(type::cast).skip(n).findFirst().orElseThrow();
    }

    /**
     * Goes through the client game mode, so the click travels to the server the way a player's
     * click does.
     */
    private void clickSlot(int slot, int button, ClickType type) {
        mc.gameMode.handleInventoryMouseClick(mc.player.containerMenu.containerId, slot, button, type, mc.player);
    }

    private void setOffset(String... values) {
        for (int i = 0; i < 3; i++) widget(EditBox.class, i).setValue(values[i]);
    }

    private List<ItemEntity> thrown(int range) {
        // Range 0 means the single block space above pos; otherwise the box around pos grows by
        // range on each side.
        return level.getEntitiesOfClass(ItemEntity.class, range == 0 ? new AABB(pos.above()) : new AABB(pos).inflate(range));
    }

    private int soulSand() {
        int n = 0;
        // Scans the same 13 × 13 square as the gravel fill; the roaster's own spot is included but
        // never counts.
        for (int i = 0; i < 169; i++) n += state(pos.offset(i % 13 - 6, 0, i / 13 - 6)).is(Blocks.SOUL_SAND) ? 1 : 0;
        return n;
    }
}
