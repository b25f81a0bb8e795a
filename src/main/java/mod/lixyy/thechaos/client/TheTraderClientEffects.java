package mod.lixyy.thechaos.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

import mod.lixyy.thechaos.entity.TheTraderEntity;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is given, so this uses Forge's default FORGE bus.
 */
@Mod.EventBusSubscriber(modid = "thechaos", value = Dist.CLIENT)
public class TheTraderClientEffects {

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<TheTraderEntity, ?> event) {
        // Every Trader model is cancelled, whether or not a box ends up drawn.
        if (event.getEntity() instanceof TheTraderEntity) {
            // The Trader's model is never rendered; a black box is drawn over it on the HUD instead.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        GuiGraphics guiGraphics = event.getGuiGraphics();

        // Find every living Trader in the level and render a CENSOR box over it
        for (Entity entity : mc.f_91073_.m_104735_()) {
             // Only Traders passing m_6084_ get a box.
             if (entity instanceof TheTraderEntity trader && trader.m_6084_()) {
                 // The box is only drawn if the Trader is at least partially visible
                 renderTraderCensureGui(mc, trader, guiGraphics);
             }
        }
    }

    private static void renderTraderCensureGui(Minecraft mc, TheTraderEntity trader, GuiGraphics guiGraphics) {
        Camera camera = mc.f_91063_.m_109153_();
        Vec3 camPos = camera.m_90583_();
        
        // 1. Calculate screen coordinates
        float height = trader.m_20206_();
        float width = trader.m_20205_();

        Vec3 traderCenter = trader.m_20182_().m_82520_(0, height / 2.0, 0);
        
        // Line-of-sight and partial visibility check
        Vec3 eyePos = mc.f_91074_.m_20299_(1.0f);
        boolean isPartiallyVisible = false;
        
        // Check center, head, and feet
        Vec3[] checkPoints = {
            traderCenter,
            trader.m_20182_().m_82520_(0, height * 0.85, 0),
            trader.m_20182_().m_82520_(0, height * 0.15, 0)
        };

        // Stops at the first of the three rays that reaches its point.
        for (Vec3 point : checkPoints) {
            var hit = mc.f_91073_.m_45547_(new ClipContext(
                eyePos, 
                point, 
                ClipContext.Block.COLLIDER, 
                ClipContext.Fluid.NONE, 
                mc.f_91074_));
            
            // The comparison is on squared distances, so the margin of 1 is squared. For a point
            // 10 blocks away (100), a hit at about 9.95 blocks or more still counts.
            if (hit.m_6662_() == HitResult.Type.MISS || hit.m_82450_().m_82557_(eyePos) >= point.m_82557_(eyePos) - 1.0) {
                isPartiallyVisible = true;
                break;
            }
        }

        if (!isPartiallyVisible) return;

        Vec3 rel = traderCenter.m_82546_(camPos);
        
        // Project onto camera axes
        Vec3 forward = Vec3.m_82498_(camera.m_90589_(), camera.m_90590_());
        // Approximate Up/Right
        Vec3 up = Vec3.m_82498_(camera.m_90589_() - 90, camera.m_90590_());
        // forward × up gives the screen-right axis used for xOffset.
        Vec3 right = forward.m_82537_(up);
        
        double depth = rel.m_82526_(forward);
        // Also keeps the divisions by depth below from blowing up.
        if (depth <= 0.2) return; // Behind the camera or too close / inside the face
        
        double xOffset = rel.m_82526_(right);
        double yOffset = rel.m_82526_(up);
        
        double fovYRad = Math.toRadians(mc.f_91066_.m_231837_().m_231551_());
        double tanHalfFovY = Math.tan(fovYRad / 2.0);
        double aspect = (double)mc.m_91268_().m_85441_() / mc.m_91268_().m_85442_();

        double tanHalfFovX = tanHalfFovY * aspect;
        
        // ±1 means the screen edge. For example, at FOV 70 (tan 0.700) and aspect 16/9 (tan
        // 1.245), 1 block right at depth 10 gives normX ≈ 0.080, so screenX ≈ 0.54 of guiW.
        double normX = (xOffset / depth) / tanHalfFovX;
        double normY = (yOffset / depth) / tanHalfFovY;
        
        int guiW = mc.m_91268_().m_85445_();
        int guiH = mc.m_91268_().m_85446_();
        
        float screenX = (float)((normX + 1.0) / 2.0 * guiW);
        float screenY = (float)((1.0 - normY) / 2.0 * guiH);
        
        // Projected size of the Trader in GUI pixels
        float pixelHeight = (float)(height / (2.0 * depth * tanHalfFovY) * guiH);
        float pixelWidth = (float)(width / (2.0 * depth * tanHalfFovX) * guiW);
        
        Vec3 toTrader = traderCenter.m_82546_(eyePos).m_82541_();
        double verticalAngleFactor = Math.abs(toTrader.f_82480_);
        
        Vec3 playerLook = mc.f_91074_.m_20252_(1.0f);
        double dot = Math.max(-1.0, Math.min(1.0, playerLook.m_82526_(toTrader)));
        
        // Focus bonus: up to 1.2 when looking straight at the Trader, 1.0 when looking away
        float focusScaleModifier = 1.0f + (float)Math.max(0.0, dot) * 0.2f; // 20% bonus

        // 2. Calculate "Corruptive" jitter and size progression
        long ticks = trader.f_19797_;
        // Update every 3 ticks
        long keyframe = ticks / 3;
        // Seeded from the keyframe, so the jitter holds for 3 ticks and is identical for Traders
        // of the same age.
        Random keyframeRand = new Random(keyframe * 91823L);

        // Systematic jitter
        float jitterX = (float)((keyframeRand.nextDouble() - 0.5) * 12.0);
        float jitterY = (float)((keyframeRand.nextDouble() - 0.5) * 10.0);
        
        // Progression. We make it "pop" and change size occasionally
        if (keyframe % 11 == 0) {
            jitterX += (keyframeRand.nextBoolean() ? 25.0f : -25.0f);
            jitterY += (keyframeRand.nextBoolean() ? 15.0f : -15.0f);
        }
        
        float sizePop = 1.0f;
        // Occasionally pop out larger
        if (keyframeRand.nextFloat() < 0.25f) {
            sizePop = 1.18f; 
        }

        // Scaled noticeably larger than the projected size, which it still follows
        float baseW = pixelWidth * 1.35f * focusScaleModifier * sizePop;
        float baseH = pixelHeight * 1.15f * focusScaleModifier * sizePop;

        // Interpolate towards a square (the mean of both dimensions)
        float squareDimension = (baseW + baseH) / 2.0f;
        
        // verticalAngleFactor (dot Y) is 1.0 when looking straight up/down, 0.0 when horizontal.
        // As we look more vertically, we move towards a square.
        float finalWidth = (float)(baseW + (squareDimension - baseW) * verticalAngleFactor);
        // For example, with 30×40 the square is 35, and a factor of 0.5 gives 32.5×37.5.
        float finalHeight = (float)(baseH + (squareDimension - baseH) * verticalAngleFactor);

        float halfW = finalWidth / 2.0f;
        float halfH = finalHeight / 2.0f;
        
        // Tilt is 3.5° to 6.5°.
        float amateurTilt = 5.0f + (keyframeRand.nextFloat() - 0.5f) * 3.0f;

        // 3. Render the black square, with no text
        PoseStack pose = guiGraphics.m_280168_();

        pose.m_85836_();
        pose.m_252880_(screenX + jitterX, screenY + jitterY, 0.0f);
        pose.m_252781_(Axis.f_252403_.m_252977_(amateurTilt));
        
        // Pure black square
        guiGraphics.m_280509_((int)-halfW, (int)-halfH, (int)halfW, (int)halfH, 0xFF000000);
        
        pose.m_85849_();
    }
}
