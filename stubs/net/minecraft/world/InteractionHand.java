// Stand-in of the host's InteractionHand (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
