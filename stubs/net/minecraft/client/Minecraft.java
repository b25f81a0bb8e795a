// Stand-in of the host's Minecraft (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraft.util.Mth;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.server.ServerLifecycleHooks;

import standin.Console;

/** The one client: its screen, world view, HUD, sounds; ticked, drawn and fed input by the stand-in game. */
public class Minecraft {
    /** What the last frame showed: every string and fill, and the camera it was seen through. */
    public record Frame(GuiGraphics graphics, float yaw, float pitch, float roll, double fov,
            float fogNear, float fogFar, FogShape fogShape, Vec3 fogColor, String windowTitle) {
    }

    private static final int RENDER_DISTANCE_BLOCKS = 12 * 16;
    /** The fog colour of the stand-in's one biome (a forest), before the sky effects change it. */
    private static final Vec3 FOREST_FOG = new Vec3(0xC0 / 255.0, 0xD8 / 255.0, 0xFF / 255.0);
    private static Minecraft instance;

    public final File f_91069_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer(new Camera());
    public Screen f_91080_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    private final Window window = new Window(854, 480, 2);
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager(this);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ForgeGui gui = new ForgeGui(this);
    private double mouseX;
    private double mouseY;
    private Frame lastFrame;

    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
        NetworkHooks.clientMenuOpener = (type, windowId, title, extraData) ->
                MenuScreens.open(type.create(windowId, f_91074_.m_150109_(), extraData), title);
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public MusicManager m_91397_() {
        return musicManager;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.f_108617_;
    }

    /** The integrated server of single-player: the one server of this process. */
    public MinecraftServer m_91092_() {
        return ServerLifecycleHooks.getCurrentServer();
    }

    /**
     * Opens a screen (null closes it; with no world that opens the title screen). Listeners of
     * ScreenEvent.Opening may open another one instead or cancel.
     */
    public void m_91152_(Screen screen) {
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        if (screen != null) {
            ScreenEvent.Opening opening = new ScreenEvent.Opening(screen);
            if (MinecraftForge.EVENT_BUS.post(opening)) return;
            screen = opening.getNewScreen();
        }
        f_91080_ = screen;
        Console.show("screen", screen == null ? "none" : screen.getClass().getSimpleName());
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    /** The client enters a world as the given player; the open screen closes. */
    public void setLevel(ClientLevel level, LocalPlayer player) {
        f_91073_ = level;
        f_91074_ = player;
        m_91152_(null);
    }

    /** The client leaves its world (LoggingOut), whose sounds stop, and goes back to the title screen. */
    public void clearLevel() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        soundManager.stopAll();
        f_91073_ = null;
        f_91074_ = null;
        m_91152_(null);
    }

    /** isPaused: a pause screen is open over the world of single-player, whose server then waits. */
    public boolean m_91104_() {
        return f_91073_ != null && f_91080_ != null && f_91080_.m_7043_();
    }

    /** One client tick: ClientTickEvent START, music and sounds, ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        musicManager.tick();
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Draws one frame: in a world, the camera events, the world stages and every client entity
     * through its renderer, then the HUD; then the open screen. The result is kept for lastFrame().
     */
    public Frame renderFrame(float partialTick) {
        GuiGraphics graphics = new GuiGraphics(renderBuffers.m_110104_());
        float yaw = 0;
        float pitch = 0;
        float roll = 0;
        double fov = f_91066_.m_231837_().m_231551_();
        float fogNear = 0;
        float fogFar = 0;
        FogShape fogShape = null;
        Vec3 fogColor = FOREST_FOG;
        if (f_91073_ != null && f_91074_ != null) {
            Camera camera = f_91063_.m_109153_();
            camera.setup(f_91074_, partialTick);
            var angles = new ViewportEvent.ComputeCameraAngles(camera, partialTick, camera.m_90590_(), camera.m_90589_(), 0.0F);
            MinecraftForge.EVENT_BUS.post(angles);
            camera.setRotation(angles.getYaw(), angles.getPitch());
            yaw = angles.getYaw();
            pitch = angles.getPitch();
            roll = angles.getRoll();
            var fovEvent = new ViewportEvent.ComputeFov(camera, partialTick, fov);
            MinecraftForge.EVENT_BUS.post(fovEvent);
            fov = fovEvent.getFOV();
            // Terrain fog ends at the render distance and fades in over its last tenth, unless a
            // listener cancels the fog event to have its own distances and shape used.
            fogFar = RENDER_DISTANCE_BLOCKS;
            fogNear = fogFar * 0.9F;
            fogShape = FogShape.CYLINDER;
            // The level's sky effects (found by its dimension's id, which is their id for the mod's
            // dimensions) give the fog colour by the sun's height, and thick fog where they say so.
            DimensionSpecialEffects effects = RegisterDimensionSpecialEffectsEvent.EFFECTS.get(f_91073_.m_46472_().m_135782_());
            if (effects != null) {
                // the sun is highest at noon (day time 6000)
                float sunHeight = Mth.m_14089_((f_91073_.m_46468_() % 24000L / 24000.0F - 0.25F) * 2.0F * (float) Math.PI);
                fogColor = effects.m_5927_(fogColor, sunHeight);
                if (effects.m_5781_(Mth.m_14107_(camera.m_90583_().f_82479_), Mth.m_14107_(camera.m_90583_().f_82481_))) {
                    fogNear = fogFar * 0.05F;
                    fogFar = Math.min(fogFar, 192.0F) * 0.5F;
                }
            }
            var fog = new ViewportEvent.RenderFog(camera, partialTick, fogNear, fogFar, fogShape);
            if (MinecraftForge.EVENT_BUS.post(fog)) {
                fogNear = fog.getNearPlaneDistance();
                fogFar = fog.getFarPlaneDistance();
                fogShape = fog.getFogShape();
            }
            renderWorld(camera, partialTick);
            if (!f_91066_.f_92062_) gui.render(graphics, partialTick);
        }
        if (f_91080_ != null) f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, partialTick);
        lastFrame = new Frame(graphics, yaw, pitch, roll, fov, fogNear, fogFar, fogShape, fogColor, window.getTitle());
        return lastFrame;
    }

    private void renderWorld(Camera camera, float partialTick) {
        PoseStack poseStack = new PoseStack();
        MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, poseStack, partialTick, camera));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS, poseStack, partialTick, camera));
        Vec3 eye = camera.m_90583_();
        for (Entity entity : f_91073_.m_104735_()) {
            if (entity == f_91074_ || !entityRenderDispatcher.hasRenderer(entity)) continue;
            // No light engine here: everything is drawn at full brightness.
            entityRenderDispatcher.m_114384_(entity, entity.m_20185_() - eye.f_82479_, entity.m_20186_() - eye.f_82480_,
                    entity.m_20189_() - eye.f_82481_, entity.m_146908_(), partialTick, poseStack, buffers, 15728880);
        }
        buffers.m_109911_();
    }

    public Frame lastFrame() {
        return lastFrame;
    }

    /** A key goes down: to the open screen, else to the key mappings (Esc pauses, F1 hides the HUD, F3 shows debug). */
    public void keyPress(int key) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(key, 0, 0);
            return;
        }
        KeyMapping.set(key, true);
        if (key == 256 && f_91073_ != null) m_91152_(new PauseScreen(true));
        if (key == 290) f_91066_.f_92062_ = !f_91066_.f_92062_;
        if (key == 292) f_91066_.f_92063_ = !f_91066_.f_92063_;
    }

    public void keyRelease(int key) {
        KeyMapping.set(key, false);
    }

    /** A left click at a screen position, given to the open screen; true when something took it. */
    public boolean click(double x, double y) {
        mouseX = x;
        mouseY = y;
        return f_91080_ != null && f_91080_.m_6375_(x, y, 0);
    }

    /**
     * Clicks the middle of the open screen's widget whose text (or tooltip) contains the label; failing
     * that, the middle of the text containing it in the last frame (topmost first). False when not found.
     */
    public boolean clickLabel(String label) {
        if (f_91080_ == null) return false;
        String wanted = label.toLowerCase();
        for (GuiEventListener child : f_91080_.m_6702_()) {
            if (child instanceof AbstractWidget widget && widget.f_93624_ && (contains(widget.m_6035_().getString(), wanted)
                    || widget.getTooltip() != null && contains(widget.getTooltip().message().getString(), wanted))) {
                click(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + 5);
                return true;
            }
        }
        if (lastFrame == null) return false;
        List<GuiGraphics.Text> texts = lastFrame.graphics().texts();
        for (int i = texts.size() - 1; i >= 0; i--) {
            GuiGraphics.Text text = texts.get(i);
            if (contains(text.text(), wanted)) {
                click(text.x() + f_91062_.m_92895_(text.text()) / 2.0, text.y() + 4);
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String text, String wanted) {
        return text.toLowerCase().contains(wanted);
    }
}
