// Stand-in of the host's Heightmap (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class Heightmap {
    public enum Types {
        /** Counts any block that is not air. */
        WORLD_SURFACE,
        /** Counts blocks with collision (the stand-in has no leaves or fluids). */
        MOTION_BLOCKING_NO_LEAVES;

        /** Whether the block at pos counts for this heightmap. */
        public boolean counts(BlockState state, BlockGetter level, BlockPos pos) {
            if (this == WORLD_SURFACE) {
                return !state.m_60795_();
            }
            return !state.m_60812_(level, pos).m_83281_();
        }
    }
}
