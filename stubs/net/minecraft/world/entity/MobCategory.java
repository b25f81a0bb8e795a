// Stand-in of the host's MobCategory (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    MISC
}
