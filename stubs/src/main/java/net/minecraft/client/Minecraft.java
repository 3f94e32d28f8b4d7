// Stand-in for the game's net.minecraft.client.Minecraft: the client (level, player, open screen) and its window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class Minecraft implements Executor {
    public static final int GUI_WIDTH = 320;
    public static final int GUI_HEIGHT = 240;
    private static Minecraft instance;

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public MultiPlayerGameMode gameMode;
    public final Font font = new Font();
    public final Options options = new Options();
    private final Window window = new Window();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final Map<ResourceLocation, Map<ResourceLocation, TextureAtlasSprite>> atlases = new HashMap<>();

    private Minecraft() {
        this.gameMode = new MultiPlayerGameMode(this);
        this.blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(font, blockRenderer);
    }

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Stand-in only: a fresh client on the given level and player. */
    public static Minecraft start(ClientLevel level, LocalPlayer player) {
        instance = new Minecraft();
        instance.level = level;
        instance.player = player;
        return instance;
    }

    /** Stand-in only: one client tick (the level's client block entities, then the open screen). */
    public void tick() {
        if (level != null) level.tick();
        if (screen != null) screen.tick();
    }

    public void setScreen(Screen newScreen) {
        if (screen != null) screen.removed();
        screen = newScreen;
        if (newScreen != null) {
            newScreen.added();
            newScreen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public void tell(Runnable task) { task.run(); }

    @Override
    public void execute(Runnable task) { task.run(); }

    public Window getWindow() { return window; }

    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) {
        Map<ResourceLocation, TextureAtlasSprite> sprites = atlases.computeIfAbsent(atlas, a -> new HashMap<>());
        return name -> sprites.computeIfAbsent(name, n -> new TextureAtlasSprite(atlas, n));
    }
}
