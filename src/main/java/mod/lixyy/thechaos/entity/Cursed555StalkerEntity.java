/*
 * A horror stalker mob that exists only after some player in the level has the
 * "thechaos:totem_placed" advancement and while no Err5552Entity is present. It discards itself
 * whenever either condition fails. On the server, the tick binds one random player as its target
 * and keeps its own chunk force-loaded. It adds a fake player entry to the tab list, then acts as
 * one of three kinds of stalker. A hallucination leaves when it is watched or its lifetime runs
 * out. A forced manifestation stands in front of the player for a set number of ticks. A real
 * stalker stays within three chunks of the player, teleports around them, and attacks once it is
 * closer than three blocks. Most exits go through vanish(), and removal releases the forced chunk
 * and the tab entry.
 */
package mod.lixyy.thechaos.entity;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.List;
import java.util.UUID;

import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.advancements.Advancement;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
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
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class Cursed555StalkerEntity extends Monster {
    /**
     * Fixed profile id shared by the fake tab entry and the removal packet, so the entry can be
     * removed by id later.
     */
    private static final UUID CURSED_UUID = UUID.fromString("c555c555-5555-5555-5555-c555c555c555");
    private static final String SKIN_VALUE = "eyJ0ZXh0dXJlcyI6IHsiU0tJTiI6IHsidXJsIjogImh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzAyMzZjNzYxMDU5YTk1OWRkOWMzNGMyZDM0YzI0MmMzZDZkOTNmMzU2Nzk1YjU1NTVkOTFhNDgzYzkwNGNjMSJ9fX0=";
    private static final double TRIGGER_DISTANCE = 3.0;
    private static final int MAX_CHUNK_DISTANCE = 3;
    /**
     * 160 ticks, which is 8 seconds at 20 ticks per second, between chances to relocate.
     */
    private static final int TELEPORT_CHECK_INTERVAL = 160; 
    /**
     * 3 * 20 * 60 = 3600 ticks, which is three minutes at 20 ticks per second.
     */
    private static final int JUMPSCARE_COOLDOWN_TICKS = 3 * 20 * 60; 

    
    /**
     * Static, so it is shared by every instance in the JVM; the spawn predicate in init() compares
     * the game time against it.
     */
    private static long lastSpawnGameTime = 0L;

    /**
     * Synced to clients as a string; the empty string means no player is bound yet.
     */
    private static final EntityDataAccessor<String> BOUND_PLAYER_UUID = SynchedEntityData.m_135353_(Cursed555StalkerEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> IS_HALLUCINATION = SynchedEntityData.m_135353_(Cursed555StalkerEntity.class, EntityDataSerializers.f_135035_);
    public final AnimationState animationState0 = new AnimationState();
    
    /**
     * Server-side copy of the binding; once set, it is the source that findAndBindPlayer resolves
     * each tick.
     */
    private UUID boundPlayerUUID = null;
    private Player currentTargetPlayer = null;
    private int stalkTimer = 0;
    private int jumpscareCooldown = 0;
    private int hallucinationLifeTicks = 0;
    private int directLookTicks = 0;
    private ServerPlayer fakeTabPlayer = null;
    private boolean tabAdded = false;
    /**
     * The chunk this entity currently holds force-loaded, or null if none has been forced yet.
     */
    private net.minecraft.world.level.ChunkPos forcedChunk = null;
    private boolean forcedManifestation = false;
    private int forcedManifestationTicks = 0;

    public Cursed555StalkerEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(ThechaosModEntities.CURSED_555_STALKER.get(), world);
    }

    public Cursed555StalkerEntity(EntityType<Cursed555StalkerEntity> type, Level world) {
        super(type, world);
        // Sets the step height to one block, gives no experience reward, keeps AI enabled and
        // makes the entity invulnerable.
        this.m_274367_(1.0F);
        this.f_21364_ = 0;
        this.m_21557_(false);
        this.m_20331_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // An empty string rather than null is the unbound default, which findAndBindPlayer tests
        // with isEmpty().
        this.f_19804_.m_135372_(BOUND_PLAYER_UUID, "");
        this.f_19804_.m_135372_(IS_HALLUCINATION, false);
    }

    public String getBoundPlayerUUID() {
        return this.f_19804_.m_135370_(BOUND_PLAYER_UUID);
    }

    public boolean isHallucination() {
        return this.f_19804_.m_135370_(IS_HALLUCINATION);
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // The spawn timestamp is recorded before the checks, so even an instance discarded here
        // restarts the 12000-tick gap that init() enforces.
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            lastSpawnGameTime = serverLevel.m_46467_();
            if (!isTotemPlacedAchievementUnlocked(serverLevel)) {
                this.m_146870_();
                return;
            }
            if (isErr5552Present(serverLevel)) {
                this.m_146870_();
                return;
            }
            // Counts other stalkers already in this level; if there are any, the newcomer discards
            // itself, so at most one survives this check.
            int count = 0;
            for (Entity entity : serverLevel.m_8583_()) {
                if (entity instanceof Cursed555StalkerEntity && entity != this)
                    count++;
            }
            if (count > 0) {
                this.m_146870_();
                return;
            }
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Releases the force-load taken in updateChunkLoading; without this, the chunk would stay
        // forced after the entity is gone.
        if (forcedChunk != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8602_(forcedChunk.f_45578_, forcedChunk.f_45579_, false);
        }
        // Its fake tab-list entry goes with it.
        if (this.tabAdded && this.m_9236_() instanceof ServerLevel serverLevel) {
            // Broadcast to every player on the server, not only this level, using the fixed
            // profile id.
            serverLevel.m_7654_().m_6846_().m_11268_(new ClientboundPlayerInfoRemovePacket(List.of(CURSED_UUID)));
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_8119_() {
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            // Checked before the superclass tick, so the entity disappears as soon as the
            // advancement holder leaves or an Err5552Entity appears.
            if (!isTotemPlacedAchievementUnlocked(serverLevel) || isErr5552Present(serverLevel)) {
                this.vanish();
                return;
            }
        }
        super.m_8119_();
        if (this.m_9236_().m_5776_()) {
            this.animationState0.m_246184_(true, this.f_19797_);
        } else if (this.m_9236_() instanceof ServerLevel serverLevel) {
            stalkTimer++;
            if (jumpscareCooldown > 0) jumpscareCooldown--;
            
            updateChunkLoading(serverLevel);
            handleTabList(serverLevel);
            findAndBindPlayer(serverLevel);
            
            // The hallucination roll happens only when stalkTimer is 1, so it runs once; if no
            // player was bound on that tick, the entity stays a normal stalker for good.
            if (currentTargetPlayer != null && stalkTimer == 1) {
                boolean hallucination = f_19796_.m_188501_() < 0.45f;
                this.f_19804_.m_135381_(IS_HALLUCINATION, hallucination);
                if (hallucination) {
                    // The lifetime is 80 plus 0 to 100, which gives 80 to 180 ticks.
                    hallucinationLifeTicks = 80 + f_19796_.m_188503_(101);
                    teleportSneaky(serverLevel);
                }
            }

            // This branch returns, so a hallucination never runs the forced, perimeter, torment or
            // relocation logic below.
            if (isHallucination()) {
                hallucinationLifeTicks--;
                if (currentTargetPlayer != null) {
                    this.m_21563_().m_24960_(currentTargetPlayer, 180.0F, 180.0F);
                    if (isPlayerLookingAtMe(currentTargetPlayer)) {
                        directLookTicks++;
                        // Watching adds one per tick and looking away takes one off, down to 0;
                        // the entity vanishes once the count passes 15, after 16 net ticks of
                        // watching.
                        if (directLookTicks > 15) { 
                            playTerrifyingSound((ServerPlayer) currentTargetPlayer, SoundEvents.f_11852_, 0.4f, 1.2f);
                            vanish();
                            return;
                        }
                    } else {
                        directLookTicks = Math.max(0, directLookTicks - 1);
                    }
                }
                if (hallucinationLifeTicks <= 0) vanish();
                return;
            }

            // A forced manifestation only faces the player and counts down, and it skips the
            // perimeter check and the attack; it vanishes when the count reaches 0.
            if (forcedManifestation) {
                forcedManifestationTicks--;
                if (currentTargetPlayer != null) {
                    this.m_21563_().m_24960_(currentTargetPlayer, 180.0F, 180.0F);
                }
                if (forcedManifestationTicks <= 0) {
                    this.forcedManifestation = false;
                    vanish();
                }
                return;
            }

            verifyAndKeepInPlayerPerimeter(serverLevel);

            if (currentTargetPlayer != null) {
                double dist = m_20270_(currentTargetPlayer);
                // Each tick that the player looks at a real stalker carries a 1-in-30 chance that
                // it plays a sound and vanishes.
                if (isPlayerLookingAtMe(currentTargetPlayer)) {
                    this.m_21563_().m_24960_(currentTargetPlayer, 180.0F, 180.0F);
                    if (f_19796_.m_188503_(30) == 0) {
                        playTerrifyingSound((ServerPlayer) currentTargetPlayer, SoundEvents.f_11852_, 1.0f, 0.5f);
                        vanish();
                        return;
                    }
                }

                // Strictly less than 3 blocks; the attack ends in vanish(), so it happens at most
                // once per instance.
                if (dist < TRIGGER_DISTANCE && jumpscareCooldown == 0) {
                    triggerViolentTorment((ServerPlayer) currentTargetPlayer, serverLevel);
                }
            }

            // Every 160 ticks there is a 50% chance to reposition, but only when the player is not
            // looking, so the move is never seen.
            if (currentTargetPlayer != null && stalkTimer % TELEPORT_CHECK_INTERVAL == 0) {
                if (!isPlayerLookingAtMe(currentTargetPlayer) && f_19796_.m_188503_(100) < 50) {
                    teleportCloseToPlayer(serverLevel);
                }
            }
        }
    }

    /**
     * Places the entity 10 to 18 blocks away, at 45 to 70 degrees to either side of the point
     * straight behind the player's facing. The game's yaw convention makes an offset of 0 that
     * point. The height comes from the surface heightmap, so the entity lands on top of the
     * terrain.
     */
    private void teleportSneaky(ServerLevel serverLevel) {
        if (currentTargetPlayer == null) return;
        double playerYaw = Math.toRadians(currentTargetPlayer.m_146908_());
        double angleOffset = (45.0 + f_19796_.m_188500_() * 25.0) * (f_19796_.m_188499_() ? 1 : -1);
        double finalAngle = playerYaw + Math.toRadians(angleOffset);
        double distance = 10 + f_19796_.m_188503_(9);
        double targetX = currentTargetPlayer.m_20185_() + (Math.sin(finalAngle) * distance);
        double targetZ = currentTargetPlayer.m_20189_() - (Math.cos(finalAngle) * distance);
        BlockPos spot = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274561_(targetX, currentTargetPlayer.m_20186_(), targetZ));
        this.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
        this.m_21563_().m_24960_(currentTargetPlayer, 180.0F, 180.0F);
    }

    private void triggerViolentTorment(ServerPlayer victim, ServerLevel serverLevel) {
        // Puts the entity 1.5 blocks ahead of the victim's view direction at the victim's height,
        // then turns both the entity and the victim to face each other.
        Vec3 look = victim.m_20252_(1.0f).m_82541_();
        double frontX = victim.m_20185_() + (look.f_82479_ * 1.5);
        double frontZ = victim.m_20189_() + (look.f_82481_ * 1.5);
        this.m_6021_(frontX, victim.m_20186_(), frontZ);
        this.m_21563_().m_24960_(victim, 180.0F, 180.0F);
        victim.m_7618_(EntityAnchorArgument.Anchor.EYES, this.m_20182_());

        float damageToDeal = 4.0f; 
        // Caps the damage so that health stays at least 1. For example, health 3 gives 2 damage,
        // while health 1 or less gives 0 or a negative value, and no damage is dealt.
        if (victim.m_21223_() - damageToDeal < 1.0f) {
            damageToDeal = victim.m_21223_() - 1.0f;
        }
        
        if (damageToDeal > 0) {
            victim.m_6469_(this.m_269291_().m_269333_(this), damageToDeal);
        }
        
        // The three effects run for 60, 100 and 60 ticks, and the last parameters hide particles
        // and icons.
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 1, false, false));
        victim.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 1, false, false));
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false));
        playTerrifyingSound(victim, SoundEvents.f_215769_, 1.5f, 0.6f);
        playTerrifyingSound(victim, SoundEvents.f_11850_, 1.5f, 0.3f);
        playTerrifyingSound(victim, SoundEvents.f_12090_, 1.0f, 0.7f);
        jumpscareCooldown = JUMPSCARE_COOLDOWN_TICKS;
        vanish();
    }

    private void playTerrifyingSound(ServerPlayer victim, SoundEvent sound, float volume, float pitch) {
        // The packet goes only to the victim's connection and plays at the victim's own position,
        // so only that player hears it.
        victim.f_8906_.m_9829_(new ClientboundSoundPacket(BuiltInRegistries.f_256894_.m_263177_(sound), SoundSource.HOSTILE, 
            victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), volume, pitch, f_19796_.m_188505_()));
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // A float goal is the only goal added here; all other movement in this class is done by
        // teleporting.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
    }

    private void findAndBindPlayer(ServerLevel level) {
        if (this.boundPlayerUUID == null) {
            var players = level.m_6907_();
            if (!players.isEmpty()) {
                // Picks a uniformly random player from this level only; if the level has no
                // players, the entity stays unbound and currentTargetPlayer stays null.
                ServerPlayer target = players.get(this.f_19796_.m_188503_(players.size()));
                this.boundPlayerUUID = target.m_20148_();
                this.currentTargetPlayer = target;
                this.f_19804_.m_135381_(BOUND_PLAYER_UUID, target.m_20148_().toString());
            }
        } else {
            // Resolved again each tick, so this becomes null while the bound player is not in this
            // level, which pauses the target-dependent logic.
            this.currentTargetPlayer = level.m_46003_(this.boundPlayerUUID);
            // Restores the synced value if it is empty while the server binding exists, so clients
            // see the binding again.
            if (this.f_19804_.m_135370_(BOUND_PLAYER_UUID).isEmpty()) {
                this.f_19804_.m_135381_(BOUND_PLAYER_UUID, this.boundPlayerUUID.toString());
            }
        }
    }

    private void verifyAndKeepInPlayerPerimeter(ServerLevel serverLevel) {
        if (currentTargetPlayer == null) return;
        // Shifting block coordinates right by 4 gives chunk coordinates. For example, a player in
        // chunk 10 and the mob in chunk 14 differ by 4, which is more than 3, so it teleports.
        int playerChunkX = currentTargetPlayer.m_20183_().m_123341_() >> 4;
        int playerChunkZ = currentTargetPlayer.m_20183_().m_123343_() >> 4;
        int mobChunkX = this.m_20183_().m_123341_() >> 4;
        int mobChunkZ = this.m_20183_().m_123343_() >> 4;
        if (Math.abs(playerChunkX - mobChunkX) > MAX_CHUNK_DISTANCE || Math.abs(playerChunkZ - mobChunkZ) > MAX_CHUNK_DISTANCE) {
            teleportCloseToPlayer(serverLevel);
        }
    }

    private void teleportCloseToPlayer(ServerLevel serverLevel) {
        if (currentTargetPlayer == null) return;
        double playerYaw = Math.toRadians(currentTargetPlayer.m_146908_());
        // The offset is 90 to 270 degrees from the point behind the player, negated half the time,
        // so it lands beside or in front of the player. The distance is 16 to 27 blocks,
        // ground-snapped like teleportSneaky.
        double angleOffset = f_19796_.m_188500_() * Math.PI + (Math.PI / 2.0);
        if (f_19796_.m_188499_()) angleOffset = -angleOffset;
        double finalAngle = playerYaw + angleOffset;
        double distance = 16 + f_19796_.m_188503_(12);
        double targetX = currentTargetPlayer.m_20185_() + (Math.sin(finalAngle) * distance);
        double targetZ = currentTargetPlayer.m_20189_() - (Math.cos(finalAngle) * distance);
        BlockPos spot = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, BlockPos.m_274561_(targetX, currentTargetPlayer.m_20186_(), targetZ));
        this.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
        this.m_21563_().m_24960_(currentTargetPlayer, 180.0F, 180.0F);
    }

    private boolean isPlayerLookingAtMe(Player player) {
        Vec3 viewVector = player.m_20252_(1.0f).m_82541_();
        Vec3 diffVector = new Vec3(this.m_20185_() - player.m_20185_(), this.m_20188_() - player.m_20188_(), this.m_20189_() - player.m_20189_());
        double distance = diffVector.m_82553_();
        diffVector = diffVector.m_82541_();
        // Passes when the angle between the view and the entity is tight and scaled by distance,
        // and the player has line of sight. At 10 blocks the dot product must exceed 0.995, and at
        // 1 block it must exceed 0.95.
        return viewVector.m_82526_(diffVector) > 1.0 - 0.05 / distance && player.m_142582_(this);
    }

    private void vanish() {
        // Removal runs only on the server; on a client this does nothing.
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel)
            this.m_146870_();
    }

    /**
     * The target, and the binding clients see, are replaced directly here, and the countdown is
     * measured in ticks.
     */
    public void triggerForcedManifestation(ServerPlayer player, int durationTicks) {
        // While IS_HALLUCINATION is true, the hallucination branch of the tick returns first, so
        // this countdown only advances for a non-hallucination.
        this.boundPlayerUUID = player.m_20148_();
        this.f_19804_.m_135381_(BOUND_PLAYER_UUID, player.m_20148_().toString());
        this.currentTargetPlayer = player;
        this.forcedManifestation = true;
        this.forcedManifestationTicks = durationTicks;
        
        // Teletransporta un poco al frente para que se vea si le miras, pero no lo tocas
        Vec3 look = player.m_20252_(1.0f).m_82541_();
        double frontX = player.m_20185_() + (look.f_82479_ * 1.5);
        double frontZ = player.m_20189_() + (look.f_82481_ * 1.5);
        this.m_6021_(frontX, player.m_20186_(), frontZ);
        this.m_21563_().m_24960_(player, 180.0F, 180.0F);
    }

    public boolean isForcedManifestation() {
        return forcedManifestation;
    }

    /**
     * Uses the Forge spawn packet so the client builds the entity through the
     * PlayMessages.SpawnEntity constructor.
     */
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    private void handleTabList(ServerLevel serverLevel) {
        // Any exception is swallowed and tabAdded stays false, so the attempt repeats on the next
        // tick; once it succeeds, it never runs again.
        if (!this.tabAdded && serverLevel.m_7654_() != null) {
            try {
                GameProfile profile = new GameProfile(CURSED_UUID, "err555");
                profile.getProperties().put("textures", new Property("textures", SKIN_VALUE));
                this.fakeTabPlayer = new ServerPlayer(serverLevel.m_7654_(), serverLevel, profile);
                ClientboundPlayerInfoUpdatePacket addPacket = ClientboundPlayerInfoUpdatePacket.m_247122_(List.of(this.fakeTabPlayer));
                // Sends the entry only to players in this level at that moment; players who join
                // later do not receive it.
                for (ServerPlayer serverPlayer : serverLevel.m_6907_()) {
                    serverPlayer.f_8906_.m_9829_(addPacket);
                }
                this.tabAdded = true;
            } catch (Exception e) {}
        }
    }

    private void updateChunkLoading(ServerLevel serverLevel) {
        net.minecraft.world.level.ChunkPos currentChunk = new net.minecraft.world.level.ChunkPos(this.m_20183_());
        // Forces the new chunk and releases the old one only when the entity crosses a chunk
        // border, so at most one chunk is held at a time.
        if (forcedChunk == null || !forcedChunk.equals(currentChunk)) {
            if (forcedChunk != null) serverLevel.m_8602_(forcedChunk.f_45578_, forcedChunk.f_45579_, false);
            forcedChunk = currentChunk;
            serverLevel.m_8602_(forcedChunk.f_45578_, forcedChunk.f_45579_, true);
        }
    }

    public static void init() {
        // Natural spawning requires the advancement and no Err5552Entity. It also needs at least
        // 12000 ticks since the last recorded spawn, a 10% roll, no stalker in the level, a
        // difficulty other than peaceful, and the standard mob spawn rules.
        SpawnPlacements.m_21754_(ThechaosModEntities.CURSED_555_STALKER.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 
            (entityType, world, reason, pos, random) -> {
                if (world instanceof ServerLevel serverLevel) {
                    if (!isTotemPlacedAchievementUnlocked(serverLevel)) return false;
                    if (isErr5552Present(serverLevel)) return false;
                    long gameTime = serverLevel.m_46467_();
                    if (gameTime - lastSpawnGameTime < 12000) return false;
                    if (random.m_188503_(100) >= 10) return false; // 10% chance
                    for (Entity entity : serverLevel.m_8583_()) {
                        if (entity instanceof Cursed555StalkerEntity) return false;
                    }
                }
                return world.m_46791_() != Difficulty.PEACEFUL && Mob.m_217057_(entityType, world, reason, pos, random);
            });
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Movement speed 0.3, max health 100, armor 10, attack damage 6 and follow range 64.
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22284_, 10.0).m_22268_(Attributes.f_22281_, 6.0).m_22268_(Attributes.f_22277_, 64.0);
    }

    /**
     * Rejects all damage, on top of the invulnerable flag set in the constructor.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { return false; }
    public MobType m_6336_() { return MobType.f_21640_; }
    /**
     * Both the hurt and death sounds are looked up by id in the sound registry at call time.
     */
    public SoundEvent m_7975_(DamageSource damageSource) { return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt")); }
    public SoundEvent m_5592_() { return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death")); }

    private static boolean isTotemPlacedAchievementUnlocked(ServerLevel serverLevel) {
        // Returns false when the advancement is not registered; otherwise, one player in this
        // level who has finished it is enough.
        Advancement advancement = serverLevel.m_7654_().m_129889_().m_136041_(new ResourceLocation("thechaos", "totem_placed"));
        if (advancement == null) return false;
        for (ServerPlayer player : serverLevel.m_6907_()) {
            if (player.m_8960_().m_135996_(advancement).m_8193_()) return true;
        }
        return false;
    }

    private static boolean isErr5552Present(ServerLevel serverLevel) {
        // Scans every entity in the level on each call, and this runs every tick from the tick
        // method.
        for (Entity entity : serverLevel.m_8583_()) {
            if (entity instanceof Err5552Entity) return true;
        }
        return false;
    }
}
