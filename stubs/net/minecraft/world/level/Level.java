// Stand-in of the host's Level (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * One level: its blocks, its entities and its clock.
 *
 * Blocks: unset positions are the ground of the level's generator from y = -64 up, and air above;
 * every position set since is kept in a map. The overworld's ground is bedrock at -64, stone from -63
 * to -61 and grass_block at -60. Build height is -64 to 320 in every dimension. A client level made
 * with Level(Level) shows the blocks, clock, rules and difficulty of the server level it mirrors and
 * keeps only its own entities.
 */
public class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    public static final ResourceKey<Level> f_46430_ = key("the_end");

    private static final int MIN_Y = -64;
    private static final int MAX_Y = 320;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();

    private final ResourceKey<Level> dimension;
    /** The generator of the level's dimension file (its biome_source or settings.biome names the biomes); null for the overworld. */
    public final JsonObject generator;
    private final List<BlockState> ground;
    private final Level mirrored;
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private long gameTime;
    private long dayTime;
    private float rainLevel;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, JsonObject generator) {
        this.dimension = dimension;
        this.generator = generator;
        this.ground = ground(generator);
        this.f_46443_ = isClientSide;
        this.mirrored = null;
        this.blocks = new HashMap<>();
        this.blockEntities = new HashMap<>();
    }

    /** A client-side level showing the blocks and clock of the given (server) level. */
    protected Level(Level mirrored) {
        this.dimension = mirrored.dimension;
        this.generator = mirrored.generator;
        this.ground = mirrored.ground;
        this.f_46443_ = true;
        this.mirrored = mirrored;
        this.blocks = mirrored.blocks;
        this.blockEntities = mirrored.blockEntities;
    }

    /** The server level a client level shows; null for a server level. */
    public Level mirroredLevel() {
        return mirrored;
    }

    /**
     * The ground a generator gives from y = -64 up: a flat generator's layers (none: an empty void, as
     * on the host), else the overworld's, which stands in for the noise generator with the overworld's
     * settings (the stand-in's plain replacement of noise terrain, at the overworld's coordinates).
     */
    private static List<BlockState> ground(JsonObject generator) {
        if (generator == null || generator.get("type").getAsString().equals("minecraft:noise")
                && generator.get("settings").getAsString().equals("minecraft:overworld")) {
            BlockState stone = Blocks.f_50069_.m_49966_();
            return List.of(Blocks.f_50752_.m_49966_(), stone, stone, stone, Blocks.f_50440_.m_49966_());
        }
        if (!generator.get("type").getAsString().equals("minecraft:flat")) {
            throw new IllegalArgumentException("The stand-in has no ground for the generator " + generator);
        }
        List<BlockState> layers = new ArrayList<>();
        for (JsonElement element : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
            JsonObject layer = element.getAsJsonObject();
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(layer.get("block").getAsString()));
            layers.addAll(Collections.nCopies(layer.get("height").getAsInt(), block.m_49966_()));
        }
        return layers;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name));
    }

    // ---- identity and clock ----

    /** dimension(). */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public boolean m_5776_() {
        return f_46443_;
    }

    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    /** getGameTime(). */
    public long m_46467_() {
        return mirrored != null ? mirrored.m_46467_() : gameTime;
    }

    /** getDayTime(). */
    public long m_46468_() {
        return mirrored != null ? mirrored.m_46468_() : dayTime;
    }

    /** Sets this level's game time (the clock a saved world is read back with, or a skip ahead). */
    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /** Sets the time of day. */
    protected void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** One tick of this level's own clock: game time and time of day each advance by one. */
    protected void advanceTime() {
        gameTime++;
        dayTime++;
    }

    /** isNight(): the sky is darkened by 4 or more. */
    public boolean m_46462_() {
        return skyDarken() >= 4;
    }

    /** The host's sky darkening for the time of day: 0 at noon, 11 at midnight (no weather). */
    private int skyDarken() {
        double d0 = m_46468_() / 24000.0 - 0.25;
        d0 -= Math.floor(d0);
        double timeOfDay = (d0 * 2.0 + (0.5 - Math.cos(d0 * Math.PI) / 2.0)) / 3.0;
        double light = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(timeOfDay * Math.PI * 2.0)));
        return (int) ((1.0 - light) * 11.0);
    }

    /** getRainLevel(partialTick): the stand-in has no weather. */
    public float m_46722_(float partialTick) {
        return mirrored != null ? mirrored.m_46722_(partialTick) : rainLevel;
    }

    /** getGameRules(). */
    public GameRules m_46469_() {
        return mirrored != null ? mirrored.m_46469_() : gameRules;
    }

    /** getDifficulty(): a level without a server is on the default, normal. */
    @Override
    public Difficulty m_46791_() {
        return mirrored != null ? mirrored.m_46791_() : Difficulty.NORMAL;
    }

    /** getRandom(). */
    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** damageSources(). */
    public DamageSources m_269111_() {
        return damageSources;
    }

    /** registryAccess(). */
    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    // ---- blocks ----

    @Override
    public int m_141937_() {
        return MIN_Y;
    }

    @Override
    public int m_151558_() {
        return MAX_Y;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        if (y < MIN_Y || y >= MAX_Y) {
            return Blocks.f_50016_.m_49966_();
        }
        BlockState set = blocks.get(pos);
        if (set != null) {
            return set;
        }
        return y - MIN_Y < ground.size() ? ground.get(y - MIN_Y) : Blocks.f_50016_.m_49966_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        int y = pos.m_123342_();
        if (y < MIN_Y || y >= MAX_Y) {
            return false;
        }
        BlockState old = m_8055_(pos);
        if (old == state) {
            return false;
        }
        blocks.put(pos.m_7949_(), state);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                blockEntities.put(pos.m_7949_(), entityBlock.newBlockEntity(pos.m_7949_(), state));
            }
        }
        return true;
    }

    /** setBlockAndUpdate(pos, state). */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** destroyBlock(pos, dropBlock). */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return m_46953_(pos, dropBlock, null);
    }

    /**
     * destroyBlock(pos, dropBlock, breaker): replaces the block with air; with dropBlock, the block's
     * item (when one is registered under the block's id) is dropped as an item entity at the block.
     */
    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (dropBlock && !f_46443_) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
            Item item = id != null ? ForgeRegistries.ITEMS.getValue(id) : null;
            if (item != null) {
                m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, new ItemStack(item)));
            }
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** sendBlockUpdated(pos, old, new, flags): client levels read the server's blocks directly, so nothing is sent. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (type.counts(m_8055_(pos), this, pos)) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    /** canSeeSky(pos): no block with collision above it. */
    @Override
    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_());
    }

    /**
     * getMaxLocalRawBrightness(pos): the larger of the sky light (15 under open sky, less the time
     * of day's darkening) and the block light (each set light-emitting block's level less its
     * distance in blocks).
     */
    @Override
    public int m_46803_(BlockPos pos) {
        int light = m_45527_(pos) ? 15 - skyDarken() : 0;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            int emission = entry.getValue().getLightEmission();
            if (emission > light) {
                BlockPos p = entry.getKey();
                int distance = Math.abs(p.m_123341_() - pos.m_123341_()) + Math.abs(p.m_123342_() - pos.m_123342_())
                        + Math.abs(p.m_123343_() - pos.m_123343_());
                light = Math.max(light, emission - distance);
            }
        }
        return light;
    }

    @Override
    public Holder<Biome> m_204166_(BlockPos pos) {
        return Biome.FOREST;
    }

    /** clip(context): walks the ray block by block and returns the first block shape it enters. */
    @Override
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from;
        Vec3 to = context.to;
        Vec3 delta = to.m_82546_(from);
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int stepX = (int) Math.signum(delta.f_82479_), stepY = (int) Math.signum(delta.f_82480_), stepZ = (int) Math.signum(delta.f_82481_);
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.f_82479_);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.f_82480_);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta.f_82481_);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - from.f_82479_ : from.f_82479_ - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - from.f_82480_ : from.f_82480_ - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - from.f_82481_ : from.f_82481_ - z);
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            VoxelShape shape = context.block == ClipContext.Block.COLLIDER
                    ? state.m_60812_(this, pos)
                    : state.m_60734_().m_5940_(state, this, pos, CollisionContext.m_82749_());
            if (!shape.m_83281_()) {
                AABB box = shape.m_83215_();
                double[] entry = enterTime(from, delta, new AABB(x + box.f_82288_, y + box.f_82289_, z + box.f_82290_,
                        x + box.f_82291_, y + box.f_82292_, z + box.f_82293_));
                if (entry != null) {
                    int axis = (int) entry[1];
                    Direction face = axis < 0 ? facing(delta, true) : face(axis, component(delta, axis) < 0);
                    return new BlockHitResult(from.m_82549_(delta.m_82490_(entry[0])), face, pos, axis < 0);
                }
            }
            if (Math.min(tMaxX, Math.min(tMaxY, tMaxZ)) > 1.0) {
                return BlockHitResult.m_82426_(to, facing(delta, false), BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
            }
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                x += stepX;
                tMaxX += tDeltaX;
            } else if (tMaxY <= tMaxZ) {
                y += stepY;
                tMaxY += tDeltaY;
            } else {
                z += stepZ;
                tMaxZ += tDeltaZ;
            }
        }
    }

    /**
     * When from + t * delta enters the box for t in 0..1: {t, axis of the face crossed (0 x, 1 y,
     * 2 z), or -1 when the ray starts inside}; null when it never does.
     */
    private static double[] enterTime(Vec3 from, Vec3 delta, AABB box) {
        double tMin = 0.0, tMax = 1.0;
        int axis = -1;
        double[] lo = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] hi = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (int i = 0; i < 3; i++) {
            double o = component(from, i);
            double d = component(delta, i);
            if (Math.abs(d) < 1.0E-12) {
                if (o < lo[i] || o > hi[i]) {
                    return null;
                }
            } else {
                double t1 = (lo[i] - o) / d;
                double t2 = (hi[i] - o) / d;
                if (Math.min(t1, t2) > tMin) {
                    tMin = Math.min(t1, t2);
                    axis = i;
                }
                tMax = Math.min(tMax, Math.max(t1, t2));
            }
        }
        return tMin <= tMax ? new double[] {tMin, axis} : null;
    }

    private static double component(Vec3 v, int axis) {
        return axis == 0 ? v.f_82479_ : axis == 1 ? v.f_82480_ : v.f_82481_;
    }

    /** The face of a block on that axis, on its positive or negative side. */
    private static Direction face(int axis, boolean positive) {
        return axis == 0 ? (positive ? Direction.EAST : Direction.WEST)
                : axis == 1 ? (positive ? Direction.UP : Direction.DOWN) : (positive ? Direction.SOUTH : Direction.NORTH);
    }

    /** The direction along the ray's largest component (or against it). */
    private static Direction facing(Vec3 delta, boolean against) {
        int axis = 0;
        for (int i = 1; i < 3; i++) {
            if (Math.abs(component(delta, i)) > Math.abs(component(delta, axis))) {
                axis = i;
            }
        }
        return face(axis, (component(delta, axis) >= 0) != against);
    }

    // ---- entities ----

    /**
     * addFreshEntity(entity): adds it, and calls its onAddedToWorld(), unless it is removed, an
     * entity with its UUID is already here, or EntityJoinLevelEvent is cancelled.
     */
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) {
            return false;
        }
        for (Entity e : live()) {
            if (e.m_20148_().equals(entity.m_20148_())) {
                return false;
            }
        }
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    /**
     * The entities in this level: those added, not removed since, and still in this level. The
     * others leave the list here, and get onRemovedFromWorld().
     */
    protected List<Entity> live() {
        Iterator<Entity> it = entities.iterator();
        while (it.hasNext()) {
            Entity e = it.next();
            if (e.m_213877_() || e.m_9236_() != this) {
                it.remove();
                e.onRemovedFromWorld();
            }
        }
        return new ArrayList<>(entities);
    }

    /** players(). */
    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity e : live()) {
            if (e instanceof Player p) {
                players.add(p);
            }
        }
        return players;
    }

    /** getPlayerByUUID(uuid). */
    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) {
            if (p.m_20148_().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    /** getNearestPlayer(entity, maxDistance): ignores spectators; a negative distance means any. */
    public Player m_45930_(Entity entity, double maxDistance) {
        return m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), maxDistance, false);
    }

    /**
     * getNearestPlayer(x, y, z, maxDistance, creativeOrSpectatorExcluded): spectators never count,
     * creative players only when the flag is false; a negative distance means any.
     */
    public Player m_45924_(double x, double y, double z, double maxDistance, boolean creativeOrSpectatorExcluded) {
        Player nearest = null;
        double best = -1.0;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || (creativeOrSpectatorExcluded && p.m_7500_())) {
                continue;
            }
            double dx = p.m_20185_() - x, dy = p.m_20186_() - y, dz = p.m_20189_() - z;
            double d = dx * dx + dy * dy + dz * dz;
            if ((maxDistance < 0.0 || d < maxDistance * maxDistance) && (best < 0.0 || d < best)) {
                nearest = p;
                best = d;
            }
        }
        return nearest;
    }

    /** getEntitiesOfClass(type, box): spectators excluded. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> !(e instanceof Player p && p.m_5833_()));
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : live()) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** getEntity(id): null when no entity here has it. */
    public Entity m_6815_(int id) {
        for (Entity e : live()) {
            if (e.m_19879_() == id) {
                return e;
            }
        }
        return null;
    }

    /** getEntities(except, box): spectators excluded. */
    public List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> !(e instanceof Player p && p.m_5833_()));
    }

    /** getEntities(except, box, filter). */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : live()) {
            if (e != except && e.m_20191_().m_82381_(box) && filter.test(e)) {
                found.add(e);
            }
        }
        return found;
    }

    // ---- sounds ----

    /** playSound(except, x, y, z, sound, source, volume, pitch): server and client levels say how. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        throw new UnsupportedOperationException("stand-in: playSound on a level that is neither a ServerLevel nor a ClientLevel");
    }

    /** playSound(except, pos, sound, source, volume, pitch): at the block's centre. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]";
    }
}
