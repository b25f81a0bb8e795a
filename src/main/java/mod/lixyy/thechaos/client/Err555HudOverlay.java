package mod.lixyy.thechaos.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mod.lixyy.thechaos.entity.Err5552Entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thechaos", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class Err555HudOverlay {

    private static final Random RANDOM = new Random();
    /**
     * Grows every frame during a crash jumpscare and is cleared only once no jumpscare targets
     * this player, so texts pile up for the whole scare.
     */
    private static final List<WhyTextEntry> whyTexts = new ArrayList<>();
    /**
     * Built once against the world that was loaded at the time and reused on every later frame.
     */
    private static Mob cachedJumpscareMob = null;

    private static final class WhyTextEntry {
        final float x; 
        final float y; 
        final float scale;
        WhyTextEntry(float x, float y, float scale) { 
            this.x = x; 
            this.y = y; 
            this.scale = scale; 
        }
    }

    @SubscribeEvent
    public static void onRenderGuiPre(RenderGuiEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // FIND THE FIRST LOADED ENTITY IN THE CLIENT WORLD
        Err5552Entity activeEntity = null;
        // Takes the first loaded entity anywhere in the client world, with no distance limit,
        // unlike the 16-block search below.
        for (Entity e : mc.f_91073_.m_104735_()) {
            if (e instanceof Err5552Entity err) {
                activeEntity = err;
                break;
            }
        }
        
        if (activeEntity != null) {
            // RENDER COLLAPSING SCREEN FADE-OUT EFFECT (BLACKOUT FADE)
            int despawnTimer = activeEntity.getDespawnTimer();
            float opacity = 0.0f;

            // Timeline: at 45 the opacity is 0, at 30 it is 0.6, from 20 down to 11 it is fully
            // black, and at 5 it is 0.5.
            if (despawnTimer <= 45 && despawnTimer > 0) {
                if (despawnTimer > 20) {
                    // FADE IN FROM ZERO (Tick 45 down to 20)
                    opacity = (45 - despawnTimer) / 25.0f;
                } else if (despawnTimer > 10) {
                    // FULL BLACK (Tick 20 down to 10)
                    opacity = 1.0f;
                } else {
                    // FADE OUT TO TRANSPARENCY (Tick 10 down to 0)
                    opacity = (float) despawnTimer / 10.0f;
                }
            }

            if (opacity > 0.0f) {
                GuiGraphics gfx = event.getGuiGraphics();
                int width = mc.m_91268_().m_85445_();
                int height = mc.m_91268_().m_85446_();
                
                int alpha = (int) (opacity * 255.0f);
                // Only alpha is kept and RGB stays zero, so the fill is black; opacity 0.5 gives
                // 0x7F000000.
                int color = (alpha << 24) & 0xFF000000;
                
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                gfx.m_280509_(0, 0, width, height, color);
                RenderSystem.disableBlend();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // SEEK ACTIVE ENTITY IN NEAR AREA
        Err5552Entity activeScaringEntity = null;
        for (Entity e : mc.f_91073_.m_45933_(mc.f_91074_, mc.f_91074_.m_20191_().m_82400_(16.0))) {
            if (e instanceof Err5552Entity err && (err.getJumpscareTimer() > 0 && err.getJumpscareTargetId() == mc.f_91074_.m_19879_())) {
                activeScaringEntity = err;
                break;
            }
        }

        if (activeScaringEntity == null) {
            whyTexts.clear();
            return;
        }

        GuiGraphics gfx = event.getGuiGraphics();
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();
        long time = mc.f_91073_.m_46467_();

        boolean isCrash = activeScaringEntity.isCrashJumpscare();

        // BACKGROUND FLASH OVERLAY
        int flashFrame = (int) (time % 2); // alternates every tick
        int overlayColor;
        if (isCrash) {
            // alternates between red and black
            overlayColor = flashFrame == 0 ? 0xDDFF0000 : 0xEE000000;
        } else {
            // alternates between white and black
            overlayColor = flashFrame == 0 ? 0xDDFFFFFF : 0xEE000000;
        }
        gfx.m_280509_(0, 0, width, height, overlayColor);

        // LAZY-LOAD MOB FOR GUI ENTITY RENDER
        if (cachedJumpscareMob == null) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("thechaos:cursed_555_jumpscare"));
            if (type != null) {
                Entity entity = type.m_20615_(mc.f_91073_);
                if (entity instanceof Mob mob) {
                    mob.m_21557_(true);
                    cachedJumpscareMob = mob;
                }
            }
        }

        // RENDER JUMPSCARE MOB CENTRALLY IN HUD
        if (cachedJumpscareMob != null) {
            int scale = 150; // large scale so the mob fills the view
            int xPos = width / 2;
            // A 360 px offset at scale 150 puts the pivot well below the screen centre.
            int yPos = (height / 2) + 360; // model is anchored at its feet, so pivot below centre
            
            renderEntityOnScreen(gfx, xPos, yPos, scale, time, cachedJumpscareMob);
        }

        // RENDER RAPID WHY? TEXT OVER SCREEN (CRASH JUMPSCARE ONLY)
        if (isCrash) {
            int currentTimer = activeScaringEntity.getJumpscareTimer();
            // more texts spawn per frame as the timer counts down
            int spawnAmount = 1 + (30 - currentTimer) / 3;

            for (int i = 0; i < spawnAmount; i++) {
                whyTexts.add(new WhyTextEntry(
                        RANDOM.nextFloat() * width,
                        RANDOM.nextFloat() * height,
                        1.0f + RANDOM.nextFloat() * 2.5f
                ));
            }

            for (WhyTextEntry text : whyTexts) {
                gfx.m_280168_().m_85836_(); // push pose
                gfx.m_280168_().m_252880_(text.x, text.y, 0.0f);
                gfx.m_280168_().m_85841_(text.scale, text.scale, 1.0f);
                gfx.m_280488_(mc.f_91062_, "Why?", 0, 0, 0xFFFF0000); // Hot Red color
                gfx.m_280168_().m_85849_(); // pop pose
            }
        }
    }

    private static void renderEntityOnScreen(GuiGraphics gfx, int x, int y, int scale, long time, Mob entity) {
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_85837_(x, y, 50.0);
        // negative X-scale mirrors the model, as done for GUI entity rendering
        gfx.m_280168_().m_85841_(-scale, scale, scale);
        
        // random shake, converted from screen pixels into scaled model space
        float shakeX = (RANDOM.nextFloat() - 0.5f) * 14.0f;
        float shakeY = (RANDOM.nextFloat() - 0.5f) * 14.0f;
        
        // Dividing by scale keeps the shake within ±7 screen pixels after the 150x pose scale.
        gfx.m_280168_().m_252880_(shakeX / scale, shakeY / scale, 0.0f);

        // 180-degree roll flip plus sine/cosine wobble
        float yaw = 180.0f + (float) Math.sin(time * 0.5) * 8.0f;
        float pitch = (float) Math.cos(time * 0.5) * 10.0f;
        
        gfx.m_280168_().m_252781_(Axis.f_252403_.m_252977_(yaw));
        gfx.m_280168_().m_252781_(Axis.f_252529_.m_252977_(pitch));

        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
        // This dispatcher setting is switched off only for this draw and restored after the
        // flush below. Keep the two calls paired.
        dispatcher.m_114468_(false);

        // render the mob at full brightness
        dispatcher.m_114384_(entity, 0.0, 0.0, 0.0, 0.0f, 1.0f, gfx.m_280168_(), gfx.m_280091_(), 15728880);
        gfx.m_280091_().m_109911_();

        dispatcher.m_114468_(true);
        gfx.m_280168_().m_85849_();
    }
}
