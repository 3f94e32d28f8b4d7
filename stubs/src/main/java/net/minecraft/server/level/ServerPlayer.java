// Stand-in for the game's net.minecraft.server.level.ServerPlayer: the server side of the player; opens menus and changes dimension.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** The client player of this player, when the running client is this player's. */
    @Nullable
    private LocalPlayer clientPlayer() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null || !mc.player.getUUID().equals(getUUID())) return null;
        return mc.player;
    }

    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
    }

    private void nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
    }

    /**
     * Builds the server menu, writes the extra data, and has this player's client open the
     * menu and screen from that data (what the open-screen packet does in the game).
     */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        nextContainerCounter();
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
        extraDataWriter.accept(buf);
        containerMenu = menu;
        if (clientPlayer() != null) {
            MenuScreens.openClientSide(menu.getType(), containerCounter, provider.getDisplayName(), buf);
        }
        menu.sendAllDataToRemote();
        return OptionalInt.of(containerCounter);
    }

    public void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    /** Closes the menu here and on this player's client. */
    @Override
    public void closeContainer() {
        int id = containerMenu.containerId;
        doCloseContainer();
        LocalPlayer client = clientPlayer();
        if (client != null && client.containerMenu.containerId == id && id != 0) {
            client.clientSideCloseContainer();
        }
    }

    /** The same player object moves to the target level (the game keeps the player object). */
    @Override
    public Entity changeDimension(DimensionTransition transition) {
        ServerLevel target = transition.newLevel();
        Vec3 pos = transition.pos();
        if (target != level()) {
            if (containerMenu != inventoryMenu) closeContainer();
            setLevel(target);
            target.addFreshEntity(this);
        }
        moveTo(pos.x, pos.y, pos.z, transition.yRot(), transition.xRot());
        setDeltaMovement(transition.speed());
        transition.postDimensionTransition().onTransition(this);
        return this;
    }
}
