// Stand-in of the host's Dist (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
