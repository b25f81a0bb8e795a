// Stand-in of the host's Monster (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

/** A hostile mob: prefers dark places and spawns only in the dark. */
public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    /** createMonsterAttributes */
    public static AttributeSupplier.Builder m_33035_() {
        return m_21552_().m_22266_(Attributes.f_22281_);
    }

    /**
     * isDarkEnoughToSpawn: open sky lets a monster spawn about half the time at most, and then
     * only where the light (darkened by the time of day) is at most a random 0..7.
     */
    public static boolean m_219009_(ServerLevelAccessor level, BlockPos pos, RandomSource random) {
        if (level.m_45527_(pos) && 15 > random.m_188503_(32)) {
            return false;
        }
        return level.m_46803_(pos) <= random.m_188503_(8);
    }

    @Override
    public float m_5610_(BlockPos pos, LevelReader level) {
        return -level.m_46803_(pos);
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.HOSTILE;
    }
}
