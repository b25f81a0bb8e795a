// Stand-in of the host's BlockPathTypes (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    WATER
}
