// Stand-in of the host's DimensionType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.dimension;

/** A dimension type; the mod only passes holders of it around. */
public class DimensionType {
}
