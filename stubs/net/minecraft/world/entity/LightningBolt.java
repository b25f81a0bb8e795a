// Stand-in of the host's LightningBolt (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/** A strike: thunder on its first tick, 5 damage to entities within 3 blocks unless visual only, gone after 3 ticks. */
public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    /** setVisualOnly */
    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (life == 2 && !m_9236_().f_46443_) {
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvent.m_262824_(new ResourceLocation("entity.lightning_bolt.thunder")),
                    SoundSource.MASTER, 10000.0F, 0.8F + f_19796_.m_188501_() * 0.2F);
            if (!visualOnly) {
                for (Entity entity : m_9236_().m_6249_(this, m_20191_().m_82400_(3.0), Entity::m_6084_)) {
                    entity.m_6469_(m_269291_().m_269548_(), 5.0F);
                }
            }
        }
        --life;
        if (life < 0 && !m_9236_().f_46443_) {
            m_146870_();
        }
    }
}
