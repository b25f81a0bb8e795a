// Stand-in of the host's Difficulty (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD
}
