// Stand-in of the host's PathNavigation (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Straight-line navigation: the mob turns towards the goal (a point or an entity) and walks at
 * its movement speed times the speed modifier, jumping when a block stops it, until it is there.
 */
public class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private Vec3 targetPos;
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /** moveTo(x, y, z, speed) */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.targetPos = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speedModifier = speedModifier;
        return true;
    }

    /** moveTo(entity, speed) */
    public boolean m_5624_(Entity entity, double speedModifier) {
        if (entity == null) {
            return false;
        }
        this.targetEntity = entity;
        this.targetPos = null;
        this.speedModifier = speedModifier;
        return true;
    }

    /** isDone */
    public boolean m_26571_() {
        return targetPos == null && targetEntity == null;
    }

    /** stop */
    public void m_26573_() {
        this.targetPos = null;
        this.targetEntity = null;
        f_26494_.m_21564_(0.0F);
        f_26494_.m_7910_(0.0F);
    }

    /** The point walked to now, or null. */
    protected Vec3 target() {
        if (targetEntity != null) {
            return targetEntity.m_20182_();
        }
        return targetPos;
    }

    /** tick: one step of steering. */
    public void m_7638_() {
        if (targetEntity != null && (targetEntity.m_213877_() || targetEntity.m_9236_() != f_26494_.m_9236_())) {
            m_26573_();
            return;
        }
        Vec3 goal = target();
        if (goal == null) {
            return;
        }
        double dx = goal.f_82479_ - f_26494_.m_20185_();
        double dy = goal.f_82480_ - f_26494_.m_20186_();
        double dz = goal.f_82481_ - f_26494_.m_20189_();
        float width = f_26494_.m_20205_();
        double reach = width > 0.75F ? width / 2.0F : 0.75F - width / 2.0F;
        if (dx * dx + dz * dz < reach * reach && Math.abs(dy) < 1.0) {
            m_26573_();
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float change = yaw - f_26494_.m_146908_();
        change = change % 360.0F;
        if (change >= 180.0F) {
            change -= 360.0F;
        }
        if (change < -180.0F) {
            change += 360.0F;
        }
        change = Math.max(-90.0F, Math.min(90.0F, change));
        f_26494_.m_146922_(f_26494_.m_146908_() + change);
        float speed = (float) (speedModifier * f_26494_.m_21133_(Attributes.f_22279_));
        f_26494_.m_7910_(speed);
        f_26494_.m_21564_(speed);
        if (f_26494_.f_19862_ && f_26494_.m_20096_() && speed > 0.0F) {
            Vec3 motion = f_26494_.m_20184_();
            f_26494_.m_20334_(motion.f_82479_, 0.42, motion.f_82481_);
        }
    }
}
