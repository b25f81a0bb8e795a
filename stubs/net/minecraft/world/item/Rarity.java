// Stand-in of the host's Rarity (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
