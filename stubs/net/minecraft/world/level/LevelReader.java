// Stand-in of the host's LevelReader (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    /** getMaxLocalRawBrightness(pos): 0 to 15, sky light darkened by the time of day, or block light. */
    int m_46803_(BlockPos pos);

    /** canSeeSky(pos). */
    boolean m_45527_(BlockPos pos);

    /** getBiome(pos). */
    Holder<Biome> m_204166_(BlockPos pos);

    /** getHeight(type, x, z): the y above the highest block of that heightmap. */
    int m_6924_(Heightmap.Types type, int x, int z);

    /** getHeightmapPos(type, pos). */
    default BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    /** getMinBuildHeight(). */
    int m_141937_();

    /** getMaxBuildHeight(). */
    int m_151558_();
}
