// Stand-in of the host's AnimationState (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

/** A running animation: when it started (in ms of entity age) and how long it has played. */
public class AnimationState {
    private static final long STOPPED = Long.MAX_VALUE;

    private long lastTime = STOPPED;
    private long accumulatedTime;

    /** start */
    public void m_216977_(int tickCount) {
        this.lastTime = (long) tickCount * 1000L / 20L;
        this.accumulatedTime = 0L;
    }

    /** startIfStopped */
    public void m_216982_(int tickCount) {
        if (!m_216984_()) {
            m_216977_(tickCount);
        }
    }

    /** animateWhen */
    public void m_246184_(boolean condition, int tickCount) {
        if (condition) {
            m_216982_(tickCount);
        } else {
            m_216973_();
        }
    }

    /** stop */
    public void m_216973_() {
        this.lastTime = STOPPED;
    }

    /** updateTime: advances by the age passed since the last update, times the speed. */
    public void m_216974_(float ageInTicks, float speed) {
        if (m_216984_()) {
            long now = (long) Math.floor(ageInTicks * 1000.0F / 20.0F);
            this.accumulatedTime += (long) ((now - lastTime) * speed);
            this.lastTime = now;
        }
    }

    /** getAccumulatedTime */
    public long m_216981_() {
        return accumulatedTime;
    }

    /** isStarted */
    public boolean m_216984_() {
        return lastTime != STOPPED;
    }
}
