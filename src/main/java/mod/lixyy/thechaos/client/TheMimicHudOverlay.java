package mod.lixyy.thechaos.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import mod.lixyy.thechaos.entity.TheMimicEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the "RUN" title, then the STOP effect on top of it.
 */
@Mod.EventBusSubscriber(modid = "thechaos", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class TheMimicHudOverlay {
    private static final double SCAN_RADIUS = 64.0;
    private static final Random RANDOM = new Random();
    
    // Duration before a single STOP is removed
    private static final int STOP_TEXT_LIFETIME_TICKS = 25; 
    // Progress ramps up over the first 50 ticks (2.5 sec)
    private static final int FADE_RAMP_TICKS = 50;
    private static final float MAX_FADE_ALPHA = 0.45f;

    private static UUID lastWatchedUUID = null;
    private static long lookStartTick = -1;
    
    private static final class StopEntry {
        final float x, y, scale;
        final long spawnTick;

        StopEntry(float x, float y, float scale, long spawnTick) {
            this.x = x; this.y = y; this.scale = scale; this.spawnTick = spawnTick;
        }
    }
    
    private static final List<StopEntry> stopEntries = new ArrayList<>();

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        long gameTime = mc.f_91073_.m_46467_();
        GuiGraphics gfx = event.getGuiGraphics();
        int width = mc.m_91268_().m_85445_();
        int height = mc.m_91268_().m_85446_();

        renderRunTitle(mc, gfx, width, height, gameTime);
        renderStopEffect(mc, gfx, width, height, gameTime);
    }

    private static void renderRunTitle(Minecraft mc, GuiGraphics gfx, int width, int height, long gameTime) {
        float intensity = TheMimicClientEffects.getLastIntensity();
        // Since intensity is t², 0.02 is only passed closer than about 38.6 blocks (45 * (1 -
        // 0.141)).
        if (intensity <= 0.02f) return;

        double noiseX = (Math.sin(gameTime * 1.7) + Math.sin(gameTime * 3.1) * 0.5) * intensity * 8.0;
        double noiseY = (Math.cos(gameTime * 2.1) + Math.cos(gameTime * 4.3) * 0.5) * intensity * 5.0;
        // At intensity 1 the offset is at most ±12 px horizontally and ±7.5 px vertically.
        int x = (int)(width / 2.0 + noiseX);
        int y = (int)(height / 4.0 + noiseY);
        
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_252880_(x, y, 0.0f);
        // Scale goes from 2 to 3.5.
        float scale = 2.0f + intensity * 1.5f;
        gfx.m_280168_().m_85841_(scale, scale, 1.0f);
        gfx.m_280137_(mc.f_91062_, "RUN", 0, 0, 0xFFFF3333);
        gfx.m_280168_().m_85849_();
    }

    private static void renderStopEffect(Minecraft mc, GuiGraphics gfx, int width, int height, long gameTime) {
        TheMimicEntity watched = findNearestWatchedEntity(mc);
        UUID currentUUID = (watched != null) ? watched.m_20148_() : null;

        // If not looking at anyone, clear proxies
        if (currentUUID == null) {
            stopEntries.clear();
            lookStartTick = -1;
            lastWatchedUUID = null;
            return;
        }

        // If targeted the SAME person again, resume or keep ramp
        // If targeted a DIFFERENT person, clear proxies and restart ramp
        if (!currentUUID.equals(lastWatchedUUID)) {
            stopEntries.clear();
            lookStartTick = gameTime;
        }
        lastWatchedUUID = currentUUID;

        // Calculate progress (0 to 1) based on time looking
        long sinceLook = gameTime - lookStartTick;
        // For example, after 25 ticks progress is 0.5: alpha 0.225, giving 57, so the colour is
        // 0x39AA0000.
        float rampProgress = Mth.m_14036_((float)sinceLook / FADE_RAMP_TICKS, 0.0f, 1.0f);
        
        // Background tint: ramps up from 0 to MAX_FADE_ALPHA
        float alpha = MAX_FADE_ALPHA * rampProgress;
        int fadeColor = ((int)(alpha * 255) << 24) | 0xAA0000;
        gfx.m_280509_(0, 0, width, height, fadeColor);

        // Ramped STOP spawning (starts slow, gets faster over time)
        // spawn chance per frame goes from 0.04 up to 0.34
        float spawnChance = 0.04f + rampProgress * 0.30f; 
        // Rolled per frame, so STOP density scales with frame rate. At 60 fps and full ramp that
        // is about 20 spawns a second, or roughly 26 on screen at once. None spawn while the game
        // is paused, as game time then stands still and none would expire.
        if (!mc.m_91104_() && RANDOM.nextFloat() < spawnChance) {
            stopEntries.add(new StopEntry(
                    RANDOM.nextFloat() * width,
                    RANDOM.nextFloat() * height,
                    0.8f + RANDOM.nextFloat() * 1.6f, 
                    gameTime
            ));
        }

        // Cleanup old proxies
        stopEntries.removeIf(e -> gameTime - e.spawnTick > STOP_TEXT_LIFETIME_TICKS);

        // Render proxies
        for (StopEntry entry : stopEntries) {
            gfx.m_280168_().m_85836_();
            gfx.m_280168_().m_252880_(entry.x, entry.y, 0.0f);
            gfx.m_280168_().m_85841_(entry.scale, entry.scale, 1.0f);
            // Solid color text for the proxies to avoid messy overlap transparency
            gfx.m_280488_(mc.f_91062_, "STOP", 0, 0, 0xFFFF0000);
            gfx.m_280168_().m_85849_();
        }
    }

    /**
     * Nearest DUPLICATOR that passes isLookingAt, or null if there is none.
     */
    private static TheMimicEntity findNearestWatchedEntity(Minecraft mc) {
        double closest = Double.MAX_VALUE;
        TheMimicEntity best = null;
        for (Entity e : mc.f_91073_.m_6249_(mc.f_91074_, mc.f_91074_.m_20191_().m_82400_(SCAN_RADIUS),
                ent -> ent instanceof TheMimicEntity m && m.getMimicState() == TheMimicEntity.MimicState.DUPLICATOR)) {
            if (!isLookingAt(mc, e)) continue;
            double dist = e.m_20270_(mc.f_91074_);
            if (dist < closest) {
                closest = dist;
                best = (TheMimicEntity) e;
            }
        }
        return best;
    }

    private static boolean isLookingAt(Minecraft mc, Entity entity) {
        if (!mc.f_91074_.m_142582_(entity)) return false;
        Vec3 lookVec = mc.f_91074_.m_20252_(1.0f).m_82541_();
        Vec3 toEntity = entity.m_20182_().m_82546_(mc.f_91074_.m_146892_()).m_82541_();
        // A dot product above 0.5 means the direction to m_20182_ is within 60° of the look
        // vector.
        return lookVec.m_82526_(toEntity) > 0.5;
    }
}
