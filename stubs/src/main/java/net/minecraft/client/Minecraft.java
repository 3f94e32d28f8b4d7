// Stand-in for the game's net.minecraft.client.Minecraft: the client (level, player, open screen) and its window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Function;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFWScrollCallback;

public class Minecraft implements Executor {
    public static final int GUI_WIDTH = 320;
    public static final int GUI_HEIGHT = 240;
    private static Minecraft instance;
    /** The tints registered once, at load, for every client started after. */
    public static final BlockColors BLOCK_COLORS = new BlockColors();
    public static final ItemColors ITEM_COLORS = new ItemColors();

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public MultiPlayerGameMode gameMode;
    public final Font font = new Font();
    public final Options options = new Options();
    private final MouseHandler mouseHandler = new MouseHandler();
    /** Not picked by the stand-in: null unless set. */
    public HitResult hitResult;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Window window = new Window();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Map<ResourceLocation, Map<ResourceLocation, TextureAtlasSprite>> atlases = new HashMap<>();

    private Minecraft() {
        this.gameMode = new MultiPlayerGameMode(this);
        window.scrollCallback = GLFWScrollCallback.create(mouseHandler::onScroll);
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

    /** Stand-in only: one frame of the level, as RenderLevelStageEvents at each stage; the camera is at the player's eyes. */
    public void renderLevel(float partialTick) {
        Camera camera = new Camera(player.getEyePosition(partialTick));
        PoseStack poseStack = new PoseStack();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, runsNormally -> partialTick, camera));
        }
    }

    public void setScreen(Screen newScreen) {
        if (screen != null) screen.removed();
        screen = newScreen;
        if (newScreen != null) {
            newScreen.added();
            // Always sized to the fixed 320 by 240, where the game uses the window's GUI-scaled
            // size; a null screen also stays null, where the game may open the title or death
            // screen.
            newScreen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public void tell(Runnable task) { task.run(); }

    @Override
    public void execute(Runnable task) { task.run(); }

    public Window getWindow() { return window; }

    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }

    public BlockColors getBlockColors() { return BLOCK_COLORS; }

    public ItemColors getItemColors() { return ITEM_COLORS; }

    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas) {
        Map<ResourceLocation, TextureAtlasSprite> sprites = atlases.computeIfAbsent(atlas, a -> new HashMap<>());
        // Any name yields a sprite, made and cached on first request; the game's atlas gives its
        // missing-texture sprite for unknown names.
        return name -> sprites.computeIfAbsent(name, n -> new TextureAtlasSprite(atlas, n));
    }
}
