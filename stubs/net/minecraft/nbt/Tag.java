// Stand-in of the host's Tag (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.nbt;

/** A value of the host's named binary data: a compound here, or a number kept inside a compound. */
public interface Tag {
}
