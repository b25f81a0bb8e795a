// Stand-in of the host's Entity (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A thing in a level: id, UUID, position and rotation (with last tick's values), motion, a box
 * from its type's dimensions, synched data, tags, Forge persistent data and removal.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<Component>> DATA_CUSTOM_NAME = SynchedEntityData.m_135353_(Entity.class, new EntityDataSerializer<>() { });
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Pose> DATA_POSE = SynchedEntityData.m_135353_(Entity.class, new EntityDataSerializer<>() { });
    private static final int FLAG_SHIFT_KEY_DOWN = 1;
    private static final int FLAG_INVISIBLE = 5;
    private static final int FLAG_GLOWING = 6;

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_;
    private Level level;
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private BlockPos blockPosition;
    private Vec3 deltaMovement = new Vec3(0.0, 0.0, 0.0);
    private float yRot;
    private float xRot;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public float f_19859_;
    public float f_19860_;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround;
    public boolean f_19862_;
    public boolean f_19863_;
    public float f_19789_;
    public int f_19797_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private RemovalReason removalReason;
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;
    private boolean invulnerable;
    private float maxUpStep;
    private int portalCooldown;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19820_ = new UUID(f_19796_.m_188505_() & ~0xF000L | 0x4000L, f_19796_.m_188505_() & 0x3FFFFFFFFFFFFFFFL | Long.MIN_VALUE);
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        f_19804_.m_135372_(DATA_CUSTOM_NAME, Optional.empty());
        f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        f_19804_.m_135372_(DATA_POSE, Pose.STANDING);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
        this.eyeHeight = m_6380_(Pose.STANDING, dimensions);
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** onSyncedDataUpdated */
    public void m_7350_(EntityDataAccessor<?> accessor) {
        if (DATA_POSE.equals(accessor)) {
            m_6210_();
        }
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    // ---- identity ----

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** setId: a client copy takes the network id of the server entity it shows. */
    public void m_20234_(int id) {
        this.id = id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return f_19820_;
    }

    /** setUUID */
    public void m_20084_(UUID uuid) {
        this.f_19820_ = uuid;
    }

    /** getType (raw, so a mod may pass it back to its own constructor) */
    @SuppressWarnings("rawtypes")
    public EntityType m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** setLevel */
    public void m_284535_(Level level) {
        this.level = level;
    }

    /** getServer */
    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }

    /** getRandom */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** damageSources */
    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    // ---- name ----

    /** getName: the custom name, else the type's name. */
    public Component m_7755_() {
        Component custom = m_7770_();
        return custom != null ? custom : type.m_20676_();
    }

    /** getDisplayName */
    public Component m_5446_() {
        return m_7755_();
    }

    /** sendSystemMessage: plain entities have no one to tell. */
    public void m_213846_(Component message) {
    }

    /** setCustomName */
    public void m_6593_(Component name) {
        f_19804_.m_135381_(DATA_CUSTOM_NAME, Optional.ofNullable(name));
    }

    /** getCustomName */
    public Component m_7770_() {
        return f_19804_.m_135370_(DATA_CUSTOM_NAME).orElse(null);
    }

    /** setCustomNameVisible: the stand-in draws names from the custom name alone. */
    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    private boolean customNameVisible;

    /** isCustomNameVisible */
    public boolean m_20151_() {
        return customNameVisible;
    }

    // ---- position ----

    /** getX */
    public double m_20185_() {
        return position.f_82479_;
    }

    /** getY */
    public double m_20186_() {
        return position.f_82480_;
    }

    /** getZ */
    public double m_20189_() {
        return position.f_82481_;
    }

    /** position */
    public Vec3 m_20182_() {
        return position;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return blockPosition;
    }

    /** getBlockX */
    public int m_146903_() {
        return blockPosition.m_123341_();
    }

    /** getBlockY */
    public int m_146904_() {
        return blockPosition.m_123342_();
    }

    /** getBlockZ */
    public int m_146907_() {
        return blockPosition.m_123343_();
    }

    /** chunkPosition */
    public ChunkPos m_146902_() {
        return new ChunkPos(blockPosition);
    }

    /** getEyeY */
    public double m_20188_() {
        return position.f_82480_ + eyeHeight;
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    /** getEyePosition(partialTick) */
    public Vec3 m_20299_(float partialTick) {
        double x = f_19854_ + (m_20185_() - f_19854_) * partialTick;
        double y = f_19855_ + (m_20186_() - f_19855_) * partialTick + eyeHeight;
        double z = f_19856_ + (m_20189_() - f_19856_) * partialTick;
        return new Vec3(x, y, z);
    }

    /** getPosition(partialTick): between last tick's and this tick's position. */
    public Vec3 m_20318_(float partialTick) {
        double x = f_19854_ + (m_20185_() - f_19854_) * partialTick;
        double y = f_19855_ + (m_20186_() - f_19855_) * partialTick;
        double z = f_19856_ + (m_20189_() - f_19856_) * partialTick;
        return new Vec3(x, y, z);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.m_20343_(x, y, z);
        this.bb = dimensions.m_20384_(x, y, z);
    }

    /** setPosRaw */
    public void m_20343_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.blockPosition = BlockPos.m_274561_(x, y, z);
    }

    /** moveTo: position, rotation and last tick's values all at once. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        m_146867_();
    }

    /** moveTo(x, y, z) */
    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    /** moveTo(pos, yRot, xRot): onto the middle of the block. */
    public void m_20035_(BlockPos pos, float yRot, float xRot) {
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, xRot);
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    /** lerpTo: where the server says the entity is now (plain entities jump there). */
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        m_6034_(x, y, z);
        m_146922_(yRot % 360.0F);
        m_146926_(xRot % 360.0F);
    }

    /** lerpHeadTo: plain entities have no separate head. */
    public void m_6541_(float yHeadRot, int steps) {
        m_5616_(yHeadRot);
    }

    /** setOldPosAndRot */
    public void m_146867_() {
        this.f_19854_ = m_20185_();
        this.f_19855_ = m_20186_();
        this.f_19856_ = m_20189_();
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    // ---- rotation ----

    /** getYRot */
    public float m_146908_() {
        return yRot;
    }

    /** getXRot */
    public float m_146909_() {
        return xRot;
    }

    /** setYRot */
    public void m_146922_(float yRot) {
        if (!Float.isFinite(yRot)) {
            throw new IllegalStateException("Invalid entity rotation: " + yRot);
        }
        this.yRot = yRot;
    }

    /** setXRot */
    public void m_146926_(float xRot) {
        if (!Float.isFinite(xRot)) {
            throw new IllegalStateException("Invalid entity rotation: " + xRot);
        }
        this.xRot = xRot;
    }

    /** getYHeadRot: plain entities have no separate head. */
    public float m_6080_() {
        return 0.0F;
    }

    /** setYHeadRot */
    public void m_5616_(float yHeadRot) {
    }

    /** setYBodyRot */
    public void m_5618_(float yBodyRot) {
    }

    /** getViewVector */
    public Vec3 m_20252_(float partialTick) {
        return m_20171_(m_5686_(partialTick), m_5675_(partialTick));
    }

    /** getLookAngle */
    public Vec3 m_20154_() {
        return m_20171_(xRot, yRot);
    }

    /** getViewXRot */
    public float m_5686_(float partialTick) {
        return partialTick == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partialTick;
    }

    /** getViewYRot */
    public float m_5675_(float partialTick) {
        return partialTick == 1.0F ? yRot : f_19859_ + (yRot - f_19859_) * partialTick;
    }

    /** calculateViewVector */
    protected final Vec3 m_20171_(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** getDirection: the horizontal direction faced. */
    public Direction m_6350_() {
        int quarter = (int) Math.floor(yRot / 90.0F + 0.5F) & 3;
        return switch (quarter) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    /** lookAt: turns to face the point from the given anchor. */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : position;
        double dx = target.f_82479_ - from.f_82479_;
        double dy = target.f_82480_ - from.f_82480_;
        double dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        m_146926_(wrapDegrees((float) (-(Math.atan2(dy, horizontal) * 180.0F / Math.PI))));
        m_146922_(wrapDegrees((float) (Math.atan2(dz, dx) * 180.0F / Math.PI) - 90.0F));
        m_5616_(yRot);
        f_19860_ = xRot;
        f_19859_ = yRot;
    }

    protected static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    // ---- motion ----

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** setDeltaMovement(x, y, z) */
    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return f_19804_.m_135370_(DATA_NO_GRAVITY);
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity);
    }

    /** setMaxUpStep */
    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    /**
     * move: shifts the entity by the motion unless a block's collision shape is in the way. Each
     * axis is tried on its own; a blocked horizontal axis sets horizontalCollision, a blocked
     * downward move puts the entity on the ground. Blocks of at most maxUpStep are stepped onto.
     */
    public void m_6478_(Vec3 motion) {
        double dx = motion.f_82479_;
        double dy = motion.f_82480_;
        double dz = motion.f_82481_;
        double x = m_20185_();
        double y = m_20186_();
        double z = m_20189_();
        boolean blockedY = false;
        if (dy != 0.0) {
            if (fits(x, y + dy, z)) {
                y += dy;
            } else {
                blockedY = true;
                if (dy < 0.0) {
                    y = Math.floor(y + dy) + 1.0;
                    if (!fits(x, y, z)) {
                        y = m_20186_();
                    }
                }
            }
        }
        boolean blockedX = false;
        boolean blockedZ = false;
        if (dx != 0.0) {
            if (fits(x + dx, y, z)) {
                x += dx;
            } else if (maxUpStep > 0.0F && onGround && fits(x + dx, Math.floor(y) + 1.0, z) && Math.floor(y) + 1.0 - y <= maxUpStep) {
                x += dx;
                y = Math.floor(y) + 1.0;
            } else {
                blockedX = true;
            }
        }
        if (dz != 0.0) {
            if (fits(x, y, z + dz)) {
                z += dz;
            } else if (maxUpStep > 0.0F && onGround && fits(x, Math.floor(y) + 1.0, z + dz) && Math.floor(y) + 1.0 - y <= maxUpStep) {
                z += dz;
                y = Math.floor(y) + 1.0;
            } else {
                blockedZ = true;
            }
        }
        m_6034_(x, y, z);
        this.f_19862_ = blockedX || blockedZ;
        this.f_19863_ = blockedY;
        boolean wasOnGround = onGround;
        this.onGround = (blockedY && dy < 0.0) || (dy == 0.0 && !fits(x, y - 0.01, z));
        if (onGround) {
            if (!wasOnGround || f_19789_ > 0.0F) {
                m_7840_(f_19789_);
            }
        } else if (dy < 0.0) {
            f_19789_ -= (float) dy;
        }
        if (blockedX || blockedZ || blockedY) {
            m_20334_(blockedX ? 0.0 : deltaMovement.f_82479_, blockedY ? 0.0 : deltaMovement.f_82480_, blockedZ ? 0.0 : deltaMovement.f_82481_);
        }
        m_20101_();
    }

    /** checkInsideBlocks: every block the box is inside is told (portals act on it). */
    protected void m_20101_() {
        double halfWidth = dimensions.f_20377_ / 2.0 - 1.0E-7;
        int minX = (int) Math.floor(m_20185_() - halfWidth);
        int maxX = (int) Math.floor(m_20185_() + halfWidth);
        int minY = (int) Math.floor(m_20186_() + 1.0E-7);
        int maxY = (int) Math.floor(m_20186_() + Math.max(dimensions.f_20378_ - 1.0E-7, 1.0E-7));
        int minZ = (int) Math.floor(m_20189_() - halfWidth);
        int maxZ = (int) Math.floor(m_20189_() + halfWidth);
        for (int bx = minX; bx <= maxX; bx++) {
            for (int by = minY; by <= maxY; by++) {
                for (int bz = minZ; bz <= maxZ; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.m_8055_(pos);
                    state.m_60734_().m_7892_(state, level, pos, this);
                    if (m_213877_()) {
                        return;
                    }
                }
            }
        }
    }

    /** Landing after a fall of the given height (checkFallDamage's end); plain entities just reset it. */
    protected void m_7840_(float fallDistance) {
        this.f_19789_ = 0.0F;
    }

    /** Whether the box at that position touches no block collision shape. */
    private boolean fits(double x, double y, double z) {
        double halfWidth = dimensions.f_20377_ / 2.0 - 1.0E-4;
        int minX = (int) Math.floor(x - halfWidth);
        int maxX = (int) Math.floor(x + halfWidth);
        int minY = (int) Math.floor(y + 1.0E-4);
        int maxY = (int) Math.floor(y + Math.max(dimensions.f_20378_, 1.0E-3) - 1.0E-4);
        int minZ = (int) Math.floor(z - halfWidth);
        int maxZ = (int) Math.floor(z + halfWidth);
        for (int bx = minX; bx <= maxX; bx++) {
            for (int by = minY; by <= maxY; by++) {
                for (int bz = minZ; bz <= maxZ; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    // ---- size ----

    /** getBoundingBox */
    public AABB m_20191_() {
        return bb;
    }

    /** getBbWidth */
    public float m_20205_() {
        return dimensions.f_20377_;
    }

    /** getBbHeight */
    public float m_20206_() {
        return dimensions.f_20378_;
    }

    /** getDimensions: by default the type's, whatever the pose. */
    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    /** getEyeHeight */
    public float m_20192_() {
        return eyeHeight;
    }

    /** getEyeHeight(pose, dimensions): the host's hook, 85% of the height. */
    protected float m_6380_(Pose pose, EntityDimensions dimensions) {
        return dimensions.f_20378_ * 0.85F;
    }

    /** refreshDimensions: the box and eye height follow the pose. */
    public void m_6210_() {
        Pose pose = m_20089_();
        this.dimensions = m_6972_(pose);
        this.eyeHeight = m_6380_(pose, dimensions);
        this.bb = dimensions.m_20384_(m_20185_(), m_20186_(), m_20189_());
    }

    /** getPose */
    public Pose m_20089_() {
        return f_19804_.m_135370_(DATA_POSE);
    }

    /** setPose */
    public void m_20124_(Pose pose) {
        f_19804_.m_135381_(DATA_POSE, pose);
    }

    // ---- distances ----

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** distanceToSqr(entity) */
    public double m_20280_(Entity other) {
        return m_20238_(other.m_20182_());
    }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x;
        double dy = m_20186_() - y;
        double dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceToSqr(vec) */
    public double m_20238_(Vec3 pos) {
        return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    // ---- flags ----

    protected boolean m_20291_(int flag) {
        return (f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & (1 << flag)) != 0;
    }

    protected void m_20115_(int flag, boolean set) {
        byte flags = f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (set ? flags | (1 << flag) : flags & ~(1 << flag)));
    }

    /** isInvisible */
    public boolean m_20145_() {
        return m_20291_(FLAG_INVISIBLE);
    }

    /** setInvisible */
    public void m_6842_(boolean invisible) {
        m_20115_(FLAG_INVISIBLE, invisible);
    }

    /** setGlowingTag */
    public void m_146915_(boolean glowing) {
        m_20115_(FLAG_GLOWING, glowing);
    }

    /** isShiftKeyDown */
    public boolean m_6144_() {
        return m_20291_(FLAG_SHIFT_KEY_DOWN);
    }

    /** setShiftKeyDown */
    public void m_20260_(boolean down) {
        m_20115_(FLAG_SHIFT_KEY_DOWN, down);
    }

    /** isInvulnerable */
    public boolean m_20147_() {
        return invulnerable;
    }

    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    // ---- tags and persistent data ----

    /** getTags */
    public Set<String> m_19880_() {
        return tags;
    }

    /** addTag */
    public boolean m_20049_(String tag) {
        return tags.size() < 1024 && tags.add(tag);
    }

    /** removeTag */
    public boolean m_20137_(String tag) {
        return tags.remove(tag);
    }

    /** Forge: data kept with the entity (saved under "ForgeData"). */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    // ---- saving ----

    /** saveWithoutId: position, rotation, UUID, tags and Forge data, then the subclass's data. */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("PosX", m_20185_());
        tag.m_128347_("PosY", m_20186_());
        tag.m_128347_("PosZ", m_20189_());
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128356_("UUIDMost", f_19820_.getMostSignificantBits());
        tag.m_128356_("UUIDLeast", f_19820_.getLeastSignificantBits());
        CompoundTag tagsTag = new CompoundTag();
        for (String t : tags) {
            tagsTag.m_128379_(t, true);
        }
        tag.m_128365_("Tags", tagsTag);
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.m_6426_());
        }
        m_7380_(tag);
        return tag;
    }

    /** load: reads back what saveWithoutId wrote. */
    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        this.f_19789_ = tag.m_128457_("FallDistance");
        if (tag.m_128441_("UUIDMost")) {
            this.f_19820_ = new UUID(tag.m_128454_("UUIDMost"), tag.m_128454_("UUIDLeast"));
        }
        tags.clear();
        tags.addAll(tag.m_128469_("Tags").m_128431_());
        if (tag.m_128441_("ForgeData")) {
            this.persistentData = tag.m_128469_("ForgeData").m_6426_();
        }
        m_7378_(tag);
    }

    /** addAdditionalSaveData */
    protected void m_7380_(CompoundTag tag) {
    }

    /** readAdditionalSaveData */
    protected void m_7378_(CompoundTag tag) {
    }

    // ---- life ----

    /** tick */
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick: remembers last tick's position and rotation, counts ticks; far below the world it is gone. */
    public void m_6075_() {
        m_146867_();
        this.f_19797_++;
        if (portalCooldown > 0) {
            --portalCooldown;
        }
        if (m_20186_() < level.m_141937_() - 64) {
            m_6088_();
        }
    }

    /** setPortalCooldown: 300 ticks before a portal takes the entity again. */
    public void m_20091_() {
        this.portalCooldown = 300;
    }

    /** isOnPortalCooldown */
    public boolean m_20092_() {
        return portalCooldown > 0;
    }

    /** onBelowWorld */
    protected void m_6088_() {
        m_146870_();
    }

    /** isAlive */
    public boolean m_6084_() {
        return !m_213877_();
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removalReason != null;
    }

    /** discard */
    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /** kill */
    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    /** remove */
    public void m_142687_(RemovalReason reason) {
        m_142467_(reason);
    }

    /** setRemoved: the level drops removed entities from its lists. */
    public void m_142467_(RemovalReason reason) {
        if (this.removalReason == null) {
            this.removalReason = reason;
        }
    }

    /** Forge: called by the level once the entity is in it. */
    public void onAddedToWorld() {
    }

    /** Forge: called by the level once the entity has left it. */
    public void onRemovedFromWorld() {
    }

    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** isInvulnerableTo */
    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.m_276093_(DamageTypes.f_268724_) && !(source.m_7639_() instanceof Player player && player.m_7500_());
    }

    /** spawnAtLocation: drops the stack as an item entity at the entity's feet. */
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    /** The spawn packet for a client; the stand-in mirrors entities directly instead. */
    public Packet<ClientGamePacketListener> m_5654_() {
        throw new UnsupportedOperationException("stand-in: entities reach the client by mirroring, not by spawn packets");
    }

    /** isInWater: the stand-in's flat worlds have no fluids on entities. */
    public boolean m_20069_() {
        return false;
    }

    /** getMyRidingOffset */
    public double m_6049_() {
        return 0.0;
    }

    /** getSoundSource */
    public SoundSource m_5720_() {
        return SoundSource.NEUTRAL;
    }

    /** playSound: at the entity, heard by all nearby. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    /** isInLava */
    public boolean m_20077_() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format("%.2f", m_20185_())
                + ", y=" + String.format("%.2f", m_20186_()) + ", z=" + String.format("%.2f", m_20189_()) + "]";
    }

    /** Why an entity left its level. */
    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
