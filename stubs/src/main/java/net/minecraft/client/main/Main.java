// Stand-in for the game's net.minecraft.client.main.Main: loads the mod, starts the integrated server and the client with one player, and prints what the mod registered.
package net.minecraft.client.main;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class Main {
    /**
     * The launch arguments are ignored here, unlike the game's launcher, and no window or game
     * loop runs: the game is started once, what each loaded mod registered is printed, and main
     * returns.
     */
    public static void main(String[] args) {
        MinecraftServer server = startGame();
        for (ModContainer mod : ModLoader.getMods()) {
            String ns = mod.getNamespace();
            System.out.println("Mod " + ns);
            print("Blocks", BuiltInRegistries.BLOCK, ns);
            print("Items", BuiltInRegistries.ITEM, ns);
            print("Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE, ns);
            print("Menus", BuiltInRegistries.MENU, ns);
            print("Entity types", BuiltInRegistries.ENTITY_TYPE, ns);
            Map<ResourceLocation, NetworkRegistry.Entry<?>> payloads = NetworkRegistry.getPayloads();
            System.out.println("Payloads (" + payloads.size() + "):");
            payloads.forEach((id, e) -> System.out.println("  " + id
                    + (e.serverHandler() != null ? " to server" : "") + (e.clientHandler() != null ? " to client" : "")));
            for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
                if (!id.getNamespace().equals(ns)) {
                    continue;
                }
                CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
                System.out.println("Creative tab " + id + ":");
                for (ItemStack stack : tab.getDisplayItems()) {
                    System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount());
                }
            }
        }
        System.out.println("Started: " + server.getPlayerList().getPlayers().size() + " player(s) on the server, client player "
                + Minecraft.getInstance().player.getUUID());
    }

    /** Loads the mod (once), then starts a fresh integrated server and client with one player named Player. */
    public static MinecraftServer startGame() {
        return startGame(null);
    }

    /** The same, on a world saved by MinecraftServer.saveWorld() (null for a fresh one). */
    public static MinecraftServer startGame(CompoundTag savedWorld) {
        ModLoader.load();
        MinecraftServer server = new MinecraftServer(savedWorld);
        ServerLevel overworld = server.overworld();
        ServerPlayer player = new ServerPlayer(overworld, "Player");
        overworld.addNewPlayer(player);
        // The player is put straight into the server's list, with no login or connection step like
        // the one the game goes through.
        server.getPlayerList().getPlayers().add(player);
        ClientLevel clientLevel = new ClientLevel(overworld);
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, "Player", player.getUUID());
        Minecraft.start(clientLevel, localPlayer);
        // The client fills the creative tabs when it joins a world.
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            BuiltInRegistries.CREATIVE_MODE_TAB.get(id).buildContents(
                    new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, false, server.registryAccess()));
        }
        return server;
    }

    private static void print(String title, Registry<?> registry, String namespace) {
        List<ResourceLocation> ids = registry.keySet().stream()
                .filter(id -> id.getNamespace().equals(namespace)).sorted(Comparator.comparing(ResourceLocation::toString)).toList();
        System.out.println(title + " (" + ids.size() + "):");
        for (ResourceLocation id : ids) {
            System.out.println("  " + id);
        }
    }
}
