// Stand-in of the host's ForgeEventFactory (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ForgeEventFactory {
    /** No mod here changes mob griefing per entity, so the game rule decides. */
    public static boolean getMobGriefingEvent(Level level, Entity entity) {
        return level.m_46469_().m_46207_(GameRules.f_46132_);
    }
}
