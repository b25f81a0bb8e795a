// Stand-in of the host's WallClimberNavigation (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Straight-line navigation that climbs up walls standing in the way. */
public class WallClimberNavigation extends PathNavigation {
    public WallClimberNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    public void m_7638_() {
        super.m_7638_();
        if (!m_26571_() && f_26494_.f_19862_) {
            Vec3 motion = f_26494_.m_20184_();
            f_26494_.m_20334_(motion.f_82479_, 0.2, motion.f_82481_);
        }
    }
}
