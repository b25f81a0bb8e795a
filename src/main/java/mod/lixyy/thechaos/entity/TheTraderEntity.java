/*
 * Adds a hostile mob that appears on a player, plays a 60-tick intro, then sets that player either
 * a fetch-an-item or a kill-mobs quest drawn from pools chosen by dimension and level tick count.
 * The per-tick method m_8107_ runs the intro, counts the quest down in a status line, and, once
 * angered by failure or by player damage, runs a timed chase that ends in a 40-tick scare on
 * contact. The flags spawnSequenceDone, questActive, angryMode and jumpscareTicks are shared by
 * the tick logic, the goals, interaction and the death handler, and decide which of them may act.
 * The nested TraderEvents class counts matching kills, runs one static countdown that spawns at
 * most one trader in the Overworld, and registers the trader command.
 */
package mod.lixyy.thechaos.entity;

import java.util.List;
import java.util.UUID;

import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * One instance serves one player, whose UUID it stores; its flags only move forward: intro, then
 * quest, then either reward and removal or anger, chase and removal.
 */
public class TheTraderEntity extends Monster {

	// QUEST MANAGEMENT
	public enum QuestType { ITEM, HUNT }
	/**
	 * questTimer counts ticks down only while a quest is active and the trader is calm;
	 * initializeQuest overwrites this 2400 default with 2400, 3600 or 4800 depending on tier.
	 */
	public QuestType currentQuestType;	private int questTimer = 2400;
	/**
	 * questActive is set by initializeQuest and cleared by rewardPlayer; angryMode is only ever
	 * set to true, by triggerAnger, so once angry the trader stays angry until it is removed.
	 */
	public boolean questActive = false;
	public boolean angryMode = false;
	/**
	 * Chosen once, on the first intro tick that finds a player within 32 blocks; every later
	 * lookup uses it, so the trader never switches players.
	 */
	public UUID targetPlayerUUID = null;
	/**
	 * The item and its cached display name are used only for ITEM quests; the mob type, its name
	 * and the kill counters only for HUNT quests.
	 */
	private Item targetItem;
	private String targetItemName;
	public EntityType<?> targetMobType;
	private String targetMobName;
	public int requiredKills;
	public int currentKills = 0;
	/**
	 * jumpscareTicks counts 40 down to 0 after contact; ticksUntilNextSpawn is static, so one
	 * countdown is shared by every level and trader and is decremented only by onLevelTick.
	 */
	private int jumpscareTicks = 0;
    private UUID jumpscarePlayerUUID = null;public static int ticksUntilNextSpawn = 36000; // Démarrage à 30 min
	// --- SYSTÈME DE SPAWN CINÉMATIQUE ---
    private int spawnSequenceTicks = 0;
    /**
     * Until this is true, every AI goal except FloatGoal refuses to start and m_8107_ returns
     * right after the intro step.
     */
    private boolean spawnSequenceDone = false;
	// --- TIMER DE POURSUITE (900 à 1199 ticks) ---
	private int chaseTimer = 0;
	/**
	 * Each dimension has three tiers of item and mob pools; initializeQuest picks one entry
	 * uniformly from the chosen pool.
	 */
	private static final List<Item> OW_EASY_ITEMS = List.of(Items.f_42413_, Items.f_42594_, Items.f_41837_, Items.f_42406_, Items.f_42410_);
	private static final List<EntityType<?>> OW_EASY_MOBS = List.of(EntityType.f_20501_, EntityType.f_20510_, EntityType.f_20520_, EntityType.f_20555_); 
	// --- PHASE 2: MID-GAME ---
	private static final List<Item> OW_MEDIUM_ITEMS = List.of(Items.f_42416_, Items.f_151052_, Items.f_42451_, Items.f_42534_);
	private static final List<EntityType<?>> OW_MEDIUM_MOBS = List.of(EntityType.f_20524_, EntityType.f_20479_, EntityType.f_20558_);
	// --- PHASE 3: LATE-GAME ---
	private static final List<Item> OW_HARD_ITEMS = List.of(Items.f_42417_, Items.f_42415_, Items.f_42616_, Items.f_41999_);
	private static final List<EntityType<?>> OW_HARD_MOBS = List.of(EntityType.f_20495_, EntityType.f_20566_);
	// ========================================================================
	// --- NETHER ---
	private static final List<Item> NETHER_EASY_ITEMS = List.of(Items.f_42048_, Items.f_42692_, Items.f_42587_);
	/**
	 * Single-entry pools always produce the same target.
	 */
	private static final List<EntityType<?>> NETHER_EASY_MOBS = List.of(EntityType.f_20482_);
	private static final List<Item> NETHER_MEDIUM_ITEMS = List.of(Items.f_42525_, Items.f_42049_, Items.f_42542_);
	private static final List<EntityType<?>> NETHER_MEDIUM_MOBS = List.of(EntityType.f_20511_, EntityType.f_20531_);
	private static final List<Item> NETHER_HARD_ITEMS = List.of(Items.f_42585_, Items.f_42586_, Items.f_42050_);
	private static final List<EntityType<?>> NETHER_HARD_MOBS = List.of(EntityType.f_20497_, EntityType.f_20551_, EntityType.f_20453_);
	// ========================================================================
	// --- END ---
	private static final List<Item> END_EASY_ITEMS = List.of(Items.f_42102_);
	private static final List<EntityType<?>> END_EASY_MOBS = List.of(EntityType.f_20566_);
	private static final List<Item> END_MEDIUM_ITEMS = List.of(Items.f_42730_);
	private static final List<EntityType<?>> END_MEDIUM_MOBS = List.of(EntityType.f_20567_);
	private static final List<Item> END_HARD_ITEMS = List.of(Items.f_42584_);
	private static final List<EntityType<?>> END_HARD_MOBS = List.of(EntityType.f_20521_);
	// ========================================================================

	public TheTraderEntity(PlayMessages.SpawnEntity packet, Level world) {
		// Client-side construction from the spawn message reuses the registered entity type.
		this(ThechaosModEntities.THE_TRADER.get(), world);
	}

	public TheTraderEntity(EntityType<TheTraderEntity> type, Level world) {
		super(type, world);
		m_274367_(1.0F);
		this.f_21364_ = 0; 
		this.m_21557_(false); 
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Forge builds the spawn packet, which the client turns into the PlayMessages.SpawnEntity
		// constructor above.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// GOAL 1 : Attaque au CaC
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Reach is this mob's m_20205_ value squared plus the target's: with 0.6 for both,
				// 0.36 + 0.6 = 0.96.
				return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_();
			}
			@Override
			public boolean m_8036_() {
				// Blocking attacks during the scare keeps the frozen trader from striking while
				// the scare plays out; the damage comes from the scare itself.
				return TheTraderEntity.this.angryMode && TheTraderEntity.this.jumpscareTicks <= 0 && TheTraderEntity.this.spawnSequenceDone && super.m_8036_();
			}
		});
		
		this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.6D) {
			@Override
			public boolean m_8036_() {
				// A calm trader never wanders, so it stays beside its player for the whole quest.
				return TheTraderEntity.this.angryMode && TheTraderEntity.this.jumpscareTicks <= 0 && TheTraderEntity.this.spawnSequenceDone && super.m_8036_();
			}
		}); 
		this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this) {
			@Override
			public boolean m_8036_() { 
				// Needs no anger, only a finished intro and no scare, because the tick logic sets
				// the trader's rotation itself every tick afterward.
				return TheTraderEntity.this.spawnSequenceDone && TheTraderEntity.this.jumpscareTicks <= 0 && super.m_8036_(); 
			}
		});
		// Left ungated, so the trader keeps itself afloat in every phase.
		this.f_21345_.m_25352_(4, new FloatGoal(this));
		// Targets players only when angry; the tick logic also forces the quest player as target
		// each tick.
		this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true) {
			@Override
			public boolean m_8036_() {
				return TheTraderEntity.this.angryMode && TheTraderEntity.this.jumpscareTicks <= 0 && TheTraderEntity.this.spawnSequenceDone && super.m_8036_();
			}
		});
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		// Only the quest's own player, on the server side, with an active calm ITEM quest, gets
		// the quest handling; everyone else falls through to the default interaction.
		ItemStack itemstack = player.m_21120_(hand);
		if (!this.m_9236_().m_5776_() && this.questActive && !this.angryMode && this.currentQuestType == QuestType.ITEM && this.targetPlayerUUID != null && player.m_20148_().equals(this.targetPlayerUUID)) {
			if (itemstack.m_150930_(this.targetItem)) {
				// One item leaves the held stack unless the player's m_150110_().f_35937_ flag is
				// set; the reward then also removes the trader.
				if (!player.m_150110_().f_35937_) itemstack.m_41774_(1); 
				if (player instanceof ServerPlayer sp && this.m_9236_() instanceof ServerLevel server) this.rewardPlayer(sp, server);
				return InteractionResult.SUCCESS;
			} else {
				// A wrong item returns CONSUME, so the click counts as handled and the default
				// interaction does not run.
				player.m_213846_(Component.m_237113_("§8[???] §cThat is not what I requested..."));
				return InteractionResult.CONSUME;
			}
		}
		return super.m_6071_(player, hand);
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// The non-client check makes the ServerLevel cast below hold; a dead trader does nothing.
		if (!this.m_9236_().m_5776_() && this.m_6084_()) {
			ServerLevel server = (ServerLevel) this.m_9236_();
			
			// =========================================================
			// SÉQUENCE D'APPARITION
			// =========================================================
			if (!this.spawnSequenceDone) {
				// Incremented before any check, so the first intro tick sees 1 and the timed steps
				// below run at exact counts.
				this.spawnSequenceTicks++;
				// If no player is within 32 blocks, the UUID stays null, the lookup below finds
				// nobody, and the intro ends at once without any quest.
				if (this.targetPlayerUUID == null) {
					Player closest = server.m_45930_(this, 32.0D);
					if (closest instanceof ServerPlayer sp) {
						this.targetPlayerUUID = sp.m_20148_();
						// Téléportation initiale sur la position du joueur
						this.m_7678_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), sp.m_146908_(), 0f);
						this.m_146915_(true);
						// Zeroing f_22279_ here, and again at tick 60 for a calm trader, keeps it
						// rooted until triggerAnger sets 0.28.
						this.m_21051_(Attributes.f_22279_).m_22100_(0.0D); // Gelé !
					}
				}
				
				Player target = server.m_46003_(this.targetPlayerUUID != null ? this.targetPlayerUUID : new UUID(0L, 0L));
				if (target instanceof ServerPlayer sp) {
					if (this.spawnSequenceTicks == 1) {
						// The 80-tick effect would outlast the intro, but tick 40 removes it, so
						// it lasts 40 ticks in practice.
						sp.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 80, 2, false, false));
						server.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), SoundEvents.f_11689_.get(), SoundSource.MASTER, 3.0f, 0.3f);
					}
					
					// ANIMATION ÉTAPE 1 : Le regard glacial (Ticks 5 à 60)
					if (this.spawnSequenceTicks >= 5 && this.spawnSequenceTicks <= 60) {
						// The angle grows 0.3 radians per tick on a 1.5-block radius: from 1.5 rad
						// at tick 5 to 18 rad at tick 60, about 2.9 turns around the player at
						// chest height.
						double angle = this.spawnSequenceTicks * 0.3D;
						double rad = 1.5D;
						double px = Math.cos(angle) * rad;
						double pz = Math.sin(angle) * rad;
						server.m_8767_(ParticleTypes.f_123746_, sp.m_20185_() + px, sp.m_20186_() + 1.0D, sp.m_20189_() + pz, 1, 0.0D, 0.1D, 0.0D, 0.02D);
						server.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 2, 0.3D, 0.3D, 0.3D, 0.02D);
					}
					
					// ANIMATION ÉTAPE 2 : Son (Tick 20)
					if (this.spawnSequenceTicks == 20) {
						server.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), SoundEvents.f_12554_, SoundSource.MASTER, 2.5f, 0.4f);
					}
					
					// --- ANIMATION ÉTAPE 3 : RÉVEIL & VERROUILLAGE SIMULTANÉ (Tick 40) ---
					if (this.spawnSequenceTicks == 40) {
						// 1. Le joueur se réveille instantanément
						sp.m_21195_(MobEffects.f_19610_);
						
						// 2. Le joueur regarde vers le trader au moment où il sort de son sommeil
						double dx = this.m_20185_() - sp.m_20185_();
						double dz = this.m_20189_() - sp.m_20189_();
						double dy = (this.m_20186_() + this.m_20192_()) - (sp.m_20186_() + sp.m_20192_());
						
						// atan2 gives the angle from +X; subtracting 90 turns it into a yaw where
						// 0 faces +Z. Trader straight along +Z (dx 0, dz 1): 90 - 90 = 0. Pitch is
						// negative when the trader's eyes are above the player's.
						float yaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0f;
						float pitch = (float)-(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0D / Math.PI);
						
						sp.m_146926_(pitch);
						sp.m_146922_(yaw);
					}
					
					// ÉTAPE 4 : Fin de la séquence (Tick 60)
					if (this.spawnSequenceTicks >= 60) {
						this.spawnSequenceDone = true;
						if (!this.angryMode) this.m_21051_(Attributes.f_22279_).m_22100_(0.0D); // Toujours gelé jusqu'à la colère
						this.initializeQuest(sp);
					}
				} else {
					// With the target player gone, the intro is closed so the trader does not stay
					// stuck in it; no quest is started in this case.
					this.spawnSequenceDone = true; // Sécurité
				}
				// Nothing after the intro runs until it finishes, including the chase and quest
				// timers.
				return; // Bloque la suite de la routine normale (le mouvement)
			}
			
			// =========================================================
			// LOGIQUE NORMALE DU TRADER (POURSUITE, VERROUILLAGE)
			// =========================================================
			Player target = server.m_46003_(this.targetPlayerUUID != null ? this.targetPlayerUUID : new UUID(0L, 0L));
			// If the stored player is not in this level, the rest of the tick is skipped, so the
			// quest timer, the chase timer and the scare all pause until the player returns.
			if (!(target instanceof ServerPlayer player)) return;
			
			// The trader's head and pitch follow the player's eye position every tick, using the
			// same yaw formula as the intro.
			double dx = player.m_20185_() - this.m_20185_();
			double dz = player.m_20189_() - this.m_20189_();
			double dy = (player.m_20186_() + player.m_20192_()) - (this.m_20186_() + this.m_20192_());
			float yaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0f;
			float pitch = (float)-(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0D / Math.PI);
			
			this.f_20885_ = yaw;
			this.m_146926_(pitch);
			
			// While calm, body and head both face the player, horizontal motion is zeroed (the
			// middle component is kept so gravity still works) and m_21573_().m_26573_() is called
			// each tick, so nothing can move it along the ground.
			if (!this.angryMode) { 
				this.m_146922_(yaw); this.f_20883_ = yaw; 
				this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D); this.m_21573_().m_26573_();
			} else if (this.m_5448_() != player) { 
				this.m_6710_(player);
			}
			
			// During the scare, each tick holds the victim still and turns them to look at the
			// trader's eyes.
			if (this.jumpscareTicks > 0 && this.jumpscarePlayerUUID != null) {
				this.jumpscareTicks--;
				Player jp = server.m_46003_(this.jumpscarePlayerUUID);
				if (jp instanceof ServerPlayer sp) {
					sp.m_20334_(0.0D, 0.0D, 0.0D);
					double dx2 = this.m_20185_() - sp.m_20185_(); double dz2 = this.m_20189_() - sp.m_20189_(); double dy2 = (this.m_20186_() + this.m_20192_()) - (sp.m_20186_() + sp.m_20192_());
					double horizontalDist2 = Math.sqrt(dx2 * dx2 + dz2 * dz2);
					float lookYaw = (float)(Math.atan2(dz2, dx2) * 180.0D / Math.PI) - 90.0f;
					float lookPitch = (float)-(Math.atan2(dy2, horizontalDist2) * 180.0D / Math.PI);
					sp.m_146926_(lookPitch); sp.m_146922_(lookYaw); 
					// A 12-tick effect is reapplied whenever the count is a multiple of 6 (36, 30,
					// … 6), so one application overlaps the next.
					if (this.jumpscareTicks % 6 == 0) sp.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 12, 0, false, false));
					// Fires 10 ticks after contact, since the scare starts at 40.
					if (this.jumpscareTicks == 30) {
						server.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.bell.use")), SoundSource.MASTER, 3.0f, 0.2f); server.m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(), SoundEvents.f_12557_, SoundSource.MASTER, 2.0f, 0.5f);        }
					server.m_8767_(ParticleTypes.f_123746_, sp.m_20185_(), sp.m_20186_() + 1.2, sp.m_20189_(), 5, 0.3D, 0.3D, 0.3D, 0.05D);
					// On the last counted tick the effect is cleared, 40 damage from this mob is
					// dealt and the trader removes itself.
					if (this.jumpscareTicks == 1) { sp.m_21195_(MobEffects.f_19610_); sp.m_6469_(this.m_269291_().m_269333_(this), 40.0f); this.despawnTrader(server); }
				}
				// With no victim at the end, the chase resumes at the anger's speed.
				if (this.jumpscareTicks == 0) this.m_21051_(Attributes.f_22279_).m_22100_(0.28D);
				// Returning here keeps the chase timer and quest countdown frozen for the whole
				// scare.
				return; 
			}
			
			// With chaseTimer set to 900–1199 ticks, an uncaught player is left alone after 45 s
			// up to just under 60 s, counting only ticks with the player present.
			if (this.angryMode && this.jumpscareTicks <= 0) {
				this.chaseTimer--;
				if (this.chaseTimer <= 0) { this.despawnTrader(server); return; }
			}
			
			// The countdown is shown to the player every tick. Example: questTimer 1250 gives 62
			// s, shown as 01:02 in the first style; 21–60 s use the second style and 20 s or less
			// the third.
			if (this.questActive && !this.angryMode) {
				this.questTimer--;
				int seconds = this.questTimer / 20;
				int mm = seconds / 60;
				int ss = seconds % 60;
				String msgTime = String.format("%02d:%02d", mm, ss);
				String finalMsg;
				
				if (this.currentQuestType == QuestType.ITEM) {
					if (seconds > 60) finalMsg = "§8[ " + this.targetItemName + " ]  §7" + msgTime;
					else if (seconds > 20) finalMsg = "§c[ " + this.targetItemName + " ]  §7" + msgTime;
					else finalMsg = "§4[ " + this.targetItemName + " ]  §c" + msgTime;
				} else {
					// HUNT quests show kills still needed: 3 required with 1 made shows 2.
					int remaining = this.requiredKills - this.currentKills;
					if (seconds > 60) finalMsg = "§8[ " + remaining + " " + this.targetMobName + " ]  §7" + msgTime;
					else if (seconds > 20) finalMsg = "§c[ " + remaining + " " + this.targetMobName + " ]  §7" + msgTime;
					else finalMsg = "§4[ " + remaining + " " + this.targetMobName + " ]  §c" + msgTime;
				}
				
				// Sent with true every tick, so the line is refreshed as fast as the timer runs.
				player.m_5661_(Component.m_237113_(finalMsg), true);
				// Fires once: triggerAnger sets angryMode, which keeps this branch from running
				// again.
				if (this.questTimer <= 0) { this.triggerAnger(player, server); }
			}
		}
	}

	/**
	 * Called only at the end of the intro; it resets the kill count so a HUNT quest starts from
	 * zero.
	 */
	private void initializeQuest(ServerPlayer player) {
		this.questActive = true;
		this.currentKills = 0;
		
		// The level's dimension key and its m_46467_ tick count choose the pools: below 48000
		// easy, below 144000 medium, otherwise hard.
		net.minecraft.resources.ResourceKey<Level> currentDimension = player.m_284548_().m_46472_();
		long worldTicks = player.m_284548_().m_46467_();
		
		List<Item> selectedItems;
		List<EntityType<?>> selectedMobs;
		
		int difficultyTier = 0; // 0: Facile, 1: Moyen, 2: Difficile
		
		// Any dimension other than the two checked here uses the Overworld pools.
		if (currentDimension == Level.f_46429_) { // NETHER
			if (worldTicks < 48000) { selectedItems = NETHER_EASY_ITEMS; selectedMobs = NETHER_EASY_MOBS; difficultyTier = 0;
			} else if (worldTicks < 144000) { selectedItems = NETHER_MEDIUM_ITEMS; selectedMobs = NETHER_MEDIUM_MOBS; difficultyTier = 1;
			} else { selectedItems = NETHER_HARD_ITEMS; selectedMobs = NETHER_HARD_MOBS; difficultyTier = 2; }
		} else if (currentDimension == Level.f_46430_) { // END
			if (worldTicks < 48000) { selectedItems = END_EASY_ITEMS; selectedMobs = END_EASY_MOBS; difficultyTier = 0;
			} else if (worldTicks < 144000) { selectedItems = END_MEDIUM_ITEMS; selectedMobs = END_MEDIUM_MOBS; difficultyTier = 1;
			} else { selectedItems = END_HARD_ITEMS; selectedMobs = END_HARD_MOBS; difficultyTier = 2; }
		} else { // OVERWORLD
			if (worldTicks < 48000) { selectedItems = OW_EASY_ITEMS; selectedMobs = OW_EASY_MOBS; difficultyTier = 0;
			} else if (worldTicks < 144000) { selectedItems = OW_MEDIUM_ITEMS; selectedMobs = OW_MEDIUM_MOBS; difficultyTier = 1;
			} else { selectedItems = OW_HARD_ITEMS; selectedMobs = OW_HARD_MOBS; difficultyTier = 2; }
		}
		
		// ÉQUILIBRAGE DYNAMIQUE
		this.questTimer = 2400; // EASY : 2 minutes
		if (difficultyTier == 1) this.questTimer += 1200; // + 1 minute
		else if (difficultyTier == 2) this.questTimer += 2400; // + 2 minutes
		
		// A fair coin picks the quest type; only the chosen type's fields are filled.
		boolean isItemQuest = this.f_19796_.m_188499_();
		
		if (isItemQuest) {
			this.currentQuestType = QuestType.ITEM;
			this.targetItem = selectedItems.get(this.f_19796_.m_188503_(selectedItems.size()));
			this.targetItemName = this.targetItem.m_41466_().getString();
			player.m_213846_(Component.m_237113_("§8[???] §7" + this.targetItemName + ". Bring it to me."));
			player.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvent.m_262824_(new ResourceLocation("thechaos", "giveme")), SoundSource.MASTER, 2.5f, 1.0f);
		} else {
			this.currentQuestType = QuestType.HUNT;
			this.targetMobType = selectedMobs.get(this.f_19796_.m_188503_(selectedMobs.size()));
			this.targetMobName = this.targetMobType.m_20676_().getString();
			// EASY = 1 à 2 morts, MEDIUM/HARD = 2 à 4 morts
			if (difficultyTier == 0) this.requiredKills = 1 + this.f_19796_.m_188503_(2);
			else this.requiredKills = 2 + this.f_19796_.m_188503_(3);
			
			player.m_213846_(Component.m_237113_("§8[???] §7" + this.requiredKills + " §f" + this.targetMobName + "§7. Quickly."));
			
			// The sound name is "kill" joined to the mob's registry path; a path such as zombie
			// would give thechaos:killzombie.
			String mobId = ForgeRegistries.ENTITY_TYPES.getKey(this.targetMobType).m_135815_();
			player.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvent.m_262824_(new ResourceLocation("thechaos", "kill" + mobId)), SoundSource.MASTER, 2.5f, 1.0f);
		}
	}

	/**
	 * Clears questActive first, so further kills or clicks cannot reward twice; called from the
	 * item hand-in and from the death handler.
	 */
	public void rewardPlayer(ServerPlayer player, ServerLevel server) {
		this.questActive = false;
		
		Vec3 look = player.m_20154_();
		// Moves the trader 1.5 blocks ahead of the player along the horizontal part of the look
		// vector, at the player's feet height, then turns it to face the player.
		double targetX = player.m_20185_() + look.f_82479_ * 1.5;
		double targetY = player.m_20186_();
		double targetZ = player.m_20189_() + look.f_82481_ * 1.5;
		
		server.m_8767_(ParticleTypes.f_123760_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 20, 0.2D, 0.2D, 0.2D, 0.1D);
		this.m_6021_(targetX, targetY, targetZ);
		
		double dx = player.m_20185_() - this.m_20185_();
		double dz = player.m_20189_() - this.m_20189_();
		float newYaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0f;
		this.m_146922_(newYaw); this.f_20885_ = newYaw; this.f_20883_ = newYaw; 
		
		server.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11852_, SoundSource.MASTER, 1.5f, 0.5f);
		server.m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 30, 0.3D, 0.5D, 0.3D, 0.05D);

		player.m_213846_(Component.m_237113_("§8[???] §7Good. You may leave... for now."));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 1)); 
		player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 1200, 0)); 
		
		ItemStack stack;
		// Each of the three rewards has a 1-in-3 chance; case 1 gives a stack of 4 to 8.
		int randomReward = this.f_19796_.m_188503_(3);
		switch (randomReward) {
			case 0 -> stack = new ItemStack(Items.f_42436_, 1); 
			case 1 -> stack = new ItemStack(Items.f_42616_, 4 + this.f_19796_.m_188503_(5)); 
			default -> stack = new ItemStack(Items.f_42415_, 1); 
		}
		
		// The reward is dropped at the trader's new spot in front of the player before the trader
		// removes itself.
		this.m_19983_(stack);
		server.m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 60, 0.5D, 0.5D, 0.5D, 0.08D);
		server.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12556_, SoundSource.MASTER, 1.0f, 1.8f);
		
		// Le trader quitte le monde après la récompense
		this.m_146915_(false);
		this.m_146870_();      // Retire le trader du monde
	}

	/**
	 * Can be reached from the timer running out or from player damage, even during the intro.
	 * Speed goes from 0 to 0.28 and f_22277_ from its spawn value of 40 up to 128.
	 */
	private void triggerAnger(ServerPlayer player, ServerLevel server) {
		this.angryMode = true;
		this.m_21051_(Attributes.f_22279_).m_22100_(0.28D);
		this.m_21051_(Attributes.f_22277_).m_22100_(128.0D);
		this.m_146915_(false); 
	
		// Chase length is drawn here once: 900 plus 0–299 ticks.
		this.chaseTimer = 900 + this.f_19796_.m_188503_(300);
		
		player.m_213846_(Component.m_237113_("§4[???] §cYou disappointed me."));
		server.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12558_, SoundSource.MASTER, 2.0f, 0.5f);
		server.m_8767_(ParticleTypes.f_123745_, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 30, 0.4D, 0.4D, 0.4D, 0.1D);
	}
	
	@Override
	public boolean m_7327_(Entity entityIn) {
		// On contact with a player, an angry trader starts the 40-tick scare instead of a normal
		// hit; the check on jumpscareTicks stops a new contact from restarting a running scare.
		if (!this.m_9236_().m_5776_() && entityIn instanceof ServerPlayer sp && this.jumpscareTicks <= 0 && this.angryMode) {
			this.jumpscareTicks = 40; 
			this.jumpscarePlayerUUID = sp.m_20148_(); 
			// Freezing the trader and dropping its path keeps it in place while the scare turns
			// the victim toward it.
			this.m_21051_(Attributes.f_22279_).m_22100_(0.0D); // On gèle le trader sur place
			this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
			this.m_21573_().m_26573_();
			return true;
		}
		return super.m_7327_(entityIn);
	}
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Any player hit angers a calm trader, even in the middle of a quest; the damage is still
		// applied by the call below.
		if (source.m_7639_() instanceof ServerPlayer player && !this.angryMode) {
			this.triggerAnger(player, (ServerLevel) this.m_9236_());
		}
		return super.m_6469_(source, amount);
	}

	/**
	 * Removes the trader with a particle burst; used when the scare ends and when the chase timer
	 * runs out.
	 */
	private void despawnTrader(ServerLevel server) {
		server.m_8767_(ParticleTypes.f_123746_, this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(), 50, 0.5D, 0.5D, 0.5D, 0.05D);
		this.m_146915_(false);
		this.m_146870_();      // Retire le trader du monde
	}

	@Override public MobType m_6336_() { return MobType.f_21640_; } 
	@Override public double m_6049_() { return -0.35; }
	@Override public SoundEvent m_7975_(DamageSource ds) { return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt")); }
	@Override public SoundEvent m_5592_() { return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death")); }

	/**
	 * Natural spawns are refused on Peaceful and must also pass the two checks from Monster and
	 * Mob.
	 */
	public static void init() {
		SpawnPlacements.m_21754_(ThechaosModEntities.THE_TRADER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
			(entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random)));
	}

	/**
	 * Movement starts at 0 so the trader cannot walk until triggerAnger sets it; it has 40 health
	 * and 8 for f_22281_.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.0D); // Gelé à l'apparition
		builder = builder.m_22268_(Attributes.f_22276_, 40.0D);
		builder = builder.m_22268_(Attributes.f_22284_, 0.0D); 
		builder = builder.m_22268_(Attributes.f_22281_, 8.0D); 
		builder = builder.m_22268_(Attributes.f_22277_, 40.0D); 
		return builder;
	}

	// --- LOGIQUE DE SPAWN SÉCURISÉE (ANTI-DOUBLON) ---
	public static boolean attemptSpawnTrader(ServerLevel world, ServerPlayer specificPlayer) {
		if (world.m_46472_() != Level.f_46428_) return false; // Uniquement en Overworld
		
		boolean traderExists = false;
		for (Entity e : world.m_8583_()) {
			if (e instanceof TheTraderEntity trader && !trader.m_213877_() && trader.m_6084_()) {
				traderExists = true;
				break;
			}
		}
		if (traderExists) return false;
		
		ServerPlayer target = specificPlayer;
		if (target == null) {
			List<ServerPlayer> players = world.m_6907_();
			if (players.isEmpty()) return false;
			int idx = world.m_213780_().m_188503_(players.size()); 
			target = players.get(idx);
		}
		
		if (ThechaosModEntities.THE_TRADER.get() != null) {
			TheTraderEntity trader = ThechaosModEntities.THE_TRADER.get().m_20615_(world);
			if (trader != null) {
				// Spawns on the player's own position; the intro then binds to the nearest player
				// within 32 blocks.
				trader.m_7678_(target.m_20185_(), target.m_20186_(), target.m_20189_(), target.m_146908_(), 0.0f);
				world.m_7967_(trader);
				return true;
			}
		}
		return false;
	}

	/**
	 * Math.random() * 24001 truncates to 0–24000, so the delay is 24000 to 48000 ticks inclusive.
	 */
	public static void resetSpawnTimer() {
		// 20 minutes min (24000 ticks) + jusqu'à 20 minutes aléatoires (0 à 24000 ticks)
		ticksUntilNextSpawn = 24000 + (int)(Math.random() * 24001); 
	}
	// --- ÉVÉNEMENTS ---
	@Mod.EventBusSubscriber(modid = "thechaos")
	public static class TraderEvents {
		
		/**
		 * An exact type match always counts; for three target types some other types count as
		 * well, so killing f_20458_ advances a quest for f_20501_. Any other target accepts only
		 * itself.
		 */
		private static boolean isMatchingTarget(EntityType<?> killed, EntityType<?> target) {
			if (killed == target) return true;
			if (target == EntityType.f_20501_) return killed == EntityType.f_20501_ || killed == EntityType.f_20458_ || killed == EntityType.f_20562_ || killed == EntityType.f_20530_;
			if (target == EntityType.f_20524_) return killed == EntityType.f_20524_ || killed == EntityType.f_20481_ || killed == EntityType.f_20497_;
			if (target == EntityType.f_20479_) return killed == EntityType.f_20479_ || killed == EntityType.f_20554_; 
			return false;
		}

		@SubscribeEvent
		public static void onLivingDeath(LivingDeathEvent event) {
			if (event.getEntity() == null || event.getEntity().m_9236_().m_5776_()) return;
			if (event.getSource().m_7639_() instanceof ServerPlayer sp) {
				ServerLevel server = (ServerLevel) sp.m_9236_();
				for (Entity e : server.m_8583_()) {
					if (e instanceof TheTraderEntity trader) {
						if (trader.m_6084_() && trader.questActive && !trader.angryMode && trader.targetPlayerUUID != null && trader.targetPlayerUUID.equals(sp.m_20148_())) {
							if (trader.currentQuestType == QuestType.HUNT && isMatchingTarget(event.getEntity().m_6095_(), trader.targetMobType)) {
								trader.currentKills++;
								server.m_6263_(null, trader.m_20185_(), trader.m_20186_(), trader.m_20189_(), SoundEvents.f_11871_, SoundSource.NEUTRAL, 0.8f, 1.2f);
								if (trader.currentKills >= trader.requiredKills) { trader.rewardPlayer(sp, server); }
							}
						}
					}
				}
			}
		}

		@SubscribeEvent
		public static void onLevelTick(TickEvent.LevelTickEvent event) {
			// Le compteur n'avance que dans l'Overworld, seule dimension où le trader peut apparaître
			if (event.phase == TickEvent.Phase.END && !event.level.m_5776_() && event.level instanceof ServerLevel server && server.m_46472_() == Level.f_46428_) {
				boolean traderExists = false;
				for (Entity e : server.m_8583_()) {
					if (e instanceof TheTraderEntity trader && !trader.m_213877_() && trader.m_6084_()) {
						traderExists = true; break;
					}
				}
				
				// Le compteur ne tourne que si aucun trader n'est présent
				if (!traderExists) {
					if (ticksUntilNextSpawn > 0) {
						ticksUntilNextSpawn--;
					} else {
						attemptSpawnTrader(server, null);
						resetSpawnTimer();
					}
				}
			}
		}

		@SubscribeEvent
		public static void onRegisterCommands(RegisterCommandsEvent event) {
			event.getDispatcher().register(
				Commands.m_82127_("trader")
				.then(Commands.m_82127_("time")
					.executes(context -> {
						// The tick count is shown as minutes and seconds: 36000 ticks gives 1800
						// s, shown as 30m 0s.
						int totalSeconds = ticksUntilNextSpawn / 20;
						int minutes = totalSeconds / 60;
						int seconds = totalSeconds % 60;
						context.getSource().m_288197_(() -> Component.m_237113_("§8[Trader] §7Next spawn in: §f" + minutes + "m " + seconds + "s"), false);
						return 1;
					})
				)
				.then(Commands.m_82127_("force")
					.requires(source -> source.m_6761_(2)) // Nécessite les droits OP
					.executes(context -> {
						Entity executor = context.getSource().m_81373_(); // getEntity()
						if (executor instanceof ServerPlayer sp) {
							// Force spawns on the player who runs it and only resets the countdown
							// if the spawn succeeds; every failure, including outside the
							// Overworld, shows the same reply.
							boolean success = attemptSpawnTrader((ServerLevel) sp.m_9236_(), sp);
							if (success) {
								resetSpawnTimer();
								context.getSource().m_288197_(() -> Component.m_237113_("§8[Trader] §7He is coming..."), true);
							} else {
								context.getSource().m_81352_(Component.m_237113_("§8[Trader] §7He is already here.")); // sendFailure
							}
							return 1;
						}
						// From a console or any non-player source the command fails and returns 0.
						context.getSource().m_81352_(Component.m_237113_("§cOnly executable by a player."));
						return 0;
					})
				)
			);
		}
	}
}
