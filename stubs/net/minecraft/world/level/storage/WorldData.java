// Stand-in of the host's WorldData (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.storage;

public interface WorldData {
    /** getLevelName(). */
    String m_5462_();
}
