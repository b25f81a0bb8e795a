/*
 * Shakes the camera and pulses the field of view while a TheMimicEntity in DUPLICATOR state is
 * near the player. The camera-angles handler recomputes the intensity and stores it in
 * lastIntensity. The FOV handler and getLastIntensity reuse that stored value rather than
 * recomputing it, so they see whatever the latest angles event produced. Both offsets are driven
 * by the level's game time.
 */
package mod.lixyy.thechaos.client;

import mod.lixyy.thechaos.entity.TheMimicEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thechaos", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class TheMimicClientEffects {
    /**
     * Mimics between 45 and 64 blocks away are still found but produce zero intensity.
     */
    private static final double SCAN_RADIUS = 64.0;
    /**
     * Read by the FOV handler and by TheMimicHudOverlay.
     */
    private static float lastIntensity = 0.0f;

    public static float getLastIntensity() {
        return lastIntensity;
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        lastIntensity = computeIntensity();
        float intensity = lastIntensity;
        // computeIntensity returns zero when the level or player is null, so the level access
        // below only runs once both exist.
        if (intensity <= 0.0f) return;

        // Use world game time to drive the noise
        long t = Minecraft.m_91087_().f_91073_.m_46467_();
        // At full intensity the yaw offset peaks near 2.25 degrees, pitch near 1.8 and roll at
        // 2.5; game time is whole ticks, so the offsets change once per tick.
        double noiseYaw = (Math.sin(t * 0.9) + Math.sin(t * 2.3) * 0.5) * intensity * 1.5;
        double noisePitch = (Math.cos(t * 1.3) + Math.cos(t * 3.1) * 0.5) * intensity * 1.2;
        double noiseRoll = Math.sin(t * 0.5) * intensity * 2.5;

        event.setYaw((float) (event.getYaw() + noiseYaw));
        event.setPitch((float) (event.getPitch() + noisePitch));
        event.setRoll((float) (event.getRoll() + noiseRoll));
    }

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        float intensity = lastIntensity;
        if (intensity <= 0.0f) return;

        long t = Minecraft.m_91087_().f_91073_.m_46467_();
        // Adds up to 8 degrees of field of view either way at full intensity.
        double pulse = Math.sin(t * 0.15) * intensity * 8.0;
        event.setFOV(event.getFOV() + pulse);
    }

    /**
     * Returns 0–1 intensity based on the closest DUPLICATOR entity's distance.
     * Starts fading in at ~45 blocks, reaching full at 0 blocks.
     */
    private static float computeIntensity() {
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return 0.0f;

        double closest = Double.MAX_VALUE;
        // Only mimics in DUPLICATOR state pass, and the player is excluded.
        for (Entity entity : mc.f_91073_.m_6249_(mc.f_91074_, mc.f_91074_.m_20191_().m_82400_(SCAN_RADIUS), e -> e instanceof TheMimicEntity m && m.getMimicState() == TheMimicEntity.MimicState.DUPLICATOR)) {
            double dist = entity.m_20270_(mc.f_91074_);
            if (dist < closest) closest = dist;
        }

        // No matching mimic was found nearby.
        if (closest == Double.MAX_VALUE) return 0.0f;

        // 0 at ≥45 blocks, 1 at 0 blocks
        double t = 1.0 - (closest / 45.0);
        // A mimic 15 blocks away gives t = 0.667 and an intensity of about 0.444.
        t = Mth.m_14008_(t, 0.0, 1.0);
        // Quadratic ease-in
        return (float)(t * t);
    }
}
