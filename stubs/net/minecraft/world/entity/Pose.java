// Stand-in of the host's Pose (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    SLEEPING,
    CROUCHING,
    DYING
}
