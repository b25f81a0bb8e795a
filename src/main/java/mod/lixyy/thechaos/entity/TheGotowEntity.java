/*
 * Runs a hostile mob whose behaviour follows a four-value state held in currentState. The spawn
 * method picks the starting state. The per-call logic in manageHorrorLogic then plays sounds,
 * breaks certain nearby blocks and moves the shadow toward FLEEING on timers, damage or low
 * health. The custom goals and the two player and animal target goals each run only in their
 * matching state, so changing the state through setState switches which AI is active. A static
 * despawn time shared by every instance, checked together with a scan of all levels, holds back
 * spawns that are not from a command or egg. A first sighting by a nearby player grants one
 * advancement to the server's players, and the state is saved and reloaded with the entity.
 */
package mod.lixyy.thechaos.entity;

import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class TheGotowEntity extends Monster {
	// the four behaviour states of the shadow
    public enum ShadowState { CHASING_PLAYER, STALKING, HUNTING_MOB, FLEEING }
    /**
     * Only setState, the spawn method and a reload change this; no code here moves it out of
     * FLEEING, so FLEEING lasts until the shadow calls m_146870_.
     */
    private ShadowState currentState = ShadowState.CHASING_PLAYER;

    // this is used to track time and if the shadow is coming back
    private static long lastDespawnTime = -1;
    /**
     * Compared against the gap between the level time and the static lastDespawnTime;
     * lastDespawnTime starts at -1 and is shared by every instance, so one despawn holds back
     * spawns everywhere.
     */
    private static final long DESPAWN_COOLDOWN_TICKS = 6000;

    // set once this shadow has granted the encounter advancement, so it hands it out only once
    private boolean encounterAdvancementGranted = false;
    private static final ResourceLocation ENCOUNTER_ADVANCEMENT_ID = 
        new ResourceLocation("thechaos", "enconter_the_gotow");

    // my flags and toggles
    public int stateTimer = 0; 
    /**
     * Counts down once per manageHorrorLogic call; a scream plays only when it reaches 0 during a
     * player chase.
     */
    private int soundCooldown = 0;
    /**
     * Counts manageHorrorLogic calls while the target is a Player and is reset to 0 when it is
     * not.
     */
    private int chaseTimer = 0;
    /**
     * Keeps the chase music to one start per chase and tells the other states whether a stop
     * packet is needed.
     */
    private boolean musicPlayed = false;
    /**
     * Set by the spawn method when the cooldown blocks the spawn, and read in m_8119_ before any
     * other work.
     */
    private boolean pendingDespawn = false;

    public TheGotowEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ThechaosModEntities.THE_GOTOW.get(), world);
    }

    public TheGotowEntity(EntityType<TheGotowEntity> type, Level world) {
        super(type, world);
        f_21364_ = 50;
        m_274367_(1.0f);
        m_21441_(BlockPathTypes.WATER, -1.0F);
    }

    /**
     * The last value sets f_22278_ to 0.0, the same attribute m_8119_ switches between 1.0 and 0.0
     * depending on f_19862_.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 200)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 7)
                .m_22268_(Attributes.f_22277_, 64)
                .m_22268_(Attributes.f_22278_, 0.0);
    }

    public static void init() {
        // intentionally empty, no spawning here
    }

    /**
     * True while the 6000 tick cooldown runs or while any living shadow exists in any level, which
     * keeps natural spawns to one at a time. A despawn time later than this level's time comes
     * from another world played before, and holds nothing.
     */
    public static boolean isCooldownActive(ServerLevelAccessor level) {
        ServerLevel serverLevel = level.m_6018_();
        long currentTime = serverLevel.m_46467_();
        // The > 0 test skips the -1 start value; e.g. a despawn at time 10000 blocks until 16000,
        // since 15000 - 10000 = 5000 is below 6000.
        if (lastDespawnTime > 0 && currentTime >= lastDespawnTime) {
            if (currentTime - lastDespawnTime < DESPAWN_COOLDOWN_TICKS) return true;
        }
        // Runs only when the time check did not already return true.
        for (ServerLevel world : serverLevel.m_7654_().m_129785_()) {
            List<? extends TheGotowEntity> activeEntities = world.m_143280_(ThechaosModEntities.THE_GOTOW.get(), EntitySelector.f_20402_);
            if (!activeEntities.isEmpty()) return true;
        }
        return false;
    }

    @Override
    protected void m_8099_() {
        // The flee goal has the lowest number, so it is listed ahead of stalking and attacking;
        // each of the three also checks currentState itself.
        this.f_21345_.m_25352_(1, new ShadowFleeGoal(this, 1.5D));
        this.f_21345_.m_25352_(2, new ShadowStalkGoal(this));
        this.f_21345_.m_25352_(3, new ShadowClimbAttackGoal(this, 1.2D, false));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Both of these target goals are gated on currentState, so at most one of them can start
        // in any given state; HurtByTargetGoal is not gated, but manageHorrorLogic clears the
        // targets every call in FLEEING and STALKING.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true) {
            @Override public boolean m_8036_() { return currentState == ShadowState.CHASING_PLAYER && super.m_8036_(); }
            @Override public boolean m_8045_() { return currentState == ShadowState.CHASING_PLAYER && super.m_8045_(); }
        });
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Animal.class, true) {
            @Override public boolean m_8036_() { return currentState == ShadowState.HUNTING_MOB && super.m_8036_(); }
            @Override public boolean m_8045_() { return currentState == ShadowState.HUNTING_MOB && super.m_8045_(); }
        });
    }

    @Override 
    public float m_5610_(BlockPos pos, LevelReader world) { 
        // Above 7 the score turns negative and falls faster: light 7 gives 8, light 8 gives -16,
        // light 15 gives -30; light 0 gives 15.
        int light = world.m_46803_(pos);
        if (light > 7) return -2.0f * light;
        return 15.0F - light;
    }

    @Override 
    protected PathNavigation m_6037_(Level world) { return new WallClimberNavigation(this, world); }

    @Override
    public void m_8119_() {
        // a spawn cancelled by the cooldown is dropped on its first server tick
        if (!this.m_9236_().f_46443_ && pendingDespawn) {
            this.m_142467_(Entity.RemovalReason.DISCARDED);
            return;
        }
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            // While f_19862_ is set, the middle velocity component is forced to 0.2 and the other
            // two are kept, matching the WallClimberNavigation returned by m_6037_.
            if (this.f_19862_) {
                this.m_20334_(this.m_20184_().f_82479_, 0.2, this.m_20184_().f_82481_);
                this.m_21051_(Attributes.f_22278_).m_22100_(1.0F);
            } else {
                this.m_21051_(Attributes.f_22278_).m_22100_(0.0F);
            }

            manageHorrorLogic();

            // The sighting check runs every call, but it returns early except on every fifth
            // f_19797_.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                checkFirstSighting(serverLevel);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        // Fires only if super reports the hit landed; e.g. with a maximum of 200, health under 100
        // or a hit of 15 or more always triggers, otherwise a 0.40 roll decides.
        if (result && !this.m_9236_().f_46443_) {
        	// flees on low health, a heavy hit, or by chance
            if ((this.m_21223_() < this.m_21233_() * 0.5f || amount >= 15.0f || this.f_19796_.m_188501_() < 0.40f) && currentState != ShadowState.FLEEING) {
                setState(ShadowState.FLEEING);
            }
        }
        return result;
    }

    private void manageHorrorLogic() {
    	// per-tick behaviour for the current state
        if (currentState == ShadowState.FLEEING || currentState == ShadowState.STALKING) {
            // Cleared on every call, not just once, so HurtByTargetGoal cannot hold a target in
            // these states.
            this.m_6710_(null);
            this.m_6703_(null);
        }

        // low health makes it flee
        if (this.m_21223_() < this.m_21233_() * 0.3f && currentState != ShadowState.FLEEING) {
            // A second threshold at 30 percent, so a shadow that dodged the roll in m_6469_ still
            // flees here.
            setState(ShadowState.FLEEING);
        }

        // The states not matched above fall through the switch with no extra work.
        switch (currentState) {
            case CHASING_PLAYER:
                sabotageLights();
                if (this.m_5448_() instanceof Player) {
                	//chasemusic gets played here
                    chaseTimer++;
                    // The music starts only after more than 10 calls with a Player target, and
                    // musicPlayed stops it being replayed.
                    if (!musicPlayed && chaseTimer > 10) {
                        playSoundEvent("thechaos:gotowchase", 3.0f); 
                        musicPlayed = true;
                    }
                    if (soundCooldown <= 0) {
                        playRandomScream();
                        // Gives a gap of 40 plus m_188503_(40) calls before the next scream.
                        soundCooldown = 40 + this.f_19796_.m_188503_(40);
                    }
                    // After more than 900 chasing calls the shadow gives up and switches to
                    // FLEEING.
                    if (chaseTimer > 900) setState(ShadowState.FLEEING);
                } else {
                    chaseTimer = 0;
                    if (musicPlayed) stopChaseMusic(); 
                }
                break;
            case STALKING, HUNTING_MOB: 
                if (musicPlayed) stopChaseMusic(); // stop any chase music left playing
                // setState zeroes stateTimer and the increment at the bottom runs after this
                // check, so the scream plays on the second call after the change.
                if (this.stateTimer == 1) playSoundEvent("thechaos:gotowscream3", 2.0f);
                break;
            case FLEEING:
                if (musicPlayed) stopChaseMusic(); 
                Player nearest = this.m_9236_().m_45930_(this, 64);
                //if no player is near or the shadow is far enough from the player, it will despawn
                if (nearest == null || this.m_20280_(nearest) > 225.0) {
                    this.m_146870_(); 
                }
                break;
        }
        // Both counters change after the switch, so a setState made above still leaves stateTimer
        // at 1 when the call returns.
        if (soundCooldown > 0) soundCooldown--;
        stateTimer++;
    }

    private void sabotageLights() {
    	// breaks nearby light blocks
        if (this.f_19797_ % 10 == 0) {
            // Scans a box 5 wide, 4 tall from one below to two above, and 5 deep around the
            // shadow, which is 100 positions, every tenth f_19797_.
            BlockPos pos = this.m_20183_();
            for (int x = -2; x <= 2; x++) {
                for (int y = -1; y <= 2; y++) {
                    for (int z = -2; z <= 2; z++) {
                        BlockPos checkPos = pos.m_7918_(x, y, z);
                        BlockState state = this.m_9236_().m_8055_(checkPos);
                        // Only these three block types are matched; each match is removed with
                        // m_46961_ and plays a low-pitched sound.
                        if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_) || state.m_60713_(Blocks.f_50681_)) {
                            this.m_9236_().m_46961_(checkPos, false);
                            this.m_9236_().m_5594_(null, checkPos, SoundEvents.f_11983_, SoundSource.HOSTILE, 0.5F, 0.5F);
                        }
                    }
                }
            }
        }
    }

    private void stopChaseMusic() {
    	//forces the chasemusic to stop
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Targets only the chase music id in the HOSTILE source, and goes to every player in
            // this level.
            ClientboundStopSoundPacket stopPacket = new ClientboundStopSoundPacket(new ResourceLocation("thechaos:gotowchase"), SoundSource.HOSTILE);
            for (ServerPlayer player : serverLevel.m_6907_()) {
                player.f_8906_.m_9829_(stopPacket);
            }
        }
        // Reset even when the level is not a ServerLevel, so the packet is not resent on later
        // calls.
        musicPlayed = false;
    }

    /**
     * Starts the respawn cooldown and stops the chase music. Called on removal
     * and on death.
     */
    private void triggerCooldown() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Stores the current level's time into the static field that isCooldownActive reads.
            lastDespawnTime = serverLevel.m_46467_();
        }
        stopChaseMusic();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        triggerCooldown();
        super.m_142687_(reason);
    }

    @Override
    public void m_6667_(DamageSource cause) {
        triggerCooldown();
        super.m_6667_(cause);
    }

    @Override 
    public boolean m_214076_(ServerLevel level, LivingEntity target) {
        // A Player target ends the encounter: music off, a loud scream, two effects of 200 and 100
        // ticks, then the shadow moves in front of the player and removes itself.
        if (target instanceof Player player) {
            stopChaseMusic();
            level.m_5594_(null, player.m_20183_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thechaos:gotowscream3")), SoundSource.HOSTILE, 10.0F, 0.5F);
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 1, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 1, false, false));
            // Places the shadow 1.5 along the player's m_20154_ direction at the player's height,
            // then turns it to face the player.
            Vec3 look = player.m_20154_().m_82541_().m_82490_(1.5);
            this.m_6021_(player.m_20185_() + look.f_82479_, player.m_20186_(), player.m_20189_() + look.f_82481_);
            this.m_21391_(player, 180.0f, 180.0f);
            this.m_5616_(this.m_146908_());
            // despawns properly so the shadow can respawn in the future
            this.m_146870_(); 
        } else if (currentState == ShadowState.HUNTING_MOB) {
            // A mob kill during HUNTING_MOB ends the hunt by switching to FLEEING.
            setState(ShadowState.FLEEING);
        }
        // super is still called after m_146870_ on the player path.
        return super.m_214076_(level, target);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
    	// this prevents spawning if on COOLDOWN if it doesnt spawn by command or egg
        if (reason != MobSpawnType.COMMAND && reason != MobSpawnType.SPAWN_EGG && isCooldownActive(level)) {
            // Returning null skips super.m_6518_ and the state roll; m_8119_ discards the entity
            // on its next server call.
            this.pendingDespawn = true;
            return null;
        }
        // picks the starting state, biomes with this tag can roll other states
        if (level.m_6018_().m_204166_(this.m_20183_()).m_203656_(BiomeTags.f_207611_)) {
            // A roll under 30 gives STALKING, 30 to 49 gives HUNTING_MOB, and the rest gives
            // CHASING_PLAYER; outside the tag the state is always CHASING_PLAYER.
            int r = this.f_19796_.m_188503_(100);
            if (r < 30) setState(ShadowState.STALKING);
            else if (r < 50) setState(ShadowState.HUNTING_MOB);
            else setState(ShadowState.CHASING_PLAYER);
        } else {
            setState(ShadowState.CHASING_PLAYER);
        }
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }

    /**
     * The id suffix is m_188503_(3) plus 1, so the sound is chosen by id string at run time.
     */
    private void playRandomScream() { int r = this.f_19796_.m_188503_(3) + 1; playSoundEvent("thechaos:gotowscream" + r, 1.5f); }
    /**
     * Ids with no registered sound return null and are skipped without error.
     */
    private void playSoundEvent(String id, float vol) { SoundEvent event = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(id)); if (event != null) this.m_9236_().m_5594_(null, this.m_20183_(), event, SoundSource.HOSTILE, vol, 1.0f); }
    /**
     * Clearing the target here stops a target chosen in the old state from carrying over.
     */
    public void setState(ShadowState state) { this.currentState = state; this.stateTimer = 0; this.m_6710_(null); }
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    // the state is saved with the shadow, so a reloaded one goes on as it was
    @Override
    public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128359_("ShadowState", currentState.name()); }
    /**
     * valueOf throws IllegalArgumentException if the saved name matches no ShadowState; stateTimer
     * is not restored.
     */
    @Override
    public void m_7378_(CompoundTag tag) { super.m_7378_(tag); if (tag.m_128441_("ShadowState")) currentState = ShadowState.valueOf(tag.m_128461_("ShadowState")); }

    private void checkFirstSighting(ServerLevel serverLevel) {
    	// grants the encounter advancement once a player sees the shadow
        if (encounterAdvancementGranted) return;
        // Throttles the per-player visibility work to every fifth f_19797_.
        if (this.f_19797_ % 5 != 0) return;

        for (ServerPlayer player : serverLevel.m_6907_()) {
            // Players matching m_5833_ and those beyond 64 blocks (squared distance 4096) are
            // skipped.
            if (player.m_5833_() || this.m_20280_(player) > 64 * 64) continue;

            Vec3 playerEyePos = player.m_146892_();
            // checks for visibility on the middle of the entity, not feet
            Vec3 entityHeartPos = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0);
            // A unit vector from the player's eyes to the middle of the shadow, for the dot
            // product below.
            Vec3 toEntity = entityHeartPos.m_82546_(playerEyePos).m_82541_();
            Vec3 lookVec = player.m_20154_();

            // If m_20154_ is unit length, 0.6 means the shadow lies within about 53 degrees of
            // where the player looks.
            boolean inFieldOfView = lookVec.m_82526_(toEntity) > 0.6; 
            boolean hasLineOfSight = player.m_142582_(this);

            if (inFieldOfView && hasLineOfSight) {
                // The flag is set before granting, so a missing advancement (the null return
                // below) still stops every later sighting check of this shadow.
                encounterAdvancementGranted = true;
                grantAdvancementToAllPlayers(serverLevel);
                break;
            }
        }
    }

    private void grantAdvancementToAllPlayers(ServerLevel serverLevel) {
    	// grants the advancement to all online players if they haven't already obtained that advancement
        Advancement advancement = serverLevel.m_7654_().m_129889_().m_136041_(ENCOUNTER_ADVANCEMENT_ID);
        // With no advancement under this id, nothing is granted and the flag set by the caller
        // stays set.
        if (advancement == null) return;
        
        // The players come from the server's player list, not from this level's m_6907_, so
        // players in other levels are included.
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            // Players who already completed it are skipped; others receive each remaining
            // criterion from m_8219_.
            if (!progress.m_8193_()) {
                for (String criteria : progress.m_8219_()) {
                    player.m_8960_().m_135988_(advancement, criteria);
                }
            }
        }
    }

    /**
     * A MeleeAttackGoal that runs only while chasing a player or hunting a mob.
     */
    class ShadowClimbAttackGoal extends MeleeAttackGoal {
        public ShadowClimbAttackGoal(TheGotowEntity mob, double speed, boolean mem) { super(mob, speed, mem); }
        @Override public boolean m_8036_() { return (currentState == ShadowState.CHASING_PLAYER || currentState == ShadowState.HUNTING_MOB) && super.m_8036_(); }
        @Override public boolean m_8045_() { return (currentState == ShadowState.CHASING_PLAYER || currentState == ShadowState.HUNTING_MOB) && super.m_8045_(); }
        /**
         * Squares twice the shadow's width and adds the enemy's width unsquared; widths of 0.6 and
         * 0.6 give 1.44 + 0.6 = 2.04.
         */
        @Override protected double m_6639_(LivingEntity enemy) { return this.f_25540_.m_20205_() * 2.0F * this.f_25540_.m_20205_() * 2.0F + enemy.m_20205_(); }
    }

    class ShadowFleeGoal extends Goal {
        private final TheGotowEntity shadow;
        private final double speedModifier;
        private double posX, posY, posZ;

        public ShadowFleeGoal(TheGotowEntity shadow, double speedModifier) { 
            this.shadow = shadow; 
            this.speedModifier = speedModifier; 
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE)); 
        }
        @Override 
        public boolean m_8036_() { 
            // Only a shadow in FLEEING can start this goal.
            if (shadow.currentState != ShadowState.FLEEING) return false;
            Player player = shadow.m_9236_().m_45930_(shadow, 32);
            // With a player within 32 the spot comes from m_148407_ using that player's position,
            // otherwise from m_148403_; both use 16 and 7.
            Vec3 vec3 = player != null ? DefaultRandomPos.m_148407_(shadow, 16, 7, player.m_20182_()) : DefaultRandomPos.m_148403_(shadow, 16, 7);
            // No spot found means the goal does not start this time and is retried later.
            if (vec3 == null) return false; 
            posX = vec3.f_82479_; posY = vec3.f_82480_; posZ = vec3.f_82481_; return true; 
        }
        /**
         * Uses the coordinates stored by m_8036_, so m_8036_ must have returned true first.
         */
        @Override public void m_8056_() { shadow.m_21573_().m_26519_(posX, posY, posZ, speedModifier); }
        /**
         * Keeps running until m_26571_ on the navigation is true or the state leaves FLEEING.
         */
        @Override public boolean m_8045_() { return !shadow.m_21573_().m_26571_() && shadow.currentState == ShadowState.FLEEING; }
    }

    class ShadowStalkGoal extends Goal {
        private final TheGotowEntity shadow;
        private Player stalkTarget;
        public ShadowStalkGoal(TheGotowEntity shadow) { this.shadow = shadow; this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }
        @Override 
        public boolean m_8036_() { 
            // The player is chosen once here, within 64, and kept until the goal stops.
            if (shadow.currentState != ShadowState.STALKING) return false; 
            stalkTarget = shadow.m_9236_().m_45930_(shadow, 64); 
            return stalkTarget != null; 
        }
        /**
         * Also stops when the stalked player fails m_6084_.
         */
        @Override public boolean m_8045_() { return shadow.currentState == ShadowState.STALKING && stalkTarget != null && stalkTarget.m_6084_(); }
        @Override public void m_8037_() {
            if (stalkTarget != null) {
                // Navigation is stopped on every call so the shadow stays in place while it
                // watches.
                shadow.m_21573_().m_26573_(); 
                shadow.m_21563_().m_24960_(stalkTarget, 30.0F, 30.0F);
                // A roughly 1 in 60 chance per call of a low-pitched sound at the shadow's
                // position.
                if (shadow.f_19796_.m_188503_(60) == 0) shadow.m_9236_().m_5594_(null, shadow.m_20183_(), SoundEvents.f_12614_, SoundSource.HOSTILE, 1.0F, 0.5F);
                // The bound is re-rolled on each call, so the switch to FLEEING comes some time
                // after stateTimer passes 200, not at a fixed tick.
                if (shadow.stateTimer > 200 + shadow.f_19796_.m_188503_(200)) shadow.setState(ShadowState.FLEEING);
            }
        }
    }
}
