/*
 * Checks the teleporter all the way from its settings screen to the server's records and then to
 * the entities it moves. Each test begins with TeleporterManager's static list cleared and with
 * teleporters placed at a and b. configure() drives the TeleportScreen and presses OK, which
 * changes the server's TeleporterData for that block; data() reads that record back. stepOn() puts
 * an entity on a pad and ticks once, which is when a teleport is expected. An entity arrives one
 * block from the target, on the side its direction names, 0.2 above the floor: with b as the
 * target, direction 0 gives (5.5, 64.2, -0.5) and 1 gives (6.5, 64.2, 0.5).
 */
package com.rennelin.powercraft.teleporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.rennelin.powercraft.GameTestBase;
import com.rennelin.powercraft.client.screen.TeleportPlayerScreen;
import com.rennelin.powercraft.client.screen.TeleportScreen;
import com.rennelin.powercraft.common.data.TeleporterData;
import com.rennelin.powercraft.common.data.TeleporterManager;
import com.rennelin.powercraft.common.tile.TeleporterBlockEntity;
import com.rennelin.powercraft.init.PCBlocks;
import com.rennelin.powercraft.network.pct.PacketTeleport;
import com.rennelin.powercraft.network.pct.PacketTeleporterSync;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TeleporterTest extends GameTestBase {
    private final BlockPos a = new BlockPos(0, 64, 0);
    private final BlockPos b = new BlockPos(5, 64, 0);

    @BeforeEach
    void freshTeleporters() {
        // The list is static; a new game process starts with it empty.
        TeleporterManager.teleporters.clear();
        place(a, new ItemStack(PCBlocks.TELEPORTER_IB.get()));
        place(b, new ItemStack(PCBlocks.TELEPORTER_IB.get()));
        // The hand is emptied after placing, so later useOn calls act with nothing held.
        hold(ItemStack.EMPTY);
    }

    /** Right-clicks the teleporter, fills its screen and presses OK; the direction and target buttons are pressed as often as given. */
    private void configure(BlockPos pos, String name, int directionPresses, int targetPresses, String... ticks) {
        useOn(pos, Direction.UP);
        TeleportScreen screen = assertInstanceOf(TeleportScreen.class, mc.screen);
        // An empty prefix matches any label, so this takes the first edit box on the screen, the
        // name field.
        widget(EditBox.class, "").setValue(name);
        for (int i = 0; i < directionPresses; i++) widget(Button.class, "Direction").onPress();
        // Target presses cycle from none: one press picks b, and a later configure with one more
        // press goes from b back to none.
        for (int i = 0; i < targetPresses; i++) widget(Button.class, "Target").onPress();
        for (String key : ticks) widget(Checkbox.class, key).onPress();
        widget(Button.class, "pc.gui.ok").onPress();
        assertNull(mc.screen);
    }

    private <T extends AbstractWidget> T widget(Class<T> type, String messageStart) {
        // The first widget of the type whose label starts with the prefix; orElseThrow fails the
        // test when there is none.
        return mc.screen.renderables.stream().filter(type::isInstance).map(type::cast)
                .filter(w -> w.getMessage().getString().startsWith(messageStart)).findFirst().orElseThrow();
    }

    private TeleporterData data(BlockPos pos) {
        // Server-side data, read straight from the static manager for the overworld.
        return TeleporterManager.getTeleporterData(Level.OVERWORLD, pos);
    }

    private void stepOn(Entity entity, BlockPos pos) {
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        tick(1);
    }

    @Test
    void theSettingsScreenChangesWhatTheServerHolds() {
        configure(b, "beta", 0, 0);
        configure(a, "alpha", 1, 1);
        TeleporterData alpha = data(a);
        assertEquals("alpha", alpha.name);
        assertEquals(1, alpha.direction);
        assertEquals(b, alpha.defaultTarget);
        // Forty ticks give the change time to reach the client's block entity.
        tick(40);
        TeleporterBlockEntity clientAlpha = (TeleporterBlockEntity) mc.level.getBlockEntity(a);
        assertEquals(b, clientAlpha.defaultTarget);

        // Pressing the target button back to none clears the target on the client as well.
        configure(a, "alpha", 0, 1);
        tick(40);
        assertNull(clientAlpha.defaultTarget);

        // A player who has walked out of reach before pressing OK changes nothing.
        useOn(a, Direction.UP);
        widget(EditBox.class, "").setValue("far");
        // Thirty blocks away from a, the OK press changes nothing and the name stays alpha.
        player.setPos(0.5, 64, 30.5);
        widget(Button.class, "pc.gui.ok").onPress();
        assertEquals("alpha", data(a).name);

        // A new world starts without this world's teleporters.
        startGameOn(Main.startGame());
        // A new world started with no save: once the manager is loaded for its level, a has no
        // record.
        TeleporterManager.get(level);
        assertNull(data(a));
    }

    @Test
    void entitiesArriveBesideTheTargetOnItsSideAndFilteredOnesStay() {
        // The target faces east and takes no items.
        configure(b, "beta", 1, 0, "pc.gui.teleporter.items");
        configure(a, "alpha", 0, 1);
        stepOn(player, a);
        assertEquals(new Vec3(6.5, 64.2, 0.5), player.position());

        Entity pig = EntityType.PIG.create(level);
        level.addFreshEntity(pig);
        stepOn(pig, a);
        assertEquals(new Vec3(6.5, 64.2, 0.5), pig.position());

        ItemEntity item = new ItemEntity(level, 0.5, 64, 0.5, new ItemStack(Items.STICK));
        level.addFreshEntity(item);
        stepOn(item, a);
        assertEquals(new Vec3(0.5, 64, 0.5), item.position());
    }

    @Test
    void aTargetInTheNetherTakesThePlayerThere() {
        ServerLevel nether = server.getLevel(Level.NETHER);
        BlockPos n = new BlockPos(2, 70, 2);
        nether.setBlock(n, PCBlocks.TELEPORTER.get().defaultBlockState(), 3);
        // Set straight into the Nether, then setPlacedBy with no placer records it; the name and
        // direction are written on the record it made.
        PCBlocks.TELEPORTER.get().setPlacedBy(nether, n, nether.getBlockState(n), null, ItemStack.EMPTY);
        TeleporterData netherData = TeleporterManager.getTeleporterData(Level.NETHER, n);
        netherData.name = "deep";
        netherData.direction = 2;

        TeleporterData alpha = data(a);
        alpha.name = "alpha";
        // The sync packet gives the target by its name, deep, which lies in another dimension.
        PacketDistributor.sendToServer(new PacketTeleporterSync(alpha, "deep", 0));
        stepOn(player, a);
        assertEquals(nether, player.level());
        // Direction 2 puts the player one block south of n, at z 3.5.
        assertEquals(new Vec3(2.5, 70.2, 3.5), player.position());
    }

    @Test
    void withPlayerChoosesThePickerSendsThePlayerToThePickedName() {
        configure(b, "beta", 0, 0);
        // With player_choose ticked, stepping on a opens the picker, and pressing beta sends the
        // player beside b.
        configure(a, "alpha", 0, 0, "pc.gui.teleporter.player_choose");
        stepOn(player, a);
        assertInstanceOf(TeleportPlayerScreen.class, mc.screen);
        widget(Button.class, "beta").onPress();
        assertEquals(new Vec3(5.5, 64.2, -0.5), player.position());
    }

    @Test
    void teleportingWorksAfterTheWorldIsSavedAndLoaded() {
        configure(b, "beta", 0, 0);
        configure(a, "alpha", 0, 1);
        var saved = server.saveWorld();
        // Clearing the static list after saving means the teleport below can only work from what
        // the save restored.
        TeleporterManager.teleporters.clear();
        startGameOn(Main.startGame(saved));
        stepOn(player, a);
        assertEquals(new Vec3(5.5, 64.2, -0.5), player.position());
    }

    @Test
    void anUnknownTargetNameChangesNothing() {
        configure(b, "beta", 0, 0);
        configure(a, "alpha", 0, 1);
        TeleporterData alpha = data(a);
        PacketDistributor.sendToServer(new PacketTeleporterSync(alpha, "nowhere", 0));
        // An unknown target name leaves b as the target, and a teleport to that name does not move
        // the player.
        assertEquals(b, data(a).defaultTarget);
        Vec3 before = player.position();
        PacketDistributor.sendToServer(new PacketTeleport("nowhere"));
        assertEquals(before, player.position());
    }
}
