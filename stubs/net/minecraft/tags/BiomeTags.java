// Stand-in of the host's BiomeTags (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    private static final ResourceKey<Registry<Biome>> BIOMES = ResourceKey.m_135788_(new ResourceLocation("worldgen/biome"));

    public static final TagKey<Biome> f_207611_ = TagKey.m_203882_(BIOMES, new ResourceLocation("is_forest"));
}
