// Stand-in of the host's InteractionResult (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
