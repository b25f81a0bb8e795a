/*
 * Runs a timed intro on the client in place of the first title screen: a logo, two warning pages
 * and glitch transitions between them, with an optional VHS overlay on top. The static event
 * handler swaps the screen in, and the render method advances a phase machine against wall-clock
 * time. Clicks and some keys move the warning pages on through handleInteractions. setPhase starts
 * and stops the sounds tied to each phase. When the last transition ends, the screen marks the
 * glitch as active and opens GlitchTitleScreen, and later title screen openings are redirected
 * there too.
 */
package mod.lixyy.thechaos.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import mod.lixyy.thechaos.procedures.MenuEtSettingProcedure;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class WarningScreen extends Screen {
    /**
     * Static, so it holds for the whole client process: only the first TitleScreen opening is
     * replaced by this screen.
     */
    private static boolean HAS_SHOWN = false;
    /**
     * Set once the intro ends; from then on every TitleScreen opening becomes a GlitchTitleScreen.
     */
    private static boolean GLITCH_ACTIVE = false;
    
    /**
     * Milliseconds the logo stays up before the first glitch.
     */
    private static final long LOGO_DURATION = 3000L;
    /**
     * Milliseconds each glitch transition lasts.
     */
    private static final long GLITCH_DURATION = 500L;
    private static final ResourceLocation LOGO_TEXTURE = new ResourceLocation("thechaos", "textures/gui/llogo.png");
    private static final Random RANDOM = new Random();
    
    /**
     * The looping-style background sound handle; null means none is playing, which is what keeps
     * it from being started twice.
     */
    private SimpleSoundInstance currentBackgroundSound = null;

    /**
     * Phases run strictly in declaration order; the render method moves through the timed ones and
     * handleInteractions through the two warnings.
     */
    private enum Phase {
        LOGO,
        GLITCH_TO_WARNING_1,
        WARNING_1,
        GLITCH_TO_WARNING_2,
        WARNING_2,
        GLITCH_TO_MENU
    }

    private Phase currentPhase = Phase.LOGO;
    /**
     * Epoch milliseconds when currentPhase began. It starts at 0, so until setPhase runs, elapsed
     * equals the current epoch time and LOGO would end on its first frame.
     */
    private long phaseStartTime;

    public WarningScreen() {
        super(Component.m_237113_("Avertissement"));
    }

    // Replaces the first title screen with this warning, later ones with the glitch title screen
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        if (!(event.getScreen() instanceof TitleScreen)) return;
        // Returns early so that a GlitchTitleScreen being opened is never replaced again.
        if (event.getScreen() instanceof GlitchTitleScreen) return;
        
        // If HAS_SHOWN is already set but GLITCH_ACTIVE is not, the title screen opens unchanged.
        if (!HAS_SHOWN) {
            HAS_SHOWN = true;
            event.setNewScreen(new WarningScreen());
        } else if (GLITCH_ACTIVE) {
            event.setNewScreen(new GlitchTitleScreen());
        }
    }

    @Override
    protected void m_7856_() {
        // Resets phaseStartTime as well, so the logo gets its full 3000 ms.
        setPhase(Phase.LOGO);
    }

    private void setPhase(Phase newPhase) {
        this.currentPhase = newPhase;
        this.phaseStartTime = System.currentTimeMillis();
        
        // All three glitch phases play the transition sound; only the last one also silences the
        // warning background.
        if (newPhase == Phase.GLITCH_TO_WARNING_1 || newPhase == Phase.GLITCH_TO_WARNING_2 || newPhase == Phase.GLITCH_TO_MENU) {
            if (newPhase == Phase.GLITCH_TO_MENU) {
                stopBackgroundSound();
            }
            playUISound("glitchtransitionsfx");
        } else if (newPhase == Phase.WARNING_1) {
            playBackgroundSound();
        } else if (newPhase == Phase.WARNING_2) {
            // WARNING_1 normally leaves the sound running, so this only restarts it if something
            // stopped it.
            if (currentBackgroundSound == null) {
                playBackgroundSound();
            }
        }
    }

    private void playBackgroundSound() {
        if (this.f_96541_ != null && currentBackgroundSound == null) {
            ResourceLocation soundLoc = new ResourceLocation("thechaos", "vhsbackground");
            SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(soundLoc);
            if (soundEvent != null) {
                // A fresh instance is kept so stopBackgroundSound can stop exactly this sound
                // later.
                currentBackgroundSound = SimpleSoundInstance.m_119752_(soundEvent, 1.0f);
                this.f_96541_.m_91106_().m_120367_(currentBackgroundSound);
            }
        }
    }

    private void stopBackgroundSound() {
        if (this.f_96541_ != null && currentBackgroundSound != null) {
            this.f_96541_.m_91106_().m_120399_(currentBackgroundSound);
            currentBackgroundSound = null;
        }
    }

    private void playUISound(String soundName) {
        if (this.f_96541_ != null) {
            ResourceLocation soundLoc = new ResourceLocation("thechaos", soundName);
            SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(soundLoc);
            if (soundEvent != null) {
                // Fire and forget: the instance isn't stored, so these effects can't be stopped
                // early.
                this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(soundEvent, 1.0f));
            }
        }
    }

    @Override
    public void m_7379_() {
        // Stops the background first so it doesn't keep playing under the next screen.
        stopBackgroundSound();
        GLITCH_ACTIVE = true;
        if (this.f_96541_ != null) {
            // Replaces this screen directly; super is used only when f_96541_ is null.
            this.f_96541_.m_91152_(new GlitchTitleScreen());
        } else {
            super.m_7379_();
        }
    }

    private void handleInteractions() {
        // Input during LOGO or any glitch phase is ignored, so the logo can't be skipped. The
        // warnings can be advanced before the prompt appears.
        if (currentPhase == Phase.WARNING_1) {
            setPhase(Phase.GLITCH_TO_WARNING_2);
        } else if (currentPhase == Phase.WARNING_2) {
            setPhase(Phase.GLITCH_TO_MENU);
        }
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Any mouse button counts and the click is always consumed.
        handleInteractions();
        return true;
    }

    // Enter, space and escape advance the warning
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (key == 257 || key == 32 || key == 256) {
            handleInteractions();
            return true;
        }
        // Other keys fall through to the default handling.
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        long now = System.currentTimeMillis();
        long elapsed = now - phaseStartTime;

        // Opaque black over the whole screen each frame, so nothing from earlier frames or other
        // screens shows through.
        guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
        
        int titleColor = 0xFFFF0000;
        int textColor = 0xFFFFFFFF;
        int promptAlpha = 0;

        // The prompt fades in over the second second after 5 s in the current phase. For example,
        // elapsed 5500 gives factor 0.5 and alpha 127. Elapsed is reset by every setPhase. The
        // font draws an alpha below 4 as opaque, so the fade starts at 4.
        if (elapsed > 5000L) {
            float factor = Math.min(1.0f, (elapsed - 5000L) / 1000f);
            promptAlpha = Math.max(4, (int)(factor * 255));
        }
        // Alpha goes in the top byte over a grey. The value 0 is never used, since the prompt is
        // only drawn once elapsed passes 5000 and alpha is then at least 4.
        int promptColor = (promptAlpha << 24) | 0xAAAAAA;

        switch (currentPhase) {
            case LOGO:
                int logoSize = 128;
                int logoX = (this.f_96543_ - logoSize) / 2;
                int logoY = (this.f_96544_ - logoSize) / 2;
                RenderSystem.enableBlend();
                guiGraphics.m_280163_(LOGO_TEXTURE, logoX, logoY, 0, 0, logoSize, logoSize, logoSize, logoSize);
                RenderSystem.disableBlend();
                
                guiGraphics.m_280168_().m_85836_();
                guiGraphics.m_280168_().m_85841_(0.8f, 0.8f, 1.0f);
                // Coordinates are divided by 0.8 because the pose is scaled by 0.8. For example,
                // width 400 gives 200 / 0.8 = 250, which lands back at x 200 on screen.
                int smallByX = (int)((this.f_96543_ / 2) / 0.8f);
                // With height 240, logoY is 56, so this is 42 / 0.8 = 52 and the text sits about
                // 14 pixels above the logo.
                int smallByY = (int)((logoY - 14) / 0.8f);
                guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("by"), smallByX, smallByY, 0xAAAAAA);
                // Pops the scale so the credit line below draws at normal size.
                guiGraphics.m_280168_().m_85849_();
                
                String creditText = "*by !ModAuthor";
                // Right-aligned 10 pixels in from the right edge, using the measured text width.
                int creditX = this.f_96543_ - this.f_96547_.m_92895_(creditText) - 10;
                int creditY = this.f_96544_ - 18;
                guiGraphics.m_280430_(this.f_96547_, Component.m_237113_(creditText), creditX, creditY, 0xAAAAAA);
                
                // The check comes after drawing, so the frame that crosses 3000 ms still shows the
                // logo.
                if (elapsed >= LOGO_DURATION) {
                    setPhase(Phase.GLITCH_TO_WARNING_1);
                }
                break;

            case GLITCH_TO_WARNING_1:
                renderGlitchTransition(guiGraphics, this.f_96543_, this.f_96544_);
                if (elapsed >= GLITCH_DURATION) {
                    setPhase(Phase.WARNING_1);
                }
                break;

            case WARNING_1:
                guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("⚠ WARNING ⚠"), this.f_96543_ / 2, this.f_96544_ / 2 - 40, titleColor);
                guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("This mod (Th3 Cha0s) is an horror mod that can"), this.f_96543_ / 2, this.f_96544_ / 2 - 10, textColor);
                guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("add jumpscare, flashing light & some others features."), this.f_96543_ / 2, this.f_96544_ / 2 + 5, textColor);
                if (elapsed > 5000L) {
                    guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Click to continue"), this.f_96543_ / 2, this.f_96544_ / 2 + 45, promptColor);
                }
                break;

            case GLITCH_TO_WARNING_2:
                renderGlitchTransition(guiGraphics, this.f_96543_, this.f_96544_);
                if (elapsed >= GLITCH_DURATION) {
                    setPhase(Phase.WARNING_2);
                }
                break;

            case WARNING_2:
                guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("⚠ WARNING ⚠"), this.f_96543_ / 2, this.f_96544_ / 2 - 40, titleColor);
                guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("This mod need the activation of the Programmer Art ressource pack"), this.f_96543_ / 2, this.f_96544_ / 2 - 5, textColor);
                guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("(& also, the mod is in beta)"), this.f_96543_ / 2, this.f_96544_ - 35, textColor);
                if (elapsed > 5000L) {
                    guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Click to continue"), this.f_96543_ / 2, this.f_96544_ / 2 + 45, promptColor);
                }
                break;
                
            case GLITCH_TO_MENU:
                renderGlitchTransition(guiGraphics, this.f_96543_, this.f_96544_);
                if (elapsed >= GLITCH_DURATION) {
                    // After the screen has been switched, it returns so the VHS overlay isn't
                    // drawn on the outgoing screen.
                    this.m_7379_();
                    return;
                }
                break;
        }

        // The overlay is drawn over whatever the phase produced, including the glitch frames.
        if (MenuEtSettingProcedure.inGameVhsEnabled) {
            renderVHSEffect(guiGraphics, this.f_96543_, this.f_96544_, now);
        }
    }

    private void renderGlitchTransition(GuiGraphics guiGraphics, int width, int height) {
        RenderSystem.enableBlend();
        // Each frame draws 18 new bars, each 4 to 28 pixels high. Each colour channel is fully on
        // or off and alpha runs from 40 to 159, so the pattern flickers from frame to frame.
        for (int i = 0; i < 18; i++) {
            int gy = RANDOM.nextInt(height);
            int gh = RANDOM.nextInt(25) + 4;
            int r = RANDOM.nextBoolean() ? 255 : 0;
            int g = RANDOM.nextBoolean() ? 255 : 0;
            int b = RANDOM.nextBoolean() ? 255 : 0;
            int alpha = RANDOM.nextInt(120) + 40;
            int color = (alpha << 24) | (r << 16) | (g << 8) | b;
            guiGraphics.m_280509_(0, gy, width, gy + gh, color);
        }
        // About one frame in three also gets a faint white flash.
        if (RANDOM.nextInt(3) == 0) {
            guiGraphics.m_280509_(0, 0, width, height, 0x33FFFFFF);
        }
        RenderSystem.disableBlend();
    }

    private void renderVHSEffect(GuiGraphics guiGraphics, int width, int height, long time) {
        int quality = MenuEtSettingProcedure.vhsQuality;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        
        // At quality 2, scanlines are drawn every 2 pixels plus red, green and blue column stripes
        // 3 pixels wide. At quality 1 they are every 4 pixels. Any lower value gets fainter lines
        // every 6 pixels.
        if (quality >= 1) {
            int scanlineStep = (quality == 2) ? 2 : 4;
            for (int y = 0; y < height; y += scanlineStep) {
                guiGraphics.m_280509_(0, y, width, y + 1, 0x14FFFFFF);
            }
            if (quality == 2) {
                for (int x = 0; x < width; x += 3) {
                    guiGraphics.m_280509_(x, 0, x + 1, height, 0x0E990000);
                    guiGraphics.m_280509_(x + 1, 0, x + 2, height, 0x0E009900);
                    guiGraphics.m_280509_(x + 2, 0, x + 3, height, 0x0E000099);
                }
            }
        } else {
            for (int y = 0; y < height; y += 6) {
                guiGraphics.m_280509_(0, y, width, y + 1, 0x0AFFFFFF);
            }
        }
        
        // Slowly scrolling bright band and tracking line
        int humBarY = (int)((time / 45) % (height + 180)) - 90;
        // The band advances one pixel every 45 ms and wraps over height + 180. For example, height
        // 240 gives a cycle of 420 steps, about 18.9 s, with the band visible for y from -50 to
        // 239.
        if (humBarY >= -50 && humBarY < height) {
            guiGraphics.m_280509_(0, Math.max(0, humBarY), width, Math.min(height, humBarY + 50), 0x0FFFFFFF);
        }
        
        // The tracking line moves one pixel every 25 ms over height + 250. With height 240 that is
        // about 12.25 s per cycle, and it is drawn only while fully on screen.
        int trackY = (int)((time / 25) % (height + 250)) - 125;
        if (trackY >= 0 && trackY < height) {
            guiGraphics.m_280509_(0, trackY, width, Math.min(trackY + 8, height), 0x22FFFFFF);
        }
        
        if (quality >= 1) {
            // Random one- or two-pixel lines: 5 per frame at quality 2, 2 at quality 1.
            int noiseLines = (quality == 2) ? 5 : 2;
            for (int i = 0; i < noiseLines; i++) {
                int noiseY = RANDOM.nextInt(height);
                int noiseH = RANDOM.nextInt(2) + 1;
                guiGraphics.m_280509_(0, noiseY, width, noiseY + noiseH, 0x16FFFFFF);
            }
        }
        
        if (quality == 2) {
            // Rows at y 0, 2, ..., 88 with alpha 30 - i, which reaches 0 from i = 30, so only the
            // top 30 rows are visible. Each row is anchored at the left edge.
            for (int i = 0; i < 45; i++) {
                int offset = i * 2;
                int alpha = Math.max(0, 30 - i);
                guiGraphics.m_280509_(0, offset, width - offset * 2, offset + 1, (alpha << 24) | 0xFFFFFF);
            }
            int shadowSize = 16;
            // Sixteen nested one-pixel frames, darkest at the edge: s = 0 gives alpha 110 and s =
            // 8 gives 55, which makes a vignette.
            for (int s = 0; s < shadowSize; s++) {
                int shadowAlpha = (int)((1.0f - (float)s / shadowSize) * 110);
                int shadowColor = (shadowAlpha << 24);
                guiGraphics.m_280509_(s, s, width - s, s + 1, shadowColor);
                guiGraphics.m_280509_(s, height - s - 1, width - s, height - s, shadowColor);
                guiGraphics.m_280509_(s, s, s + 1, height - s, shadowColor);
                guiGraphics.m_280509_(width - s - 1, s, width - s, height - s, shadowColor);
            }
        }
        
        RenderSystem.disableBlend();
    }
}
