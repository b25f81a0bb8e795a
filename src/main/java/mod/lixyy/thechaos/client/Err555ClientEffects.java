package mod.lixyy.thechaos.client;

import mod.lixyy.thechaos.entity.Cursed555StalkerEntity;
import mod.lixyy.thechaos.entity.Err5552Entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thechaos", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class Err555ClientEffects {

    // custom loop sound for dynamic volumes (3D heartbeat based on distance)
    public static class ClientLoopSound extends AbstractTickableSoundInstance {
        private final Entity targetEntity;
        private float targetVolume = 0.0f;

        public ClientLoopSound(SoundEvent sound, SoundSource source, Entity entity) {
            super(sound, source, RandomSource.m_216327_());
            this.targetEntity = entity;
            this.f_119578_ = true; // looping
            this.f_119579_ = 0; // no inter-loop delay
            this.f_119573_ = 0.0f; // volume starts at 0
            this.f_119582_ = false; // positional, not relative to the listener
        }

        public void setTargetVolume(float vol) {
            this.targetVolume = vol;
        }

        public float getCurrentVolume() {
            return this.f_119573_;
        }

        // starts at volume 0, so it must be played while silent to be ticked up
        @Override
        public boolean m_7784_() {
            return true;
        }

        public void stopLoop() {
            this.m_119609_(); 
        }

        @Override
        public void m_7788_() {
            if (this.targetEntity != null && this.targetEntity.m_6084_()) {
                // Eases 10% of the remaining gap per tick and never lands exactly on target; from
                // 0 toward 1.0 it reaches about 0.65 after 10 ticks.
                this.f_119573_ += (this.targetVolume - this.f_119573_) * 0.1f;
                this.f_119575_ = this.targetEntity.m_20185_();
                this.f_119576_ = this.targetEntity.m_20186_();
                this.f_119577_ = this.targetEntity.m_20189_();
            } else {
                // Once the entity is gone or was null, the loop stops itself, whatever the target
                // volume is.
                this.stopLoop();
            }
        }
    }

    // non-positional loop sound (follows listener/player)
    public static class ClientPlayerLoopSound extends AbstractTickableSoundInstance {
        private float targetVolume = 0.0f;

        public ClientPlayerLoopSound(SoundEvent sound, SoundSource source) {
            super(sound, source, RandomSource.m_216327_());
            this.f_119578_ = true; // looping
            this.f_119579_ = 0; // no inter-loop delay
            this.f_119573_ = 0.0f; // volume starts at 0
            this.f_119582_ = true; // relative to listener — follows player
        }

        public void setTargetVolume(float vol) {
            this.targetVolume = vol;
        }

        public float getCurrentVolume() {
            return this.f_119573_;
        }

        // starts at volume 0, so it must be played while silent to be ticked up
        @Override
        public boolean m_7784_() {
            return true;
        }

        public void stopLoop() {
            this.m_119609_();
        }

        @Override
        public void m_7788_() {
            // No entity check here, so this loop only ends through stopLoop from outside. It eases
            // 15% per tick, faster than the heartbeat.
            this.f_119573_ += (this.targetVolume - this.f_119573_) * 0.15f;
        }
    }

    /**
     * Static client state shared by all handlers below; the stare fields are reset together
     * when the stare breaks.
     */
    private static int clientStareTicks = 0;
    private static float cameraPullYaw = 0.0f;
    private static float cameraPullPitch = 0.0f;
    private static boolean willForceStare = false;
    private static boolean staredBefore = false;

    // active looping sounds stored on client
    private static ClientLoopSound activeHeartbeatSound = null;
    private static ClientPlayerLoopSound activeForceSound = null;

    // HIDE STALKER ENTITY RENDER FOR NON-OWNERS
    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        if (event.getEntity() instanceof Cursed555StalkerEntity stalker) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                String boundUuidStr = stalker.getBoundPlayerUUID();
                // if it is bound to someone else, hide it
                if (boundUuidStr != null && !boundUuidStr.isEmpty() && !boundUuidStr.equals(mc.f_91074_.m_20148_().toString())) {
                    event.setCanceled(true);
                }
            }
        }
    }

    // MASTER PROXIMITY SOUND SYSTEM: 0-48 BLOCK SOURCE DETECTION
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            // Leaving the world stops both loops at once, without a fade, so no sound outlives the
            // level.
            stopAllSounds();
            return;
        }

        // Scan local entity list for active Err5552Entity sources
        Err5552Entity activeEntity = null;
        // The box is a cube, so its corners reach about 83 blocks (48 * sqrt 3); the distance
        // check below clips this to a 48-block sphere. Only the first match is used.
        for (Entity e : mc.f_91073_.m_45933_(mc.f_91074_, mc.f_91074_.m_20191_().m_82400_(48.0))) {
            if (e instanceof Err5552Entity err) {
                activeEntity = err;
                break;
            }
        }

        if (activeEntity != null && activeEntity.m_6084_() && !activeEntity.m_20145_()) {
            double maxDist = 48.0;
            double dist = mc.f_91074_.m_20270_(activeEntity);
            float volume = 0.0f;

            if (dist <= maxDist) {
                // Linear falloff: 12 blocks gives 0.75, 36 gives 0.25, 48 gives 0.
                volume = (float) (1.0 - (dist / maxDist));
                volume = Math.max(0.0f, Math.min(1.0f, volume));
            }

            // initialize or hook local looping heartbeat sound
            if (activeHeartbeatSound == null || activeHeartbeatSound.m_7801_()) {
                SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation("thechaos", "heartbeat"));
                activeHeartbeatSound = new ClientLoopSound(sound, SoundSource.NEUTRAL, activeEntity);
                mc.m_91106_().m_120367_(activeHeartbeatSound);
            }
            activeHeartbeatSound.setTargetVolume(volume);

        } else {
            fadeAndStopHeartbeat(mc);
        }
    }

    private static void fadeAndStopHeartbeat(Minecraft mc) {
        if (activeHeartbeatSound != null) {
            activeHeartbeatSound.setTargetVolume(0.0f);
            // The loop is stopped only after easing down to 0.05 or below. From 1.0 at 10% per
            // tick that takes about 29 ticks.
            if (activeHeartbeatSound.getCurrentVolume() <= 0.05f) {
                activeHeartbeatSound.stopLoop();
                mc.m_91106_().m_120399_(activeHeartbeatSound);
                activeHeartbeatSound = null;
            }
        }
    }

    private static void fadeAndStopForceSound(Minecraft mc) {
        if (activeForceSound != null) {
            activeForceSound.setTargetVolume(0.0f);
            if (activeForceSound.getCurrentVolume() <= 0.05f) {
                activeForceSound.stopLoop();
                mc.m_91106_().m_120399_(activeForceSound);
                activeForceSound = null;
            }
        }
    }

    private static void stopAllSounds() {
        Minecraft mc = Minecraft.m_91087_();
        if (activeHeartbeatSound != null) {
            activeHeartbeatSound.stopLoop();
            mc.m_91106_().m_120399_(activeHeartbeatSound);
            activeHeartbeatSound = null;
        }
        if (activeForceSound != null) {
            activeForceSound.stopLoop();
            mc.m_91106_().m_120399_(activeForceSound);
            activeForceSound = null;
        }
    }

    // SMOOTH CAMERA TUG ON TICK (SCARE CAMERA JITTER)
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Check nearby entities for a jumpscare targeting this player
        Err5552Entity activeScaringEntity = null;
        for (Entity e : mc.f_91073_.m_45933_(mc.f_91074_, mc.f_91074_.m_20191_().m_82400_(16.0))) {
            // The jumpscare takes precedence and returns early, so the stare counters are neither
            // advanced nor reset while it runs.
            if (e instanceof Err5552Entity err && (err.getJumpscareTimer() > 0 && err.getJumpscareTargetId() == mc.f_91074_.m_19879_())) {
                activeScaringEntity = err;
                break;
            }
        }

        // APPLY CAMERA JITTER DURING JUMPSCARE
        if (activeScaringEntity != null) {
            long t = mc.f_91073_.m_46467_();
            // Combine multi-frequency sine and cosine harmonics for the camera shake
            double noiseYaw = ((Math.sin(t * 1.8) + Math.sin(t * 3.8) * 0.8) * 10.0);
            double noisePitch = ((Math.cos(t * 2.1) + Math.cos(t * 4.6) * 0.8) * 9.0);
            double noiseRoll = (Math.sin(t * 1.2) * 12.0);
            
            event.setYaw((float) (event.getYaw() + noiseYaw));
            event.setPitch((float) (event.getPitch() + noisePitch));
            event.setRoll((float) (event.getRoll() + noiseRoll));
            return;
        }

        Err5552Entity activeBlinker = null;
        for (Entity e : mc.f_91073_.m_45933_(mc.f_91074_, mc.f_91074_.m_20191_().m_82400_(48.0))) {
            if (e instanceof Err5552Entity err && err.getPhase() == 1) {
                activeBlinker = err;
                break;
            }
        }

        if (activeBlinker != null && activeBlinker.isInPlayerFOV(mc.f_91074_)) {
            // 50% chance per stare that the camera gets forced
            if (!staredBefore) {
                // Rolled once per unbroken stare; the flags are cleared as soon as the
                // blinker leaves view.
                willForceStare = mc.f_91073_.f_46441_.m_188501_() < 0.5f;
                staredBefore = true;
            }

            // increment client stare ticks
            clientStareTicks++;

            if (willForceStare && clientStareTicks > 200) {
                // pick a new random pull direction every 20 ticks
                if (mc.f_91073_.m_46467_() % 20 == 0) {
                    // Each component falls in [-0.25, 0.25) degrees per frame before scaling.
                    cameraPullYaw = (mc.f_91073_.f_46441_.m_188501_() - 0.5f) * 0.5f;
                    cameraPullPitch = (mc.f_91073_.f_46441_.m_188501_() - 0.5f) * 0.5f;
                }
                
                // scale camera pull strength over time
                float progressMultiplier = Math.min(3.5f, (clientStareTicks - 200) / 15.0f);
                float tugYaw = cameraPullYaw * progressMultiplier;
                float tugPitch = cameraPullPitch * progressMultiplier;

                mc.f_91074_.m_146922_(mc.f_91074_.m_146908_() + tugYaw);
                mc.f_91074_.m_146926_(mc.f_91074_.m_146909_() + tugPitch);

                // Trigger non-positional force sound
                if (activeForceSound == null || activeForceSound.m_7801_()) {
                    SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation("thechaos", "blinkerforcesfx"));
                    activeForceSound = new ClientPlayerLoopSound(sound, SoundSource.NEUTRAL);
                    mc.m_91106_().m_120367_(activeForceSound);
                }
                activeForceSound.setTargetVolume(0.8f);
            } else {
                // A stare that lost the 50% roll, or is still under 200 frames, keeps the force
                // loop fading out.
                fadeAndStopForceSound(mc);
            }
        } else {
            clientStareTicks = 0;
            staredBefore = false;
            willForceStare = false;
            fadeAndStopForceSound(mc);
        }
    }

    // FOV BOUNCE FOR JUMPSCARE FRAME-SHOCK
    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        Err5552Entity activeScaringEntity = null;
        for (Entity e : mc.f_91073_.m_45933_(mc.f_91074_, mc.f_91074_.m_20191_().m_82400_(16.0))) {
            if (e instanceof Err5552Entity err && (err.getJumpscareTimer() > 0 && err.getJumpscareTargetId() == mc.f_91074_.m_19879_())) {
                activeScaringEntity = err;
                break;
            }
        }

        // PULSE FOV WITH A SINE WAVE DURING JUMPSCARE
        if (activeScaringEntity != null) {
            long t = mc.f_91073_.m_46467_();
            // Swings the FOV by up to ±35 on a period of about 10.5 ticks (2π / 0.6).
            double pulse = Math.sin(t * 0.6) * 35.0;
            event.setFOV(event.getFOV() + (float) pulse);
        }
    }
}
