// Stand-in of the host's ComponentContents (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** The plain text these contents show. */
    String text();
}
