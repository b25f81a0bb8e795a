// Stand-in of the host's SpawnGroupData (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
