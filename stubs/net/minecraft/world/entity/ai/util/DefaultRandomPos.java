// Stand-in of the host's DefaultRandomPos (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Random places a mob can stand on (free block, solid block below) near it: of ten tries, the
 * one the mob values most, or null when none fits.
 */
public class DefaultRandomPos {
    /** getPos */
    public static Vec3 m_148403_(PathfinderMob mob, int horizontalRange, int verticalRange) {
        return pick(mob, horizontalRange, verticalRange, null);
    }

    /** getPosAway: only places on the far side of the mob from the given point. */
    public static Vec3 m_148407_(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 awayFrom) {
        return pick(mob, horizontalRange, verticalRange, mob.m_20182_().m_82546_(awayFrom));
    }

    private static Vec3 pick(PathfinderMob mob, int horizontalRange, int verticalRange, Vec3 direction) {
        RandomSource random = mob.m_217043_();
        Level level = mob.m_9236_();
        BlockPos best = null;
        float bestValue = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 10; i++) {
            int dx = random.m_188503_(2 * horizontalRange + 1) - horizontalRange;
            int dy = random.m_188503_(2 * verticalRange + 1) - verticalRange;
            int dz = random.m_188503_(2 * horizontalRange + 1) - horizontalRange;
            if (direction != null && dx * direction.f_82479_ + dz * direction.f_82481_ < 0.0) {
                dx = -dx;
                dz = -dz;
            }
            BlockPos pos = mob.m_20183_().m_7918_(dx, dy, dz);
            if (!standable(level, pos)) {
                continue;
            }
            float value = mob.m_5610_(pos, level);
            if (value > bestValue) {
                bestValue = value;
                best = pos;
            }
        }
        return best == null ? null : new Vec3(best.m_123341_() + 0.5, best.m_123342_(), best.m_123343_() + 0.5);
    }

    private static boolean standable(Level level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_() && level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()
                && !level.m_8055_(below).m_60812_(level, below).m_83281_();
    }
}
