// Stand-in of the host's NearestAttackableTargetGoal (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/** Every ~10 ticks looks for the nearest attackable entity of a class within follow range. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected final int f_26049_;
    protected LivingEntity f_26050_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.f_26048_ = targetType;
        this.f_26049_ = m_186073_(10);
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) {
            return false;
        }
        m_26073_();
        return f_26050_ != null;
    }

    /** findTarget: the nearest candidate the mob may attack (and see, if it must). */
    protected void m_26073_() {
        double range = m_7623_();
        f_26050_ = null;
        double best = Double.MAX_VALUE;
        List<? extends LivingEntity> candidates;
        if (f_26048_ == Player.class || Player.class.isAssignableFrom(f_26048_)) {
            candidates = f_26135_.m_9236_().m_6907_();
        } else {
            candidates = f_26135_.m_9236_().m_6443_(f_26048_, f_26135_.m_20191_().m_82400_(range), e -> true);
        }
        for (LivingEntity candidate : candidates) {
            if (!f_26048_.isInstance(candidate) || !m_26150_(f_26135_, candidate)) {
                continue;
            }
            double distance = f_26135_.m_20280_(candidate);
            if (distance > range * range || distance >= best) {
                continue;
            }
            if (f_26136_ && !f_26135_.m_142582_(candidate)) {
                continue;
            }
            best = distance;
            f_26050_ = candidate;
        }
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
        super.m_8056_();
    }
}
