// Stand-in of the host's SpawnPlacements (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

/** Where and when each type may spawn naturally: placement, heightmap and the type's own test. */
public class SpawnPlacements {
    private static final Map<EntityType<?>, Data<?>> DATA_BY_TYPE = new LinkedHashMap<>();

    /** register: once per type. */
    public static <T extends Mob> void m_21754_(EntityType<T> type, Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        if (DATA_BY_TYPE.putIfAbsent(type, new Data<>(placement, heightmap, predicate)) != null) {
            throw new IllegalStateException("Duplicate spawn placement for " + type);
        }
    }

    /** The types with a registered placement, in registration order (for the natural spawner). */
    public static Collection<EntityType<?>> registeredTypes() {
        return Collections.unmodifiableSet(DATA_BY_TYPE.keySet());
    }

    /** getPlacementType */
    public static Type m_21752_(EntityType<?> type) {
        Data<?> data = DATA_BY_TYPE.get(type);
        return data == null ? Type.NO_RESTRICTIONS : data.placement;
    }

    /** getHeightmapType */
    public static Heightmap.Types m_21765_(EntityType<?> type) {
        Data<?> data = DATA_BY_TYPE.get(type);
        return data == null ? Heightmap.Types.MOTION_BLOCKING_NO_LEAVES : data.heightmap;
    }

    /** checkSpawnRules: the type's own test; types without one may spawn anywhere. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean m_217074_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos,
            RandomSource random) {
        Data<T> data = (Data<T>) DATA_BY_TYPE.get(type);
        return data == null || data.predicate.m_217080_(type, level, reason, pos, random);
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        /** test */
        boolean m_217080_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }

    public enum Type {
        ON_GROUND,
        NO_RESTRICTIONS
    }

    private record Data<T extends Entity>(Type placement, Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
    }
}
