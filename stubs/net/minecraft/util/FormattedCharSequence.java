// Stand-in of the host's FormattedCharSequence (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.util;

/** One laid-out line of text (the host's Font.split gives these); the stand-in keeps its plain characters. */
@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
