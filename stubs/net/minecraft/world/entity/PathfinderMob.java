// Stand-in of the host's PathfinderMob (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

/** A mob that picks where to walk by the value of places. */
public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** getWalkTargetValue: all places are alike by default. */
    public float m_5610_(BlockPos pos, LevelReader level) {
        return 0.0F;
    }
}
