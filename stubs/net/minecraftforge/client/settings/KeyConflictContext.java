// Stand-in of the host's KeyConflictContext (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    UNIVERSAL,
    GUI,
    IN_GAME
}
