// Stand-in of the host's MobSpawnType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL,
    COMMAND,
    SPAWN_EGG,
    EVENT
}
