package mod.lixyy.thechaos.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Monster with a server-side tick loop: a 40-tick hidden start, a random lifetime, a player locked
 * at random, a 30-tick jumpscare countdown, and two phases (1 and 2) that swap every few minutes.
 */
public class Err5552Entity extends Monster {
    /**
     * Holds only 1 or 2. Both the initial value and every switch are coin flips.
     */
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(Err5552Entity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> JUMPSCARE_TIMER = SynchedEntityData.m_135353_(Err5552Entity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> JUMPSCARE_TARGET_ID = SynchedEntityData.m_135353_(Err5552Entity.class, EntityDataSerializers.f_135028_);
    
    // Whether the jumpscare ends by shutting down the server instead of killing the victim
    private static final EntityDataAccessor<Boolean> IS_CRASH_JUMPSCARE = SynchedEntityData.m_135353_(Err5552Entity.class, EntityDataSerializers.f_135035_);
    
    // Remaining lifetime in ticks (default 1200 ticks = 60 seconds)
    private static final EntityDataAccessor<Integer> DESPAWN_TIMER = SynchedEntityData.m_135353_(Err5552Entity.class, EntityDataSerializers.f_135028_);

    // Ticks the entity stays invisible and frozen after spawning (40 ticks = 2 seconds)
    private static final EntityDataAccessor<Integer> SPAWN_DELAY = SynchedEntityData.m_135353_(Err5552Entity.class, EntityDataSerializers.f_135028_);

    /**
     * Static, so one value is shared by every instance and every level. It lives only in memory
     * and starts at 0, which blocks spawns until game time reaches 4800.
     */
    private static long lastSpawnGameTime = 0;

    private int phaseChangeTimer = 0;
    private UUID targetedPlayerUUID = null;
    
    /**
     * Used only for the action-bar scramble, apart from the entity's own random source.
     */
    private static final Random RANDOM = new Random();

    public Err5552Entity(PlayMessages.SpawnEntity packet, Level world) {
        this(ThechaosModEntities.ERR_5552.get(), world);
    }

    public Err5552Entity(EntityType<Err5552Entity> type, Level world) {
        super(type, world);
        m_274367_(1.5F);
        this.f_21364_ = 0;
        this.m_21557_(false);
        this.m_6593_(Component.m_237113_("err555").m_130940_(ChatFormatting.DARK_RED));
        this.m_20340_(true);
        // The starting phase is random, and phase 2 halves the size.
        this.m_6210_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // The starting phase is random, so a new instance may begin in either goal.
        this.f_19804_.m_135372_(PHASE, this.f_19796_.m_188499_() ? 1 : 2);
        this.f_19804_.m_135372_(JUMPSCARE_TIMER, 0);
        this.f_19804_.m_135372_(JUMPSCARE_TARGET_ID, -1);
        this.f_19804_.m_135372_(IS_CRASH_JUMPSCARE, false);
        this.f_19804_.m_135372_(DESPAWN_TIMER, 1200); // 1200 ticks = 60 seconds lifetime
        this.f_19804_.m_135372_(SPAWN_DELAY, 40); // Invisible for 2 seconds after spawning
    }

    public int getPhase() { return this.f_19804_.m_135370_(PHASE); }
    public void setPhase(int phase) { 
        this.f_19804_.m_135381_(PHASE, phase); 
        // The phase also decides the size returned by m_6972_, so every change is followed by
        // m_6210_.
        this.m_6210_(); 
    }

    public int getJumpscareTimer() { return this.f_19804_.m_135370_(JUMPSCARE_TIMER); }
    public int getJumpscareTargetId() { return this.f_19804_.m_135370_(JUMPSCARE_TARGET_ID); }
    public boolean isCrashJumpscare() { return this.f_19804_.m_135370_(IS_CRASH_JUMPSCARE); }
    public int getDespawnTimer() { return this.f_19804_.m_135370_(DESPAWN_TIMER); }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        EntityDimensions base = super.m_6972_(pose);
        // If in Hunter Phase (phase 2), scale dynamically down to 0.5x!
        if (getPhase() == 2) {
            // Width and height both halve, so a height of 2.0 becomes 1.0.
            return EntityDimensions.m_20395_(base.f_20377_ * 0.5F, base.f_20378_ * 0.5F);
        }
        return base;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Target selector goals
        this.f_21346_.m_25352_(1, new TargetSpecificPlayerGoal(this));
        
        // AI setup goals for special phase
        this.f_21345_.m_25352_(1, new BlinkerPhaseGoal(this));
        this.f_21345_.m_25352_(2, new HunterPhaseGoal(this));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // EVASIVE HYBRID: YOU CAN NEVER KILL ERR555
        return false;
    }

    @Override
    public boolean m_20147_() {
        // Always invulnerable
        return true;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            // Stamped before the checks below, so even an instance removed at once restarts the
            // 4800-tick spawn cooldown.
            lastSpawnGameTime = serverLevel.m_46467_();
            // Despawn instantly if no player has the advancement or Cursed555 is present
            if (!isTotemPlacedAchievementUnlocked(serverLevel) || isCursedStalkerPresent(serverLevel)) {
                this.m_146870_();
                return;
            }
            // 45 to 75 seconds lifetime! (900 to 1500 ticks)
            int randomLifespan = 900 + this.f_19796_.m_188503_(601);
            this.f_19804_.m_135381_(DESPAWN_TIMER, randomLifespan);
            
            // Summon a lightning strike at the exact spawn location
            LightningBolt bolt = EntityType.f_20465_.m_20615_(serverLevel);
            if (bolt != null) {
                bolt.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                bolt.m_20874_(true); // only play visuals/sounds
                serverLevel.m_7967_(bolt);
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().m_5776_()) {
            // Strict achievement and entity check
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // Repeated every tick, and only players in this level count. If the one player
                // holding the advancement leaves the level, the entity goes on its next tick.
                if (!isTotemPlacedAchievementUnlocked(serverLevel) || isCursedStalkerPresent(serverLevel)) {
                    this.m_146870_();
                    return;
                }
            }

            // Invisibility & spawn delay countdown
            int currentDelay = this.f_19804_.m_135370_(SPAWN_DELAY);
            // The rest of the tick is skipped while this runs, so the lifetime does not start
            // until the delay ends. Total life is 40 + 900..1500 = 940..1540 ticks.
            if (currentDelay > 0) {
                this.f_19804_.m_135381_(SPAWN_DELAY, currentDelay - 1);
                // Keep invisible and static while countdown is running
                this.m_6842_(true);
                this.m_21573_().m_26573_();
                this.m_21557_(true);
                return;
            }

            // Automatically turn visible once timer hits 0 (the 2-second stealth window is over!)
            if (this.m_20145_() && this.getDespawnTimer() > 20) {
                this.m_6842_(false);
                this.m_21557_(false);
            }

            // Decrease and check despawn timer. Entity vanishes gracefully after duration
            int currentDespawnTicks = this.getDespawnTimer();
            // Checked before the decrement, so the entity still ticks once at 0 and is removed on
            // the tick after.
            if (currentDespawnTicks <= 0) {
                this.m_146870_();
                return;
            }
            currentDespawnTicks--;
            this.f_19804_.m_135381_(DESPAWN_TIMER, currentDespawnTicks);

            // Turn invisible and frozen during the final 1.5 seconds (30 ticks) of life
            if (currentDespawnTicks <= 30) {
                this.m_6842_(true);
                this.m_21573_().m_26573_();
                this.m_21557_(true);
            }

            // 1. Target Player Tracking
            if (this.targetedPlayerUUID == null) {
                List<? extends Player> players = this.m_9236_().m_6907_();
                List<? extends Player> validPlayers = players.stream()
                    .filter(p -> !p.m_7500_() && !p.m_5833_() && p.m_6084_())
                    .toList();
                if (!validPlayers.isEmpty()) {
                    Player locked = validPlayers.get(this.f_19796_.m_188503_(validPlayers.size()));
                    this.targetedPlayerUUID = locked.m_20148_();
                }
            }

            if (this.targetedPlayerUUID != null) {
                Player target = this.m_9236_().m_46003_(this.targetedPlayerUUID);
                if (target == null || !target.m_6084_() || target.m_7500_() || target.m_5833_()) {
                    // Target lost or died -> drop it so a new one can be picked
                    this.m_6710_(null);
                    this.targetedPlayerUUID = null;
                } else {
                    this.m_6710_(target);
                }
            }

            // 2. Handle Jumpscare Animations/Timer
            int jTimer = this.getJumpscareTimer();
            // The early return below skips the phase timer, so the phase cannot change
            // mid-jumpscare.
            if (jTimer > 0) {
                // Freeze movement during jumpscare
                this.m_21573_().m_26573_();
                this.f_19804_.m_135381_(JUMPSCARE_TIMER, jTimer - 1);

                // Keep direct visual lock on prey: the player the jumpscare started on, while alive
                Player victim = this.m_9236_().m_6815_(this.getJumpscareTargetId()) instanceof Player prey && prey.m_6084_() ? prey : null;
                if (victim instanceof ServerPlayer serverPlayer) {
                    this.m_21563_().m_148051_(serverPlayer);
                    serverPlayer.m_7618_(EntityAnchorArgument.Anchor.EYES, this.m_20182_());
                }

                // If timer reaches 1 tick, execution happens or crash occurs!
                if (jTimer == 1) {
                    if (victim != null) {
                        if (this.isCrashJumpscare()) {
                            // Save the world and disconnect all players
                            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                                serverLevel.m_7654_().m_195514_(true, true, true);
                                serverLevel.m_7654_().m_6846_().m_11302_();
                            }
                            // Thrown after the save and disconnect calls, and also when the level
                            // is not a ServerLevel.
                            throw new RuntimeException("Cursed Err555: WHY?");
                        } else {
                            // Normal instantaneous kill!
                            victim.m_6074_(); 
                        }
                    }
                    // Despawn entity gracefully
                    this.m_146870_(); 
                }
                return;
            }

            // Increment phase switching timer
            this.phaseChangeTimer++;
            // Switch random phase every 3 to 5 minutes (3600 to 6000 ticks)
            if (this.phaseChangeTimer > 3600 + this.f_19796_.m_188503_(2400)) {
                this.setPhase(this.f_19796_.m_188499_() ? 1 : 2);
                this.phaseChangeTimer = 0;
            }
        }

        // Display text on action bar every tick for the victim when in Phase 2
        if (this.getPhase() == 2 && this.m_5448_() instanceof ServerPlayer targetPlayer) {
            // The distance is truncated, so 4.9 blocks shows as 4.
            int distance = (int) this.m_20270_(targetPlayer);
            String rawMessage = "err555 is " + distance + " blocks away";
            
            // Horror Visual Scramble based on distance
            String scrambledMessage = applyHorrorShaking(rawMessage, distance);
            targetPlayer.m_5661_(Component.m_237113_(scrambledMessage).m_130940_(ChatFormatting.RED), true);
        }
    }

    private String applyHorrorShaking(String text, int distance) {
        // Intensity rises linearly as the player gets closer. At 0 blocks each character has a 0.4
        // chance of changing; at 17 blocks, (35-17)/35*0.4 ≈ 0.21.
        if (distance > 35) return text;
        StringBuilder builder = new StringBuilder();
        double intensity = (35.0 - distance) / 35.0;
        for (char c : text.toCharArray()) {
            // Spaces are never changed, so word breaks stay in place.
            if (c != ' ' && RANDOM.nextDouble() < intensity * 0.4) {
                // Shift characters to create unsettling animated flickering
                char scrambledChar = (char) (c + (RANDOM.nextBoolean() ? 1 : -1) * RANDOM.nextInt(3));
                builder.append(scrambledChar);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public boolean m_6147_() {
        // Climbs walls in Hunter phase when pressed against one
        return this.getPhase() == 2 && this.f_19862_;
    }

    public boolean isInPlayerFOV(Player player) {
        Vec3 viewVector = player.m_20252_(1.0F).m_82541_();
        Vec3 toEntity = new Vec3(this.m_20185_() - player.m_20185_(), this.m_20188_() - player.m_20188_(), this.m_20189_() - player.m_20189_());
        double distance = toEntity.m_82553_();
        toEntity = toEntity.m_82541_();
        double dotProduct = viewVector.m_82526_(toEntity);
        // Check if player is looking directly at Err5552 (angle tweak to ~0.35 for balanced field of view)
        boolean inSightAngle = dotProduct > 0.35;
        return inSightAngle && player.m_142582_(this);
    }

    public void startJumpscare(Player target) {
        // Ignored while a countdown runs, so the target and crash roll cannot be reset midway.
        if (this.getJumpscareTimer() > 0) return;

        // Start with a 1.5 second charge-up (30 ticks)
        this.f_19804_.m_135381_(JUMPSCARE_TIMER, 30); 
        this.f_19804_.m_135381_(JUMPSCARE_TARGET_ID, target.m_19879_());
        
        // 5% chance that the jumpscare shuts down the server
        boolean isCrash = this.f_19796_.m_188501_() < 0.05f;
        this.f_19804_.m_135381_(IS_CRASH_JUMPSCARE, isCrash);

        if (target instanceof ServerPlayer serverPlayer) {
            // Apply blindness and dramatic jumpscare sounds
            serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 2, false, false)); // Blindness level 3
            serverPlayer.m_6330_(SoundEvents.f_11850_, SoundSource.HOSTILE, 2.0F, 0.4F);
            serverPlayer.m_6330_(SoundEvents.f_12090_, SoundSource.HOSTILE, 2.0F, 0.2F);
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public SoundEvent m_7975_(DamageSource source) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
    }

    public static void init() {
        // Checks run in order and return early, so the random roll is only spent once the earlier
        // checks pass. Non-ServerLevel worlds skip straight to the final line.
        SpawnPlacements.m_21754_(ThechaosModEntities.ERR_5552.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
            if (world instanceof ServerLevel serverLevel) {
                // 0. Require Totem Placed advancement achievement
                if (!isTotemPlacedAchievementUnlocked(serverLevel)) return false;

                // 1. Prevent spawning if Cursed555 is already active in the world
                if (isCursedStalkerPresent(serverLevel)) return false;

                // 2. Spawn cooldown of 4800 ticks since the last spawn
                long gameTime = serverLevel.m_46467_();
                // 4800 ticks is 4 minutes.
                if (gameTime - lastSpawnGameTime < 4800L) return false;

                // 3. Nearby Player Check (Only spawn near players within 50 blocks!)
                Player nearbyPlayer = serverLevel.m_45924_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 50.0D, false);
                if (nearbyPlayer == null) return false;

                // 4. 35% chance to pass
                if (random.m_188503_(100) >= 35) return false;

                // 5. One instance max check
                for (Entity entity : serverLevel.m_8583_()) {
                    if (entity instanceof Err5552Entity) return false;
                }
            }
            return world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random);
        });
    }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.22D); // Slow speed
        builder = builder.m_22268_(Attributes.f_22276_, 1024.0D); // Max health (but invincible)
        builder = builder.m_22268_(Attributes.f_22284_, 0.0D);
        builder = builder.m_22268_(Attributes.f_22281_, 9999.0D);
        builder = builder.m_22268_(Attributes.f_22277_, 120.0D); // Follow range
        builder = builder.m_22268_(Attributes.f_22278_, 1.0D);
        return builder;
    }

    private static boolean isTotemPlacedAchievementUnlocked(ServerLevel serverLevel) {
        // A missing advancement means false. One player in this level who has completed it is
        // enough.
        Advancement advancement = serverLevel.m_7654_().m_129889_().m_136041_(new ResourceLocation("thechaos", "totem_placed"));
        if (advancement == null) return false;
        for (ServerPlayer player : serverLevel.m_6907_()) {
            if (player.m_8960_().m_135996_(advancement).m_8193_()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isCursedStalkerPresent(ServerLevel serverLevel) {
        for (Entity entity : serverLevel.m_8583_()) {
            if (entity instanceof Cursed555StalkerEntity) {
                return true;
            }
        }
        return false;
    }

    /**
     * The locked player is set as target directly each tick. This goal only adds the same validity
     * checks in front of the parent's own test.
     */
    static class TargetSpecificPlayerGoal extends NearestAttackableTargetGoal<Player> {
        private final Err5552Entity horrorEntity;

        public TargetSpecificPlayerGoal(Err5552Entity mob) {
            super(mob, Player.class, true);
            this.horrorEntity = mob;
        }

        @Override
        public boolean m_8036_() {
            if (this.horrorEntity.targetedPlayerUUID == null) return false;
            Player target = this.horrorEntity.m_9236_().m_46003_(this.horrorEntity.targetedPlayerUUID);
            return target != null && target.m_6084_() && !target.m_7500_() && !target.m_5833_() && super.m_8036_();
        }
    }

    class BlinkerPhaseGoal extends Goal {
        private final Err5552Entity entity;

        public BlinkerPhaseGoal(Err5552Entity entity) {
            this.entity = entity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // Phase keeps this goal and the hunter goal apart. Both stand down while a countdown
            // runs.
            return entity.getPhase() == 1 && entity.m_5448_() != null && entity.getJumpscareTimer() == 0;
        }

        @Override
        public void m_8037_() {
            Player target = (Player) entity.m_5448_();
            if (target == null) return;

            boolean inFOV = entity.isInPlayerFOV(target);

            if (inFOV) {
                // Freeze completely when player looks at it! Smooth stalking freeze
                this.entity.m_21573_().m_26573_(); 
            } else {
                // Move closer when player looks away! Chilling chase
                this.entity.m_21573_().m_5624_(target, 2.2D);

                // If the squared distance drops below 3.5, trigger jumpscare!
                if (this.entity.m_20280_(target) < 3.5) {
                    this.entity.startJumpscare(target);
                }
            }
        }
    }

    class HunterPhaseGoal extends Goal {
        private final Err5552Entity entity;

        public HunterPhaseGoal(Err5552Entity entity) {
            this.entity = entity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return entity.getPhase() == 2 && entity.m_5448_() != null && entity.getJumpscareTimer() == 0;
        }

        @Override
        public void m_8037_() {
            Player target = (Player) entity.m_5448_();
            if (target == null) return;

            // Chase the target at speed modifier 1.45
            this.entity.m_21573_().m_5624_(target, 1.45D);
            this.entity.m_21563_().m_148051_(target); // Look at the target

            // Horror Block Breaking: Break blocks directly on front if wall is in the way!
            if (this.entity.f_19862_ && ForgeEventFactory.getMobGriefingEvent(this.entity.m_9236_(), this.entity)) {
                BlockPos frontPos = this.entity.m_20183_().m_121945_(this.entity.m_6350_()).m_7494_();
                BlockState state = this.entity.m_9236_().m_8055_(frontPos);
                if (state.m_60800_(this.entity.m_9236_(), frontPos) >= 0.0f && state.m_60734_() != Blocks.f_50080_) {
                    this.entity.m_9236_().m_46961_(frontPos, true); // Smash block!
                }
            }

            // If the squared distance drops below 3.5, trigger jumpscare!
            if (this.entity.m_20280_(target) < 3.5) {
                this.entity.startJumpscare(target);
            }
        }
    }
}
