// Stand-in of the host's Biome (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;

/** The stand-in has one biome, a forest, used for every column of every level. */
public class Biome {
    public static final Holder<Biome> FOREST = new Holder.Reference<>(new Biome()).bindTag(BiomeTags.f_207611_);
}
