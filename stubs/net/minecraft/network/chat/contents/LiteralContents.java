// Stand-in of the host's LiteralContents (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String text) implements ComponentContents {
}
