/*
 * Draws two timed full-screen effects on the client GUI: a 15-second "Why?" text storm that ends
 * in a red flash and black screen, and a 2.5-second jumpscare showing a red-tinted, shaking
 * TheBadEntity model. startCinematic and startJumpscare only stamp a wall-clock start time and set
 * flags; onRenderGui reads that static state after each GUI render and decides what to draw from
 * the elapsed milliseconds. The jumpscare wins over the sequence: starting it clears the sequence
 * flag, and its branch returns before the sequence branch is reached.
 */
package mod.lixyy.thechaos.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mod.lixyy.thechaos.entity.TheBadEntity;
import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thechaos", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class TheBadHudOverlay {
    private static final Random RANDOM = new Random();
    /**
     * -1 until the first startCinematic; only read while sequenceActive is true.
     */
    private static long sequenceStartTime = -1;
    private static boolean sequenceActive = false;

    /**
     * A spawned text's fixed base position and scale; per-frame jitter, colour and wording are
     * chosen fresh at draw time.
     */
    private static class WhyTextPosition {
        int x, y;
        float scale;
        WhyTextPosition(int x, int y, float scale) { this.x = x; this.y = y; this.scale = scale; }
    }

    /**
     * Only grows during a sequence, up to 800 entries, and is emptied only by startCinematic.
     */
    private static final List<WhyTextPosition> gridPositions = new ArrayList<>();

    private static long jumpscareStartTime = -1;
    private static boolean jumpscareActive = false;
    /**
     * Built on the first jumpscare frame and reused, so its tick counter keeps advancing across
     * frames; startJumpscare nulls it so each jumpscare builds a new entity in the current level.
     */
    private static TheBadEntity cachedTheBad = null;

    public static void startCinematic() {
        sequenceStartTime = System.currentTimeMillis();
        sequenceActive = true;
        jumpscareActive = false;
        // Needed because the spawn target starts near zero and the list never shrinks, so texts
        // from a previous run would otherwise show at once.
        gridPositions.clear();
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91073_ != null) {
            SoundEvent screamSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thechaos:the_badscream"));
            // A missing sound only silences the scream; the visual sequence still runs.
            if (screamSound != null) {
                mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(), screamSound, SoundSource.MASTER, 1.0f, 1.0f, false);
            }
        }
    }

    public static void startJumpscare() {
        jumpscareStartTime = System.currentTimeMillis();
        jumpscareActive = true;
        // The cinematic does not resume once the jumpscare ends.
        sequenceActive = false; // override sequence
        cachedTheBad = null;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn in these cases, but the timers keep counting, so a phase can pass
        // unseen.
        if (mc.f_91080_ != null || mc.f_91074_ == null || mc.f_91073_ == null) return;

        GuiGraphics gfx = event.getGuiGraphics();
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        if (jumpscareActive) {
            long elapsed = System.currentTimeMillis() - jumpscareStartTime;
            // After 2500 ms the flag is cleared and control falls through to the sequence check in
            // the same frame.
            if (elapsed < 2500) {
                if (cachedTheBad == null) {
                    cachedTheBad = new TheBadEntity(ThechaosModEntities.THE_BAD.get(), mc.f_91073_);
                }
                
                // Incremented once per rendered frame, so the animation speed follows the frame
                // rate.
                cachedTheBad.f_19797_++; // Animate

                // Heavy red full screen flicker
                int redAlpha = (RANDOM.nextInt(80) + 175);
                // Alpha is 175 to 254 in the top byte; for example 200 gives 0xC8880000.
                gfx.m_280509_(0, 0, width, height, (redAlpha << 24) | 0x880000);

                // Glitch lines
                if (RANDOM.nextInt(100) > 75) {
                    // Drawn on about 24% of frames, from one random point to another.
                    gfx.m_280509_(RANDOM.nextInt(width), RANDOM.nextInt(height), RANDOM.nextInt(width), RANDOM.nextInt(height), 0x99000000);
                }

                // Centred horizontally and one sixth of the height above the bottom; a height of
                // 480 gives y = 400.
                renderTheBadOnScreen(gfx, width / 2, height - (height / 6), 220, elapsed, cachedTheBad); 
                return;
            } else {
                jumpscareActive = false;
            }
        }

        if (sequenceActive) {
            long elapsed = System.currentTimeMillis() - sequenceStartTime;
            
            if (elapsed < 10500) {
                // Gradually spawn "Why?" texts non-linearly faster at the end
                double normalizedTime = (double)elapsed / 10500.0;
                // Quartic ease-in for the spawn rate
                int maxTexts = (int)(Math.pow(normalizedTime, 4) * 800); 
                
                // Spawn target is 800 times the fourth power of progress: 50 texts at 5250 ms and
                // 431 at 9000 ms.
                if (gridPositions.size() < maxTexts) {
                    // Spawn a burst based on requirement
                    int toAdd = maxTexts - gridPositions.size();
                    // Positions use the current size, so existing texts stay put if the window is
                    // resized.
                    for (int i = 0; i < toAdd; i++) {
                        int px = RANDOM.nextInt(width);
                        int py = RANDOM.nextInt(height);
                        float scale = 0.5f + RANDOM.nextFloat() * 6.0f; // Massive size variations
                        gridPositions.add(new WhyTextPosition(px, py, scale));
                    }
                }

                for (WhyTextPosition text : gridPositions) {
                    // About 19% of texts are skipped each frame, which makes them flicker.
                    if (RANDOM.nextInt(100) > 80) {
                        continue;
                    }
                    // Up to 10 pixels of shake either way, applied before scaling.
                    float glitchX = (RANDOM.nextFloat() - 0.5f) * 20.0f;
                    float glitchY = (RANDOM.nextFloat() - 0.5f) * 20.0f;
                    // Extremely vibrant / corrupt colors
                    int colorChoice = RANDOM.nextInt(4);
                    int color = colorChoice == 0 ? 0xFFFF0000 : 
                                colorChoice == 1 ? 0xFFAA0000 : 
                                colorChoice == 2 ? 0xFF000000 : 0xFF330000;
                    
                    // About 9% show "W#y?", about 8% "?yhw", and the rest "Why?".
                    String displayStr = RANDOM.nextInt(100) > 90 ? "W#y?" : (RANDOM.nextInt(100) > 90 ? "?yhw" : "Why?");

                    // Each push must be matched by the pop below, or the transforms pile up across
                    // texts.
                    gfx.m_280168_().m_85836_();
                    gfx.m_280168_().m_252880_(text.x + glitchX, text.y + glitchY, 0.0f);
                    // About 4% of texts get a random whole-degree rotation from 0 to 359.
                    if (RANDOM.nextInt(100) > 95) gfx.m_280168_().m_252781_(Axis.f_252403_.m_252977_(RANDOM.nextInt(360)));
                    // Scaling after the translation makes each text grow from its own anchor
                    // rather than the screen corner.
                    gfx.m_280168_().m_85841_(text.scale, text.scale, 1.0f);
                    
                    // Render vanilla text using the pose which works for font rendering
                    gfx.m_280488_(mc.f_91062_, displayStr, 0, 0, color);
                    gfx.m_280168_().m_85849_();
                }
            } else if (elapsed >= 10500 && elapsed < 15000) {
                // Short red flash, then black screen
                if (elapsed < 11000) {
                    gfx.m_280509_(0, 0, width, height, 0xAAFF0000);
                    // Opaque black covers everything from a random x to the right edge.
                    gfx.m_280509_(RANDOM.nextInt(width), 0, width, height, 0xFF000000);
                } else {
                    gfx.m_280509_(0, 0, width, height, 0xFF000000);
                }
            } else {
                // The sequence ends after 15000 ms; gridPositions keeps its entries until the next
                // startCinematic.
                sequenceActive = false;
            }
        }
    }

    private static void renderTheBadOnScreen(GuiGraphics gfx, int x, int y, int scale, long time, TheBadEntity entity) {
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_85837_(x, y, 50.0);
        
        // Mirror horizontally and scale the model up to screen size
        gfx.m_280168_().m_85841_(-scale, scale, scale);

        // EXTREMELY Violent shaking
        float shakeX = (RANDOM.nextFloat() - 0.5f) * 35;
        float shakeY = (RANDOM.nextFloat() - 0.5f) * 35;
        // Divided by scale because it comes after the scaling, so the model moves at most 17.5 GUI
        // pixels either way.
        gfx.m_280168_().m_252880_(shakeX / scale, shakeY / scale, 0.0f);

        gfx.m_280168_().m_252781_(Axis.f_252403_.m_252977_(180));
        
        // Set red tint
        RenderSystem.setShaderColor(1.0F, 0.05F, 0.05F, 1.0F);
        
        // Run the idle animation and keep the hunter animation stopped
        entity.idleAnimationState.m_216982_(entity.f_19797_);
        // Stopped again every frame so only the idle animation plays.
        entity.hunterAnimationState.m_216973_();

        Minecraft mc = Minecraft.m_91087_();
        EntityRenderDispatcher dispatcher = mc.m_91290_();
        // Turned off for this draw and turned back on afterwards.
        dispatcher.m_114468_(false);
        
        RenderSystem.runAsFancy(() -> {
            dispatcher.m_114384_(entity, 0.0, 0.0, 0.0, 0.0f, 1.0f, gfx.m_280168_(), gfx.m_280091_(), 15728880);
        });
        gfx.m_280091_().m_109911_();
        
        dispatcher.m_114468_(true);
        // Reset to white, or every later GUI draw would stay tinted red.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        gfx.m_280168_().m_85849_();
    }
}
