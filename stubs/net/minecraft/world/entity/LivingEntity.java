// Stand-in of the host's LivingEntity (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * An entity with health, attributes (from its type's supplier), effects, equipment, damage and
 * death, and the host's walking physics.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeSupplier attributeSupplier;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    public float f_20885_;
    public float f_20886_;
    public float f_20883_;
    public float f_20884_;
    public int f_20916_;
    public int f_20919_;
    public int f_19802_;
    public float f_20900_;
    public float f_20902_;
    public boolean f_20911_;
    public InteractionHand f_20912_;
    public int f_20913_;
    protected boolean f_20890_;
    protected float f_20898_;
    private float speed;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private BlockPos sleepingPos;
    private int lerpSteps;
    private double lerpX;
    private double lerpY;
    private double lerpZ;
    private float lerpYRot;
    private float lerpXRot;
    private int lerpHeadSteps;
    private float lerpYHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributeSupplier = DefaultAttributes.get(type);
        this.m_21153_(m_21233_());
        this.f_20885_ = m_146908_();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    // ---- attributes ----

    /** getAttribute: this entity's instance, or null when its type lacks the attribute. */
    public AttributeInstance m_21051_(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null && attributeSupplier.m_22258_(attribute)) {
            instance = attributeSupplier.createInstance(attribute);
            attributes.put(attribute, instance);
        }
        return instance;
    }

    /** getAttributeValue */
    public double m_21133_(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance.m_22135_();
    }

    // ---- health ----

    /** getHealth */
    public float m_21223_() {
        return f_19804_.m_135370_(DATA_HEALTH_ID);
    }

    /** setHealth: kept within 0..max health. */
    public void m_21153_(float health) {
        f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(m_21233_(), health)));
    }

    /** getMaxHealth */
    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    /** heal */
    public void m_5634_(float amount) {
        float health = m_21223_();
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    /** isDeadOrDying */
    public boolean m_21224_() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && m_21223_() > 0.0F;
    }

    /** getArmorValue */
    public int m_21230_() {
        AttributeInstance armor = m_21051_(Attributes.f_22284_);
        return armor == null ? 0 : (int) Math.floor(armor.m_22135_());
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            m_21153_(tag.m_128457_("Health"));
        }
    }

    // ---- damage and death ----

    /**
     * hurt: server side only. Damage within the invulnerability ticks counts only above the last
     * hit; LivingHurtEvent may cancel or change it; armor reduces it; at 0 health the entity dies.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        if (m_5803_()) {
            m_5796_();
        }
        boolean fullHit = true;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) {
                return false;
            }
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            fullHit = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) {
            m_6703_(attacker);
        }
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (death != null) {
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), death, m_5720_(), 1.0F, 1.0F);
            }
            m_6667_(source);
        } else if (fullHit) {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) {
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), hurt, m_5720_(), 1.0F, 1.0F);
            }
        }
        return true;
    }

    /** actuallyHurt: LivingHurtEvent, then armor, then health. */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) {
            return;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        float armor = m_21230_();
        if (armor > 0.0F) {
            float toughness = 0.0F;
            float reduction = Math.max(0.0F, Math.min(20.0F, Math.max(armor / 5.0F, armor - amount / (2.0F + toughness / 4.0F))));
            amount = amount * (1.0F - reduction / 25.0F);
        }
        if (amount != 0.0F) {
            m_21153_(m_21223_() - amount);
        }
    }

    /**
     * die: LivingDeathEvent may cancel it; the killer is told, the loot (the drops of
     * LivingDropsEvent) is put in the level and the entity lies in the dying pose.
     */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) {
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        this.f_20890_ = true;
        Entity killer = source.m_7639_();
        if (m_9236_() instanceof ServerLevel serverLevel) {
            if (killer instanceof LivingEntity livingKiller) {
                livingKiller.m_214076_(serverLevel, this);
            }
            m_6668_(source);
        }
        m_20124_(Pose.DYING);
    }

    /** dropAllDeathLoot: the drops collected into LivingDropsEvent go into the level. */
    protected void m_6668_(DamageSource source) {
        List<ItemEntity> drops = new ArrayList<>();
        m_7472_(source, drops);
        LivingDropsEvent event = new LivingDropsEvent(this, source, drops);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            for (ItemEntity item : event.getDrops()) {
                m_9236_().m_7967_(item);
            }
        }
    }

    /** The entity's own drops (equipment and loot); the mod's mobs have none. */
    protected void m_7472_(DamageSource source, Collection<ItemEntity> drops) {
    }

    /** killedEntity: told when this entity killed another; true keeps the default handling. */
    public boolean m_214076_(ServerLevel level, LivingEntity killed) {
        return true;
    }

    /** onBelowWorld: hurt by the void each tick. */
    @Override
    protected void m_6088_() {
        m_6469_(m_269291_().m_287172_(), 4.0F);
    }

    /** kill: a hit of the greatest amount that invulnerability does not stop (dealt as out-of-world damage). */
    @Override
    public void m_6074_() {
        m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE);
    }

    /** tickDeath: after 20 ticks in death the entity is removed. */
    protected void m_6153_() {
        ++this.f_20919_;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    /** causeFallDamage: LivingFallEvent may cancel or change it; 3 blocks fall free. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage > 0) {
            m_6469_(source, (float) damage);
            return true;
        }
        return false;
    }

    @Override
    protected void m_7840_(float fallDistance) {
        if (!m_9236_().f_46443_ && fallDistance > 0.0F) {
            m_142535_(fallDistance, 1.0F, m_269291_().m_268989_());
        }
        super.m_7840_(fallDistance);
    }

    /** setLastHurtByMob */
    public void m_6703_(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = f_19797_;
    }

    /** getLastHurtByMob */
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    /** getLastHurtByMobTimestamp */
    public int m_21213_() {
        return lastHurtByMobTimestamp;
    }

    /** doHurtTarget: a plain living entity has no attack. */
    public boolean m_7327_(Entity target) {
        return false;
    }

    /** getHurtSound */
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvent.m_262824_(new ResourceLocation("entity.generic.hurt"));
    }

    /** getDeathSound */
    protected SoundEvent m_5592_() {
        return SoundEvent.m_262824_(new ResourceLocation("entity.generic.death"));
    }

    /** getMobType */
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    // ---- effects ----

    /** addEffect: merges with the same effect already on; true when something changed. */
    public boolean m_7292_(MobEffectInstance effect) {
        return m_147207_(effect, null);
    }

    /** addEffect(effect, source) */
    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        MobEffectInstance current = activeEffects.get(effect.m_19544_());
        if (current == null) {
            activeEffects.put(effect.m_19544_(), new MobEffectInstance(effect));
            updateEffectFlags();
            return true;
        }
        return current.m_19558_(effect);
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        boolean removed = activeEffects.remove(effect) != null;
        if (removed) {
            updateEffectFlags();
        }
        return removed;
    }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() {
        return activeEffects.values();
    }

    /**
     * tickEffects: durations count down (on both sides); on the server regeneration heals every
     * 50 >> level ticks; run-out effects are removed.
     */
    protected void m_21217_() {
        boolean changed = false;
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            MobEffectInstance effect = it.next();
            if (effect.m_19544_() == MobEffects.f_19605_ && !m_9236_().f_46443_) {
                int interval = 50 >> effect.m_19564_();
                if (interval <= 0 || effect.m_19557_() % interval == 0) {
                    m_5634_(1.0F);
                }
            }
            if (!effect.m_19552_()) {
                it.remove();
                changed = true;
            }
        }
        if (changed) {
            updateEffectFlags();
        }
    }

    /** Invisibility shows through the shared invisible flag. */
    private void updateEffectFlags() {
        if (!m_9236_().f_46443_) {
            m_6842_(activeEffects.containsKey(MobEffects.f_19609_));
        }
    }

    // ---- equipment ----

    /** getItemBySlot */
    public abstract ItemStack m_6844_(EquipmentSlot slot);

    /** setItemSlot */
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    /** swing: starts the arm swing animation. */
    public void m_6674_(InteractionHand hand) {
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) {
            this.f_20913_ = -1;
            this.f_20911_ = true;
            this.f_20912_ = hand;
        }
    }

    // ---- sight ----

    /** hasLineOfSight: no block's collision shape between the two eyes (within 128 blocks). */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) {
            return false;
        }
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        if (to.m_82557_(from) > 128.0 * 128.0) {
            return false;
        }
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    // ---- sleep ----

    /** isSleeping */
    public boolean m_5803_() {
        return sleepingPos != null;
    }

    /** getSleepingPos */
    public Optional<BlockPos> m_21257_() {
        return Optional.ofNullable(sleepingPos);
    }

    /** startSleeping: lies down on the bed. */
    public void m_5802_(BlockPos pos) {
        this.sleepingPos = pos;
        m_20124_(Pose.SLEEPING);
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5);
        m_20334_(0.0, 0.0, 0.0);
    }

    /** stopSleeping */
    public void m_5796_() {
        this.sleepingPos = null;
        m_20124_(Pose.STANDING);
    }

    // ---- rotation ----

    @Override
    public float m_6080_() {
        return f_20885_;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.f_20885_ = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        this.f_20883_ = yBodyRot;
    }

    @Override
    protected float m_6380_(Pose pose, EntityDimensions dimensions) {
        return m_6431_(pose, dimensions);
    }

    /** getStandingEyeHeight */
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    // ---- ticking and movement ----

    /** setSpeed */
    public void m_7910_(float speed) {
        this.speed = speed;
    }

    /**
     * tick: base tick, then the AI and movement step. A moving body faces its yaw; the head
     * stays within 75 degrees of the body.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
        double dx = m_20185_() - f_19854_;
        double dz = m_20189_() - f_19856_;
        if (dx * dx + dz * dz > 0.0025) {
            f_20883_ = m_146908_();
        }
        float headOffset = wrapDegrees(f_20885_ - f_20883_);
        if (Math.abs(headOffset) > 75.0F) {
            f_20883_ = f_20885_ - Math.signum(headOffset) * 75.0F;
        }
        if (f_20911_) {
            if (++f_20913_ >= 6) {
                f_20913_ = 0;
                f_20911_ = false;
            }
        }
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (f_20916_ > 0) {
            --f_20916_;
        }
        if (f_19802_ > 0) {
            --f_19802_;
        }
        if (m_21224_() && !m_213877_()) {
            m_6153_();
        }
        m_21217_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
    }

    /**
     * lerpTo: the new position and rotation are reached over the given ticks during aiStep, so
     * a client twin shows the step from last tick's position to this one.
     */
    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYRot = yRot;
        this.lerpXRot = xRot;
        this.lerpSteps = steps;
    }

    @Override
    public void m_6541_(float yHeadRot, int steps) {
        this.lerpYHeadRot = yHeadRot;
        this.lerpHeadSteps = steps;
    }

    /** aiStep: the server runs the AI; whoever controls the entity moves it; others follow their lerp. */
    public void m_8107_() {
        if (lerpSteps > 0) {
            double x = m_20185_() + (lerpX - m_20185_()) / lerpSteps;
            double y = m_20186_() + (lerpY - m_20186_()) / lerpSteps;
            double z = m_20189_() + (lerpZ - m_20189_()) / lerpSteps;
            m_146922_(m_146908_() + wrapDegrees(lerpYRot - m_146908_()) / lerpSteps);
            m_146926_(m_146909_() + (lerpXRot - m_146909_()) / lerpSteps);
            --lerpSteps;
            m_6034_(x, y, z);
        }
        if (lerpHeadSteps > 0) {
            f_20885_ += wrapDegrees(lerpYHeadRot - f_20885_) / lerpHeadSteps;
            --lerpHeadSteps;
        }
        if (m_21224_()) {
            f_20902_ = 0.0F;
            f_20900_ = 0.0F;
        } else if (!m_9236_().f_46443_) {
            m_6140_();
        }
        if (m_6109_()) {
            m_7023_(new Vec3(f_20900_, 0.0, f_20902_));
        }
    }

    /** serverAiStep: plain living entities have no AI. */
    protected void m_6140_() {
    }

    /** isControlledByLocalInstance: server entities move on the server. */
    public boolean m_6109_() {
        return !m_9236_().f_46443_;
    }

    /** onClimbable: the stand-in's blocks have no ladders or vines. */
    public boolean m_6147_() {
        return false;
    }

    /** setZza: forward input */
    public void m_21564_(float zza) {
        this.f_20902_ = zza;
    }

    /**
     * travel: walking physics of the host: the input accelerates along the facing, gravity pulls
     * down, the motion moves the entity through blocks' collision shapes (up a wall it climbs),
     * friction slows it.
     */
    public void m_7023_(Vec3 input) {
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        float acceleration = m_20096_() ? speed * (0.21600002F / (friction * friction * friction)) : 0.02F;
        double length = input.m_82553_();
        Vec3 motion = m_20184_();
        if (length > 1.0E-7) {
            double scale = (length > 1.0 ? 1.0 / length : 1.0) * acceleration;
            double ix = input.f_82479_ * scale;
            double iz = input.f_82481_ * scale;
            double sin = Math.sin(Math.toRadians(m_146908_()));
            double cos = Math.cos(Math.toRadians(m_146908_()));
            motion = new Vec3(motion.f_82479_ + ix * cos - iz * sin, motion.f_82480_, motion.f_82481_ + iz * cos + ix * sin);
            m_20256_(motion);
        }
        m_6478_(m_20184_());
        motion = m_20184_();
        // pressed against a wall it can climb, it goes up
        double dy = f_19862_ && m_6147_() ? 0.2 : motion.f_82480_;
        if (!m_20068_()) {
            dy -= 0.08;
        }
        m_20334_(motion.f_82479_ * friction, dy * 0.98, motion.f_82481_ * friction);
    }
}
