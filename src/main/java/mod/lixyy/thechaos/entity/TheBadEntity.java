/*
 * Defines a monster that either hunts a player assigned from outside or, when flagged as a fake
 * spawn, stares at the nearest player, flees and then removes itself. The goals registered in
 * m_8099_ read the shared isFakeSpawn and assignedTargetUuid fields on each check, so setFakeSpawn
 * and setTargetPlayer change targeting without re-registering goals. When it hits a ServerPlayer,
 * m_7327_ sends TheBadSpawn's jumpscare packet, applies effects, schedules the player's kill and
 * removes the entity. m_6667_ plays a scream and sets TheBadSpawn's ban flag, and a real spawn
 * removes itself once lifeTicks reaches maxLifeTicks.
 */
package mod.lixyy.thechaos.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import mod.lixyy.thechaos.init.ThechaosModEntities;
import mod.lixyy.thechaos.procedures.TheBadSpawn;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class TheBadEntity extends Monster {
	
	/**
	 * Null keeps TargetAssignedPlayerGoal from ever starting; only setTargetPlayer changes it.
	 */
	@Nullable
	private UUID assignedTargetUuid = null;
	/**
	 * Counted only on the server side and only while the entity is not a fake spawn.
	 */
	private int lifeTicks = 0;
	/**
	 * Fixed per entity at construction, so each real spawn lasts a slightly different span.
	 */
	private final int maxLifeTicks;
	private boolean isFakeSpawn = false;
	/**
	 * Phases by count: 1 to 60 stand and watch, 61 to 120 flee, anything above that removes the
	 * entity.
	 */
	private int fakeSpawnTicks = 0;
	/**
	 * Computed once, on the first flee-phase call that finds a player; if no player is within
	 * range it stays null and the next call tries again.
	 */
	private net.minecraft.world.phys.Vec3 escapePoint = null;

    /**
     * Only the client side drives these two states, starting one and stopping the other on each
     * call.
     */
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState hunterAnimationState = new AnimationState();
    
	/**
	 * Ignores the packet contents and builds the entity with the registered THE_BAD type.
	 */
	public TheBadEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(ThechaosModEntities.THE_BAD.get(), world);
	}

	public TheBadEntity(EntityType<TheBadEntity> type, Level world) {
		super(type, world);
		m_274367_(0.6F);
		f_21364_ = 0;
		m_21557_(false);
		// 900 plus a value drawn from f_19796_ with bound 301.
		this.maxLifeTicks = 900 + this.f_19796_.m_188503_(301);
	}
	
	/**
	 * 给外部调用的方法：设置该实体优先锁定的玩家。
	 */
	public void setTargetPlayer(UUID uuid) {
		// Takes effect the next time TargetAssignedPlayerGoal is checked; passing null disables
		// it.
		this.assignedTargetUuid = uuid;
	}

	/**
	 * 给外部调用的方法：标记这个实体是不是假临靶形怪
	 */
	public void setFakeSpawn(boolean status) {
		// Passing false does not restore any target; the goals choose one again on their next
		// checks.
		this.isFakeSpawn = status;
		if (status) {
			this.m_6710_(null); // 假靶形要立刻清除当前的攻击目标
		}
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Uses Forge's spawn packet, which matches the PlayMessages.SpawnEntity constructor above.
		return NetworkHooks.getEntitySpawningPacket(this);
	}


	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new FloatGoal(this));
		// Wrapped so that a fake spawn can never start a melee attack, even if it already holds a
		// target.
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.30D, false) {
			// 假靶形：禁止近身攻击
			@Override
			public boolean m_8036_() {
				if (TheBadEntity.this.isFakeSpawn) return false;
				return super.m_8036_();
			}
			@Override
			protected double m_6639_(net.minecraft.world.entity.LivingEntity entity) {
				// Reach is own width squared plus the target's width, so widths of 0.6 and 0.6
				// give 0.36 + 0.6 = 0.96.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}
		});
		// Priority 1 means the assigned player is preferred over the nearest-player goal
		// registered at priority 2.
		this.f_21346_.m_25352_(1, new TargetAssignedPlayerGoal(this) {
			// 假靶形：永远不锁定指定的玩家
			@Override
			public boolean m_8036_() {
				if (TheBadEntity.this.isFakeSpawn) return false;
				return super.m_8036_();
			}
		});
		// Fallback used when no assigned player qualifies; the fake-spawn check is repeated here
		// because every target goal can set a target independently.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true) {
			// 假靶形：禁止主动搜索攻击目标
			@Override
			public boolean m_8036_() {
				if (TheBadEntity.this.isFakeSpawn) return false;
				return super.m_8036_();
			}
		});
	}
	
	// 自定义专有的任务目标：只攻击指定的玩家
	private static class TargetAssignedPlayerGoal extends Goal {
		private final TheBadEntity mob;
		/**
		 * Filled by m_8036_ and consumed by m_8056_, so m_8056_ relies on a preceding successful
		 * m_8036_.
		 */
		private net.minecraft.world.entity.LivingEntity target;
		
		public TargetAssignedPlayerGoal(TheBadEntity mob) {
			this.mob = mob;
			// The TARGET flag makes this goal compete with the other target goals rather than with
			// movement goals.
			this.m_7021_(java.util.EnumSet.of(Goal.Flag.TARGET));
		}

		@Override
		public boolean m_8036_() {
			if (this.mob.assignedTargetUuid == null) return false;
			Player p = this.mob.m_9236_().m_46003_(this.mob.assignedTargetUuid);
			// The player must be found by UUID in this entity's level and pass all three checks;
			// otherwise the goal does not start.
			if (p != null && p.m_6084_() && !p.m_5833_() && !p.m_7500_()) {
				this.target = p;
				return true;
			}
			return false;
		}

		@Override
		public void m_8056_() {
			this.mob.m_6710_(this.target);
			super.m_8056_();
		}
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public double m_6049_() {
		return -0.35;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		// Looked up by id at each call rather than cached.
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
	}

	@Override
	public SoundEvent m_5592_() {
		return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
	}

    @Override
    public void m_8119_() {
        super.m_8119_(); // 必须保留，用于驱动 AI 和移动

        // 客户端：根据坐标差异判定移动状态
        if (this.m_9236_().m_5776_()) {
            // Squared horizontal distance since the previous position; the threshold 1.0E-4 is
            // 0.01 blocks, so a move of 0.005 on both x and z gives 0.00005 and counts as standing
            // still.
            boolean isMoving =
                (this.m_20185_() - this.f_19854_) * (this.m_20185_() - this.f_19854_) + (this.m_20189_() - this.f_19856_) * (this.m_20189_() - this.f_19856_) > 1.0E-4D;
            
            // 直接根据物理运动数据选取正确的动画
            if (isMoving) {
                // 移动时：关闭静止动画，播放移动动画
                this.idleAnimationState.m_216973_();
                this.hunterAnimationState.m_216982_(this.f_19797_);
            } else {
                // 静止状态下：关闭移动动画，切换回静止待机动画
		        this.hunterAnimationState.m_216973_();
		        this.idleAnimationState.m_216982_(this.f_19797_);
            }

        } else {
            if (this.isFakeSpawn) {
                // --- 假靶形逃跑逻辑 ---
                fakeSpawnTicks++;
                
                // Nearest player within 32 blocks; it may be null, and every branch below allows
                // for that.
                Player closestPlayer = this.m_9236_().m_45930_(this, 32.0D);
                
                if (fakeSpawnTicks <= 60) {
                    // 前 3 秒：停立并注视最近的玩家
                    if (closestPlayer != null) {
                        this.m_21563_().m_24960_(closestPlayer, 30.0F, 30.0F);
                        // Copies the head yaw to the body so the whole body faces the player.
                        this.m_146922_(this.m_6080_());
                    }
                    // Stops navigation on every call, so nothing started elsewhere can move the
                    // entity during this phase.
                    this.m_21573_().m_26573_();
                } 
                else if (fakeSpawnTicks <= 120) {
                    // 接下来 3 秒：背离玩家逃跑
                    if (escapePoint == null && closestPlayer != null) {
                        // Unit vector from the player to this entity; for the entity at (10,64,0)
                        // and the player at (0,64,0) it is (1,0,0), giving an escape point at
                        // (26,64,0). The y part is dropped, so a height difference shortens the
                        // horizontal run below 16.
                        net.minecraft.world.phys.Vec3 diff = this.m_20182_().m_82546_(closestPlayer.m_20182_()).m_82541_();
                        escapePoint = this.m_20182_().m_82520_(diff.f_82479_ * 16.0D, 0.0D, diff.f_82481_ * 16.0D);
                    }
                    if (escapePoint != null) {
                        // Reissued on every call of the flee phase at speed 1.6.
                        this.m_21573_().m_26519_(escapePoint.f_82479_, escapePoint.f_82480_, escapePoint.f_82481_, 1.6D);
                    }
                } 
                else {
                    // 自毁消失
                    this.m_146870_();
                }
                // Skipping the code below means a fake spawn never counts lifeTicks.
                return; // 假靶形阶段不触发任何真临靶形的专属逻辑
            }
            // --- 真临靶形逻辑 ---
            lifeTicks++;
            // Uses >= so the entity is removed on the call where the count reaches the limit.
            if (lifeTicks >= maxLifeTicks) {
                this.m_146870_();
            }
        }
    }

	@Override
	public boolean m_7327_(Entity target) {
		// Returning false reports no hit and skips every effect below.
		if (this.isFakeSpawn) return false; // 假靶形严禁造成击打
		// 真临靶形（击中玩家）触发惊吓
        if (target instanceof ServerPlayer player) {
			try {
				// Send failures are swallowed so that the effects, the kill and the removal still
				// happen.
				TheBadSpawn.CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player), new TheBadSpawn.HitJumpscarePacket());
			} catch (Exception ignored) {}
			
			// Apply strong effects
			player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 10, false, false, false));
			// All three effects last 80 with amplifier 10, and their three display flags are
			// false.
			player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 10, false, false, false));
			player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 80, 10, false, false, false));
			
			SoundEvent screamerSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thechaos:the_badscreamer"));
			// The scream is skipped if the id is not registered.
			if (screamerSound != null)
				player.m_284548_().m_5594_(null, player.m_20183_(), screamerSound, net.minecraft.sounds.SoundSource.MASTER, 2.0f, 1.0f);
			
			// Schedule kill
            TheBadSpawn.schedulePlayerKill(player);

			// Despawn
			this.m_146870_();
            // super is not called for players, so a hit applies these effects in place of the
            // normal melee damage.
            return true;
        }
        return super.m_7327_(target);
	}

	@Override
	public void m_6667_(DamageSource cause) {
        super.m_6667_(cause);
        // Runs only on a server level, because BanData.setBanned needs a ServerLevel.
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof net.minecraft.server.level.ServerLevel serverLevel) {
			SoundEvent screamSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("thechaos:the_badscream"));
			if (screamSound != null) {
				// 在死亡位置播放尖叫音效
				serverLevel.m_5594_(null, this.m_20183_(), screamSound, net.minecraft.sounds.SoundSource.MASTER, 1.5F, 0.8F);
			}
			// Set on every call, whatever the cause.
			TheBadSpawn.BanData.setBanned(serverLevel, true);
		}
	}

	/**
	 * Empty; calling it has no effect.
	 */
	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Each m_22268_ call returns the builder, which is reassigned; six attribute values are
		// set on top of Mob's base set.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.45);
		builder = builder.m_22268_(Attributes.f_22276_, 400);
		builder = builder.m_22268_(Attributes.f_22284_, 0.0);
		builder = builder.m_22268_(Attributes.f_22281_, 1000);
		builder = builder.m_22268_(Attributes.f_22277_, 128);
		builder = builder.m_22268_(Attributes.f_22278_, 1);
		return builder;
	}
	
}
