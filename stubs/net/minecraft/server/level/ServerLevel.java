// Stand-in of the host's ServerLevel (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * A level of a server. Creating one adds it to its server. The overworld keeps the clock that every
 * level of the server shows (as the host's derived levels do); tick() advances it and ticks each entity.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Set<Long> forcedChunks = new HashSet<>();
    private final List<Spawner> spawners = new ArrayList<>();

    /** generator: that of the level's dimension file, null for the overworld. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, JsonObject generator) {
        super(dimension, false, generator);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.dataFolder(dimension));
        server.addLevel(this);
    }

    /** One game tick: the overworld's clock advances, then every entity in the level ticks once. */
    public void tick() {
        if (m_46472_() == Level.f_46428_) {
            advanceTime();
        }
        for (Entity entity : live()) {
            if (!entity.m_213877_() && entity.m_9236_() == this) {
                entity.m_8119_();
            }
        }
        if (m_46469_().m_46207_(GameRules.f_46134_)) {
            spawnNaturally();
        }
    }

    /** A type the biome modifiers add to this level's biomes' spawn lists, with its weight and group size. */
    public record Spawner(EntityType<?> type, int weight, int minCount, int maxCount) {
    }

    /** What the biome modifiers add to this level's biomes (the stand-in's levels have no other spawns). */
    public void addSpawner(Spawner spawner) {
        spawners.add(spawner);
    }

    /**
     * The natural spawner: each tick, one try per player for a spawner picked by weight, a group of
     * minCount to maxCount, each at a random spot 24 to 48 blocks away on its heightmap that its type's
     * spawn placement allows, while fewer than 70 monsters are in the level.
     */
    private void spawnNaturally() {
        int totalWeight = spawners.stream().mapToInt(Spawner::weight).sum();
        for (ServerPlayer player : m_6907_()) {
            if (totalWeight <= 0) {
                return;
            }
            int i = 0;
            for (int pick = f_46441_.m_188503_(totalWeight); pick >= spawners.get(i).weight(); i++) {
                pick -= spawners.get(i).weight();
            }
            Spawner spawner = spawners.get(i);
            EntityType<?> type = spawner.type();
            for (int n = spawner.minCount() + f_46441_.m_188503_(spawner.maxCount() - spawner.minCount() + 1); n > 0; n--) {
                long monsters = live().stream().filter(e -> e.m_6095_().m_20674_() == MobCategory.MONSTER).count();
                if (monsters >= 70) {
                    return;
                }
                double angle = f_46441_.m_188500_() * 2.0 * Math.PI;
                double distance = 24.0 + f_46441_.m_188500_() * 24.0;
                int x = (int) Math.floor(player.m_20185_() + Math.cos(angle) * distance);
                int z = (int) Math.floor(player.m_20189_() + Math.sin(angle) * distance);
                BlockPos pos = new BlockPos(x, m_6924_(SpawnPlacements.m_21765_(type), x, z), z);
                if (!SpawnPlacements.m_217074_(type, this, MobSpawnType.NATURAL, pos, f_46441_)) {
                    continue;
                }
                Entity entity = type.m_20615_(this);
                entity.m_7678_(x + 0.5, pos.m_123342_(), z + 0.5, f_46441_.m_188501_() * 360.0F, 0.0F);
                if (entity instanceof Mob mob) {
                    mob.m_6518_(this, new DifficultyInstance(m_46791_()), MobSpawnType.NATURAL, null, null);
                }
                m_7967_(entity);
            }
        }
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    private ServerLevel clockLevel() {
        ServerLevel overworld = server.m_129783_();
        return overworld != null ? overworld : this;
    }

    @Override
    public long m_46467_() {
        return clockLevel() == this ? super.m_46467_() : clockLevel().m_46467_();
    }

    @Override
    public long m_46468_() {
        return clockLevel() == this ? super.m_46468_() : clockLevel().m_46468_();
    }

    /** setDayTime(time). */
    public void m_8615_(long time) {
        if (clockLevel() == this) {
            setDayTime(time);
        } else {
            clockLevel().m_8615_(time);
        }
    }

    @Override
    public GameRules m_46469_() {
        return server.m_129900_();
    }

    @Override
    public Difficulty m_46791_() {
        return server.getDifficulty();
    }

    /** getDataStorage(). */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** setChunkForced(x, z, forced): true when that changed the chunk's forced state. */
    public boolean m_8602_(int chunkX, int chunkZ, boolean forced) {
        long key = ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    // ---- entities ----

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : live()) {
            if (e instanceof ServerPlayer p) {
                players.add(p);
            }
        }
        return players;
    }

    /** getEntity(uuid): null when no entity here has it. */
    public Entity m_8791_(UUID uuid) {
        for (Entity e : live()) {
            if (e.m_20148_().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    /** getAllEntities(). */
    public Iterable<Entity> m_8583_() {
        return live();
    }

    /** getEntities(type, filter): the entities of exactly that type that pass the filter. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> List<? extends T> m_143280_(EntityType<T> type, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : live()) {
            if (e.m_6095_() == type && filter.test((T) e)) {
                found.add((T) e);
            }
        }
        return found;
    }

    // ---- effects sent to players ----

    /**
     * sendParticles(type, x, y, z, count, dx, dy, dz, speed): the number of players within 32 blocks,
     * the ones the host sends them to (the stand-in draws no particles).
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        int sentTo = 0;
        for (ServerPlayer p : m_6907_()) {
            if (distanceSqr(p, x, y, z) < 32.0 * 32.0) {
                sentTo++;
            }
        }
        return sentTo;
    }

    /** playSound: a sound packet to every player in hearing range (16 blocks, more when louder), except one. */
    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Holder<SoundEvent> holder = BuiltInRegistries.f_256894_.m_263177_(sound);
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        long seed = f_46441_.m_188505_();
        for (ServerPlayer p : m_6907_()) {
            if (p != except && distanceSqr(p, x, y, z) < range * range) {
                p.f_8906_.m_9829_(new ClientboundSoundPacket(holder, source, x, y, z, volume, pitch, seed));
            }
        }
    }

    private static double distanceSqr(Entity e, double x, double y, double z) {
        double dx = e.m_20185_() - x, dy = e.m_20186_() - y, dz = e.m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }
}
