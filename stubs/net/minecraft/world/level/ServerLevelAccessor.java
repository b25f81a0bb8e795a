// Stand-in of the host's ServerLevelAccessor (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    /** getLevel(). */
    ServerLevel m_6018_();
}
