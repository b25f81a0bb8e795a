// Stand-in of the host's SoundSource (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER,
    MUSIC,
    BLOCKS,
    HOSTILE,
    NEUTRAL
}
