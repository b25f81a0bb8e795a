// Stand-in of the host's BlockTags (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13103_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("doors"));
    public static final TagKey<Block> f_13038_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("beds"));
}
