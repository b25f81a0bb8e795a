/*
 * A hostile mob whose behaviour is a four-state machine (IDLE, STALKING, CHASE, FLEE), with the
 * current state stored as an enum ordinal in the synced DATA_STATE entry. One goal that is always
 * active calls tickStateMachine each tick. That method counts down the shared cooldowns, updates
 * the crouch pose, then hands off to exactly one per-state handler, and the handlers change state
 * only through setState. Stalking circles a player found within DETECT_RANGE; when
 * isBeingWatchedBy reports the player facing the hunter, it rolls between fleeing and chasing.
 * Chase and flee both work on the entity m_5448_ returns, and both pass null to m_6710_ when they
 * drop back to IDLE.
 */
package mod.lixyy.thechaos.entity;

import java.util.EnumSet;

import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Cave Hunter:
 * - Idle wandering
 * - Stalking: stay ~12-14 blocks from target
 * - If spotted (looking head-on) -> 50% FLEE, 50% CHASE
 * - Chase: aggressive pursuit until 100 ticks without LOS
 * - Pose: crouching in tight spaces
 */
public class CaveHunterEntity extends Monster {

	/**
	 * DATA_STATE stores these ordinals and getState indexes values() with them, so reordering or
	 * inserting constants changes what a stored integer means.
	 */
	public enum HunterState {
		IDLE,
		STALKING,
		CHASE,
		FLEE
	}

	/**
	 * Integer entry holding a HunterState ordinal; its IDLE default is registered in m_8097_.
	 */
	private static final EntityDataAccessor<Integer> DATA_STATE = SynchedEntityData.m_135353_(CaveHunterEntity.class, EntityDataSerializers.f_135028_);

	private static final double DETECT_RANGE = 32.0;
	private static final double STALK_DISTANCE = 13.0;
	/**
	 * Compared against the dot product of two unit vectors, so 0.90 accepts look directions within
	 * about 25.8 degrees of the hunter.
	 */
	private static final double LOOK_DOT_THRESHOLD = 0.90;
	private static final double CHASE_SPEED = 1.4;
	private static final double STALK_SPEED = 1.0;
	private static final double FLEE_SPEED = 1.3;
	private static final int FLEE_DURATION_TICKS = 200; // 10 seconds
	/**
	 * noLosTimer has to exceed this value, so a chase ends on the 101st consecutive tick without
	 * sight.
	 */
	private static final int LOSE_TARGET_AFTER_TICKS = 100;
	private static final int SPOT_REACTION_COOLDOWN = 60;
	private static final int ATTACK_COOLDOWN_TICKS = 20; // 1s between hits
	private static final float FLEE_CHANCE = 0.50f;
	private static final boolean DEBUG = false;

	/**
	 * Ticks left before stalking picks a new point on the circle; it is reset to 40 plus a roll of
	 * m_188503_(40).
	 */
	private int stalkRepositionCooldown = 0;

	/**
	 * fleeTimer is counted down inside tickFlee and noLosTimer is counted up inside tickChase;
	 * only the other three counters are decremented in tickStateMachine.
	 */
	private int fleeTimer = 0;
	private int noLosTimer = 0;
	private int attackCooldown = 0;
	private int spotReactionCooldown = 0;

	public CaveHunterEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThechaosModEntities.CAVE_HUNTER.get(), world);
	}

	public CaveHunterEntity(EntityType<CaveHunterEntity> type, Level world) {
		super(type, world);
		this.m_274367_(0.6f); // step height
		this.f_21364_ = 0; // no experience reward
		this.m_21557_(false); // AI enabled
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_STATE, HunterState.IDLE.ordinal());
	}

	public HunterState getState() {
		// Throws if the stored integer falls outside the enum's ordinal range.
		return HunterState.values()[this.f_19804_.m_135370_(DATA_STATE)];
	}

	private void setState(HunterState state) {
		// Skips the write when the state is unchanged.
		if (getState() != state) {
			this.f_19804_.m_135381_(DATA_STATE, state.ordinal());
		}
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		// FloatGoal is registered at priority 0, ahead of the behaviour goal, which claims the
		// MOVE, LOOK and TARGET flags.
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new CaveHunterBehaviorGoal());
	}

	private class CaveHunterBehaviorGoal extends Goal {
		CaveHunterBehaviorGoal() {
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.TARGET));
		}

		@Override
		public boolean m_8036_() {
			return true;
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public void m_8037_() {
			tickStateMachine();
		}
	}

	private void tickStateMachine() {
		// All logic is skipped while m_9236_().f_46443_ is set.
		if (this.m_9236_().f_46443_)
			return;

		if (this.stalkRepositionCooldown > 0)
			this.stalkRepositionCooldown--;

		if (this.spotReactionCooldown > 0)
			this.spotReactionCooldown--;

		if (this.attackCooldown > 0)
			this.attackCooldown--;

		// Pose is updated every tick, whatever the state.
		updateCrouchPose();

		switch (getState()) {
			case IDLE -> tickIdle();
			case STALKING -> tickStalking();
			case CHASE -> tickChase();
			case FLEE -> tickFlee();
		}
	}

	private void tickIdle() {
		Player player = this.m_9236_().m_45930_(this, DETECT_RANGE);
		// Switches to STALKING only for a player for whom both m_5833_ and m_7500_ are false, and
		// returns so that no wander is started on the same tick.
		if (player != null && !player.m_5833_() && !player.m_7500_()) {
			setState(HunterState.STALKING);
			return;
		}
		// idle wander occassionally
		if (this.m_21573_().m_26571_() && this.f_19796_.m_188503_(100) == 0) {
			Vec3 wanderTarget = randomPointAround(this.m_20182_(), 10);
			if (wanderTarget != null) {
				this.m_21573_().m_26519_(wanderTarget.f_82479_, wanderTarget.f_82480_, wanderTarget.f_82481_, 1.0);
			}
		}
	}

	private void tickStalking() {
		Player player = this.m_9236_().m_45930_(this, DETECT_RANGE);
		// Mirrors the IDLE entry test, so a player who stops qualifying sends the hunter back to
		// IDLE.
		if (player == null || player.m_5833_() || player.m_7500_()) {
			setState(HunterState.IDLE);
			return;
		}
		this.m_21563_().m_24960_(player, 30.0f, 30.0f);

		// Reposition around the player to maintain ~STALK_DISTANCE
		if (this.stalkRepositionCooldown <= 0) {
			this.stalkRepositionCooldown = 40 + this.f_19796_.m_188503_(40);
			repositionAroundPlayer(player);
		}

		// If player looking directly at us -> 50/50 flee or chase
		if (this.spotReactionCooldown <= 0 && isBeingWatchedBy(player)) {
			this.spotReactionCooldown = SPOT_REACTION_COOLDOWN;
			reactToBeingSpotted(player);
		}
	}

	private void repositionAroundPlayer(Player player) {
		// Random angle around the player
		double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
		double dx = Math.cos(angle) * STALK_DISTANCE;
		double dz = Math.sin(angle) * STALK_DISTANCE;
		BlockPos target = player.m_20183_().m_7918_((int) dx, 0, (int) dz);
		this.m_21573_().m_26519_(target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5, STALK_SPEED);
	}

	private void reactToBeingSpotted(Player player) {
		this.m_6710_(player);
		// m_188501_() below 0.5 means FLEE with a 200-tick timer; otherwise CHASE starts with
		// noLosTimer cleared.
		if (this.f_19796_.m_188501_() < FLEE_CHANCE) {
			this.fleeTimer = FLEE_DURATION_TICKS;
			setState(HunterState.FLEE);
		} else {
			this.noLosTimer = 0;
			setState(HunterState.CHASE);
		}
	}

	private void tickChase() {
		LivingEntity target = this.m_5448_();
		// Gives up on a missing target, on one that fails m_6084_, or on one more than 48 blocks
		// away (DETECT_RANGE * 1.5).
		if (target == null || !target.m_6084_() || this.m_20270_(target) > DETECT_RANGE * 1.5) {
			setState(HunterState.IDLE);
			this.m_6710_(null);
			return;
		}

		// Seeing the target resets the counter; otherwise the pre-increment counts this tick
		// before comparing.
		boolean seeing = this.m_142582_(target);
		if (seeing) {
			this.noLosTimer = 0;
		} else if (++this.noLosTimer > LOSE_TARGET_AFTER_TICKS) {
			setState(HunterState.IDLE);
			this.m_6710_(null);
			return;
		}

		this.m_21573_().m_5624_(target, CHASE_SPEED);
		this.m_21563_().m_24960_(target, 30f, 30f);

		tryMeleeAttack(target);
	}

	private void tryMeleeAttack(LivingEntity target) {
		if (this.attackCooldown > 0)
			return;
		// The comparison is against the squared distance from m_20280_. If m_20205_ gives 0.6 for
		// both entities, reach is 1.2 * 1.2 + 0.6 = 2.04, which is about 1.43 blocks.
		double reach = (this.m_20205_() * 2.0) * (this.m_20205_() * 2.0) + target.m_20205_(); // simple squared reach check
		if (this.m_20280_(target) <= reach) {
			// The cooldown is set before swinging, so hits land at most once every 20 ticks.
			this.attackCooldown = ATTACK_COOLDOWN_TICKS;
			this.m_6674_(InteractionHand.MAIN_HAND);
			this.m_7327_(target);
		}
	}

	private void tickFlee() {
		LivingEntity target = this.m_5448_();
		if (target == null) {
			setState(HunterState.IDLE);
			return;
		}

		// The post-decrement compares the old value: starting from 200, the flee lasts 200 ticks
		// and ends on the next one. Being more than DETECT_RANGE from the target also ends it.
		if (this.fleeTimer-- <= 0 || this.m_20270_(target) > DETECT_RANGE) {
			setState(HunterState.IDLE);
			this.m_6710_(null);
			return;
		}

		// run away
		if (this.m_21573_().m_26571_()) {
			// Unit vector from the target's m_20318_(1.0f) position to the hunter, scaled to a
			// 12-block destination. A new destination is chosen only when m_26571_ is true.
			Vec3 away = this.m_20182_().m_82546_(target.m_20318_(1.0f)).m_82541_();
			Vec3 fleeTarget = this.m_20182_().m_82549_(away.m_82490_(12.0));
			this.m_21573_().m_26519_(fleeTarget.f_82479_, fleeTarget.f_82480_, fleeTarget.f_82481_, FLEE_SPEED);
		}
	}

	private boolean isBeingWatchedBy(Player player) {
		// The player's own m_142582_ test must pass first; the look direction is then compared
		// with the unit vector from m_146892_ to the hunter's mid-height point.
		if (!player.m_142582_(this))
			return false;
		Vec3 lookVec = player.m_20252_(1.0f).m_82541_();
		Vec3 toEntity = this.m_20182_().m_82520_(0, this.m_20206_() / 2.0, 0).m_82546_(player.m_146892_()).m_82541_();
		double dot = lookVec.m_82526_(toEntity);
		return dot > LOOK_DOT_THRESHOLD;
	}

	private void updateCrouchPose() {
		// Keep simple light check: crouch if tight headroom < 2 blocks
		BlockPos feet = this.m_20183_();
		// Only the block two above the feet is tested; any non-empty shape there, as in a tunnel
		// with a ceiling block at feet + 2, counts as tight.
		BlockState ceiling = this.m_9236_().m_8055_(feet.m_6630_(2));
		boolean tightSpace = !ceiling.m_60812_(this.m_9236_(), feet.m_6630_(2)).m_83281_();
		if (tightSpace && this.m_20089_() != Pose.CROUCHING) {
			this.m_20124_(Pose.CROUCHING);
		} else if (!tightSpace && this.m_20089_() == Pose.CROUCHING) {
			this.m_20124_(Pose.STANDING);
		}
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		EntityDimensions base = super.m_6972_(pose);
		if (pose == Pose.CROUCHING) {
			// Crouching keeps the base width and scales the height by 0.55.
			return base.m_20390_(1.0f, 0.55f);
		}
		return base;
	}

	private Vec3 randomPointAround(Vec3 origin, int radius) {
		double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
		// Distance is 4 plus m_188500_() times radius, so with radius 10 the point lies 4 to 14
		// blocks out at the origin's height.
		double dist = 4.0 + this.f_19796_.m_188500_() * radius;
		double x = origin.f_82479_ + Math.cos(angle) * dist;
		double z = origin.f_82481_ + Math.sin(angle) * dist;
		return new Vec3(x, origin.f_82480_, z);
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		// The hurt and death sounds are looked up by name in ForgeRegistries on every call.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from Mob.m_21552_() and overrides five attribute values.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.30); // ground speed
		builder = builder.m_22268_(Attributes.f_22276_, 10);
		builder = builder.m_22268_(Attributes.f_22284_, 0);
		builder = builder.m_22268_(Attributes.f_22281_, 3);
		builder = builder.m_22268_(Attributes.f_22277_, 16);
		return builder;
	}
}
