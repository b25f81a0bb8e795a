/*
 * A hostile mob that takes on a player's name, equipment and main inventory, then acts through
 * MimicBehaviorGoal, which it registers above its wandering and looking-around goals. Its state,
 * target UUID, fun gauge and clone and duplicator flags live in synced entity data so clients see
 * them. Counters, cooldowns, wave membership and formation values are plain fields that other code
 * reads and advances through the accessors here. A duplicator wave is tracked as a list of member
 * UUIDs plus a leader UUID on each mimic, with one static cooldown shared by every mimic. Disguise
 * starts with copyAppearanceFrom, feeds weapon choice from the copied inventory, and ends with
 * revertAppearance or a particle despawn.
 */
package mod.lixyy.thechaos.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import mod.lixyy.thechaos.entity.ai.MimicBehaviorGoal;
import mod.lixyy.thechaos.init.ThechaosModEntities;
import mod.lixyy.thechaos.init.ThechaosModSounds;

import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.util.Mth;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class TheMimicEntity extends Monster {

	public static final int SEPARATION_CHUNKS_THRESHOLD = 4;
	public static final double CLOSE_RANGE = 6.0;
	public static final int MAX_ADDITIONAL_MIMICS = 2;

	public static final int GAUGE_STEP = 1;
	public static final int GAUGE_UPDATE_INTERVAL = 20;
	/**
	 * At the standard 20 ticks per second, 20 * 60 is 1200 ticks, one minute; the hunt limit below
	 * uses the same value.
	 */
	public static final int DUPLICATION_LIFETIME_TICKS = 20 * 60;

	public static final int MAX_HUNT_DURATION_TICKS = 20 * 60;

	public static final int DUPLICATOR_GROUP_SIZE = 3;
	public static final int DUPLICATOR_MAX_GROUP_SIZE = 8;
	public static final int DUPLICATOR_SPLIT_CHANCE = 150;
	public static final double DUPLICATOR_SPAWN_RADIUS = 45.0;
	public static final double DUPLICATOR_TOUCH_RANGE = 1.2;
	public static final double DUPLICATOR_RADIUS_SHRINK_PER_TICK = 0.28;
	public static final double DUPLICATOR_STEP_PER_TICK = 0.38;
	/**
	 * 20 * 40 is 800 ticks, forty seconds; the band stuck limit below is the same length.
	 */
	public static final int DUPLICATOR_POST_KILL_COOLDOWN_TICKS = 20 * 40;

	public static final double DUPLICATOR_BAND_MAX = 15.0;
	public static final double DUPLICATOR_BAND_MIN = 3.0;
	public static final int DUPLICATOR_BAND_STUCK_MAX_TICKS = 20 * 40;

	public static final float DUPLICATOR_FOLLOWER_HEALTH = 1.0f;
	public static final float DUPLICATOR_LEADER_HEALTH = 10.0f;

	public static final Block DUPLICATOR_BUILD_BLOCK = Blocks.f_50652_;
	public static final int DUPLICATOR_DIG_INTERVAL_TICKS = 15;
	public static final int DUPLICATOR_BUILD_INTERVAL_TICKS = 8;

	/**
	 * Static, so one value is shared by every mimic in the running game. Starting at -1 means any
	 * non-negative game time is off cooldown.
	 */
	private static long duplicatorGlobalCooldownUntilTick = -1L;

	public enum MimicState {
		IDLE, HUNTING, ENRAGED, SUCCESS, DUPLICATOR
	}

	/**
	 * Each accessor is registered against this class and gets its starting value in the method
	 * below; a new accessor must be given a value there before any getter reads it.
	 */
	private static final EntityDataAccessor<Optional<UUID>> DATA_TARGET_UUID = SynchedEntityData.m_135353_(TheMimicEntity.class, EntityDataSerializers.f_135041_);
	private static final EntityDataAccessor<Integer> DATA_FUN_GAUGE = SynchedEntityData.m_135353_(TheMimicEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> DATA_STATE = SynchedEntityData.m_135353_(TheMimicEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> DATA_IS_CLONE = SynchedEntityData.m_135353_(TheMimicEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Boolean> DATA_IS_ACTIVE_DUPLICATOR = SynchedEntityData.m_135353_(TheMimicEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * None of these fields are in synced data, so a client-side instance of the entity keeps their
	 * starting values whatever the server does with them.
	 */
	private int gaugeTickCounter = 0;
	private int attackCooldown = 0;
	private long huntStartCheckCooldown = 0;
	private long waveSpawnTick = -1;
	private long huntStartTick = -1;
	private final List<UUID> waveMembers = new ArrayList<>();
	private UUID waveLeaderUUID = null;
	private double formationAngle = 0.0;
	/**
	 * Starts at the spawn radius of 45 blocks, so a fresh mimic reports the widest ring until
	 * something sets a smaller radius.
	 */
	private double formationRadius = DUPLICATOR_SPAWN_RADIUS;
	private int bandStuckTicks = 0;
	private int watchedStreakTicks = 0;
	private int buildCooldown = 0;

	/** Копия инвентаря игрока, которого изображает мимик. */
	private final SimpleContainer mimicInventory = new SimpleContainer(36);

	/**
	 * The packet contents are not read; the entity is built from the registered type, and the
	 * spawn packet method further down is what leads to this constructor.
	 */
	public TheMimicEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThechaosModEntities.THE_MIMIC.get(), world);
	}

	public TheMimicEntity(EntityType<TheMimicEntity> type, Level world) {
		super(type, world);
		this.m_274367_(0.6f);
		this.f_21364_ = 0;
		this.m_21557_(false);
	}

	/**
	 * Gives the five synced values their defaults: no target, gauge 50 (the middle of its 0 to 100
	 * range), IDLE, not a clone, not an active duplicator.
	 */
	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_TARGET_UUID, Optional.empty());
		this.f_19804_.m_135372_(DATA_FUN_GAUGE, 50);
		this.f_19804_.m_135372_(DATA_STATE, MimicState.IDLE.ordinal());
		this.f_19804_.m_135372_(DATA_IS_CLONE, false);
		this.f_19804_.m_135372_(DATA_IS_ACTIVE_DUPLICATOR, false);
	}

	/**
	 * The state is stored as an enum ordinal, so reordering MimicState changes which state every
	 * stored int means. The setter only ever writes ordinals, so the index stays in range.
	 */
	public MimicState getMimicState() {
		return MimicState.values()[this.f_19804_.m_135370_(DATA_STATE)];
	}

	public void setMimicState(MimicState state) {
		this.f_19804_.m_135381_(DATA_STATE, state.ordinal());
	}

	public Optional<UUID> getTargetUUID() {
		return this.f_19804_.m_135370_(DATA_TARGET_UUID);
	}

	public void setTargetUUID(UUID uuid) {
		this.f_19804_.m_135381_(DATA_TARGET_UUID, Optional.ofNullable(uuid));
	}

	public int getFunGauge() {
		return this.f_19804_.m_135370_(DATA_FUN_GAUGE);
	}

	/**
	 * The value is bounded to 0 to 100 before storing: with the gauge at 90, addFunGauge(30)
	 * stores 100, and addFunGauge(-200) from 50 stores 0.
	 */
	public void setFunGauge(int value) {
		this.f_19804_.m_135381_(DATA_FUN_GAUGE, Mth.m_14045_(value, 0, 100));
	}

	public void addFunGauge(int delta) {
		setFunGauge(getFunGauge() + delta);
	}

	public boolean isClone() {
		return this.f_19804_.m_135370_(DATA_IS_CLONE);
	}

	public void setClone(boolean clone) {
		this.f_19804_.m_135381_(DATA_IS_CLONE, clone);
	}

	public boolean isActiveDuplicator() {
		return this.f_19804_.m_135370_(DATA_IS_ACTIVE_DUPLICATOR);
	}

	public void setActiveDuplicator(boolean active) {
		this.f_19804_.m_135381_(DATA_IS_ACTIVE_DUPLICATOR, active);
	}

	public int getBandStuckTicks() {
		return bandStuckTicks;
	}

	/**
	 * Unlike the cooldown tickers, this counter has no bound and can go negative if given a
	 * negative delta.
	 */
	public void addBandStuckTicks(int delta) {
		this.bandStuckTicks += delta;
	}

	public void resetBandStuckTicks() {
		this.bandStuckTicks = 0;
	}

	public int getWatchedStreakTicks() {
		return watchedStreakTicks;
	}

	public void incrementWatchedStreakTicks() {
		this.watchedStreakTicks++;
	}

	public void resetWatchedStreakTicks() {
		this.watchedStreakTicks = 0;
	}

	public int getGaugeTickCounter() {
		return gaugeTickCounter;
	}

	public void incrementGaugeTickCounter() {
		this.gaugeTickCounter++;
	}

	public void resetGaugeTickCounter() {
		this.gaugeTickCounter = 0;
	}

	public int getAttackCooldown() {
		return attackCooldown;
	}

	public void setAttackCooldown(int cooldown) {
		this.attackCooldown = cooldown;
	}

	/**
	 * Counts down one per call and stops at zero, so callers can tick it every tick without
	 * checking.
	 */
	public void tickAttackCooldown() {
		if (this.attackCooldown > 0) this.attackCooldown--;
	}

	public long getHuntStartCheckCooldown() {
		return huntStartCheckCooldown;
	}

	public void setHuntStartCheckCooldown(long ticks) {
		this.huntStartCheckCooldown = ticks;
	}

	public long getWaveSpawnTick() {
		return waveSpawnTick;
	}

	public void setWaveSpawnTick(long tick) {
		this.waveSpawnTick = tick;
	}

	public long getHuntStartTick() {
		return huntStartTick;
	}

	public void setHuntStartTick(long tick) {
		this.huntStartTick = tick;
	}

	/**
	 * Returns the live list, not a copy; detachFromWave on another mimic removes entries from it
	 * directly.
	 */
	public List<UUID> getWaveMembers() {
		return waveMembers;
	}

	public UUID getWaveLeaderUUID() {
		return waveLeaderUUID;
	}

	public void setWaveLeaderUUID(UUID uuid) {
		this.waveLeaderUUID = uuid;
	}

	/**
	 * False when no leader is set; otherwise true only when the stored leader UUID equals this
	 * mimic's own UUID.
	 */
	public boolean isWaveLeader() {
		return waveLeaderUUID != null && waveLeaderUUID.equals(this.m_20148_());
	}

	public int getBuildCooldown() {
		return buildCooldown;
	}

	public void setBuildCooldown(int ticks) {
		this.buildCooldown = ticks;
	}

	public void tickBuildCooldown() {
		if (this.buildCooldown > 0) this.buildCooldown--;
	}

	/**
	 * Leader gets 10, follower 1. The base of the attribute is set before current health, so the
	 * 95 from createAttributes does not remain the maximum; if the attribute instance is missing,
	 * only current health changes.
	 */
	public void applyDuplicatorHealth(boolean leader) {
		float hp = leader ? DUPLICATOR_LEADER_HEALTH : DUPLICATOR_FOLLOWER_HEALTH;
		AttributeInstance attribute = this.m_21051_(Attributes.f_22276_);
		if (attribute != null) {
			attribute.m_22100_(hp);
		}
		this.m_21153_(hp);
	}

	/**
	 * Removes this mimic's UUID from each sibling's member list. Members that the lookup does not
	 * find, or that are not mimics, are skipped, and this mimic's own list is left unchanged.
	 */
	public void detachFromWave(ServerLevel level) {
		for (UUID id : waveMembers) {
			Entity sibling = level.m_8791_(id);
			if (sibling instanceof TheMimicEntity m) {
				m.getWaveMembers().remove(this.m_20148_());
			}
		}
	}

	public double getFormationAngle() {
		return formationAngle;
	}

	public void setFormationAngle(double angle) {
		this.formationAngle = angle;
	}

	public double getFormationRadius() {
		return formationRadius;
	}

	public void setFormationRadius(double radius) {
		this.formationRadius = radius;
	}

	/**
	 * Strict comparison: after setDuplicatorGlobalCooldown(1000), game time 999 is still on
	 * cooldown and 1000 is not.
	 */
	public static boolean isDuplicatorOnGlobalCooldown(long gameTime) {
		return gameTime < duplicatorGlobalCooldownUntilTick;
	}

	public static void setDuplicatorGlobalCooldown(long untilTick) {
		duplicatorGlobalCooldownUntilTick = untilTick;
	}

	/** Живой игрок, не наблюдатель и не {@link FakePlayer} (автоматизация). */
	public static boolean isRealPlayer(Player player) {
		// A null player fails first, so the later checks never run on null.
		return player != null && !(player instanceof FakePlayer) && !player.m_5833_() && player.m_6084_();
	}

	/**
	 * Each non-empty equipment stack is copied, so the mimic's items are separate stacks from the
	 * player's, and every slot is given chance 0 through the same call.
	 */
	public void copyAppearanceFrom(ServerPlayer target) {
		this.setTargetUUID(target.m_20148_());
		this.m_6593_(Component.m_237113_(target.m_36316_().getName()));
		this.m_20340_(true);
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = target.m_6844_(slot);
			this.m_8061_(slot, stack.m_41619_() ? stack : stack.m_41777_());
			this.m_21409_(slot, 0f);
		}
		// Копируем основной инвентарь игрока в инвентарь мимика.
		NonNullList<ItemStack> sourceItems = target.m_150109_().f_35974_;
		// Copies up to the smaller of the 36 mimic slots and the source list size. Slots beyond
		// the source list keep whatever they held before, because nothing clears the container
		// first.
		for (int i = 0; i < this.mimicInventory.m_6643_() && i < sourceItems.size(); i++) {
			ItemStack stack = sourceItems.get(i);
			this.mimicInventory.m_6836_(i, stack.m_41619_() ? ItemStack.f_41583_ : stack.m_41777_());
		}
	}

	public SimpleContainer getMimicInventory() {
		return this.mimicInventory;
	}

	/**
	 * Adds the amounts of every attack-damage modifier the stack gives in the main hand, ignoring
	 * each modifier's operation; a stack with no such modifiers scores 0.
	 */
	private double getAttackDamage(ItemStack stack) {
		double total = 0.0;
		Collection<AttributeModifier> modifiers = stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_);
		for (AttributeModifier modifier : modifiers) {
			total += modifier.m_22218_();
		}
		return total;
	}

	/**
	 * Only a strictly greater score replaces the current best, so ties keep the lowest slot and
	 * stacks scoring 0 or less are never picked.
	 */
	public ItemStack pickBestWeapon() {
		ItemStack best = ItemStack.f_41583_;
		double bestDamage = 0.0;
		for (int i = 0; i < this.mimicInventory.m_6643_(); i++) {
			ItemStack stack = this.mimicInventory.m_8020_(i);
			if (stack.m_41619_()) continue;
			double dmg = getAttackDamage(stack);
			if (dmg > bestDamage) {
				bestDamage = dmg;
				best = stack;
			}
		}
		// A copy is returned so equipping it does not share a stack with the inventory slot.
		return best.m_41619_() ? ItemStack.f_41583_ : best.m_41777_();
	}

	/** В руке всегда только лучшее оружие или пусто (голые руки); остальное — в {@link #getMimicInventory()}. */
	public void equipBestWeaponOrFist() {
		ItemStack best = pickBestWeapon();
		this.m_8061_(EquipmentSlot.MAINHAND, best);
		this.m_21409_(EquipmentSlot.MAINHAND, 0f);
	}

	/** Завлекающие переключения среди ячеек хотбара, меняющие только МОДЕЛЬ предмета в руке, но не инвентарь. */
	public void switchToRandomHotbarItemForFlavor() {
		// Only the first nine slots, the hotbar, are candidates, and each non-empty one is equally
		// likely.
		List<Integer> candidates = new ArrayList<>();
		for (int i = 0; i < 9 && i < this.mimicInventory.m_6643_(); i++) {
			if (!this.mimicInventory.m_8020_(i).m_41619_()) candidates.add(i);
		}
		// With an empty hotbar the hand is emptied and the method returns before the chance call
		// below.
		if (candidates.isEmpty()) {
			this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
			return;
		}
		int slot = candidates.get(this.m_217043_().m_188503_(candidates.size()));
		this.m_8061_(EquipmentSlot.MAINHAND, this.mimicInventory.m_8020_(slot).m_41777_());
		this.m_21409_(EquipmentSlot.MAINHAND, 0f);
	}

	/**
	 * The target UUID is not cleared, so getMimickedServerPlayer can still find the player after
	 * the disguise is dropped.
	 */
	public void revertAppearance() {
		this.m_6593_(null);
		this.m_20340_(false);
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			this.m_8061_(slot, ItemStack.f_41583_);
		}
		this.mimicInventory.m_6211_();
	}

	/**
	 * Returns null on the client side, when no target UUID is set, or when no online player on the
	 * server has that UUID.
	 */
	public ServerPlayer getMimickedServerPlayer() {
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			return getTargetUUID().map(uuid -> serverLevel.m_7654_().m_6846_().m_11259_(uuid)).orElse(null);
		}
		return null;
	}

	public void playJumpscareSound() {
	}

	/** The wave's music: the mod's one registered track nothing else plays, loud enough to reach across the ring. */
	public void playDuplicatorAmbientMusic() {
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), ThechaosModSounds.LIFEGOESON.get(), SoundSource.HOSTILE, 3.0f, 1.0f);
	}

	public void playDuplicatorScream() {
	}

	/**
	 * Removes every listed member still present with a particle burst, skipping ones already
	 * removed or not found. On the client only the list clearing and self-despawn run.
	 */
	public void dissolveWave() {
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			for (UUID id : waveMembers) {
				Entity entity = serverLevel.m_8791_(id);
				if (entity != null && !entity.m_213877_()) {
					poofAt(serverLevel, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_());
					entity.m_146870_();
				}
			}
		}
		waveMembers.clear();
		// Checked because this mimic may already have been removed, for example if its own UUID is
		// in the member list, which would otherwise produce a second burst.
		if (!this.m_213877_()) {
			this.despawnStylishly();
		}
	}

	/** Исчезновение со вспышкой частиц. */
	public void despawnStylishly() {
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			poofAt(serverLevel, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_());
		}
		this.m_146870_();
	}

	/**
	 * Two particle bursts of 40 and 60 particles centred on the point, plus a sound at pitch 0.7;
	 * callers pass the middle of the entity's height as y.
	 */
	public static void poofAt(ServerLevel level, double x, double y, double z) {
		level.m_8767_(ParticleTypes.f_123755_, x, y, z, 40, 0.3, 0.5, 0.3, 0.02);
		level.m_8767_(ParticleTypes.f_123760_, x, y, z, 60, 0.4, 0.6, 0.4, 0.3);
		level.m_6263_(null, x, y, z, SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0f, 0.7f);
	}

	/**
	 * The box is fixed at 0.6 by 1.8 for every pose, with eye height set separately below.
	 */
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return EntityDimensions.m_20395_(0.6f, 1.8f);
	}

	@Override
	protected float m_6431_(Pose pose, EntityDimensions dimensions) {
		return 1.62f; // Немного выше центра для 1.8 высоты
	}

	/**
	 * Uses the Forge spawn packet so the client builds the entity through the packet constructor
	 * above.
	 */
	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Lower numbers win in the goal selector, so floating comes first, then the mimic behaviour,
	 * and strolling and looking around run only when the higher goals allow.
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MimicBehaviorGoal(this));
		this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
		this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public double m_6049_() {
		return -0.35;
	}

	public SoundEvent m_7975_(DamageSource ds) {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
	}

	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
	}

	public static void init() {
	}

	/**
	 * Base maximum health is 95; applyDuplicatorHealth replaces it with 10 or 1 for duplicator
	 * wave members.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.3);
		builder = builder.m_22268_(Attributes.f_22276_, 95.0);
		builder = builder.m_22268_(Attributes.f_22284_, 0.0);
		builder = builder.m_22268_(Attributes.f_22281_, 3.0);
		builder = builder.m_22268_(Attributes.f_22277_, 16.0);
		return builder;
	}

}
