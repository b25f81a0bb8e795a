// Stand-in of the host's BlockGetter (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter {
    /** getBlockState(pos). */
    BlockState m_8055_(BlockPos pos);

    /** getBlockEntity(pos): null where there is none. */
    BlockEntity m_7702_(BlockPos pos);

    /** clip(context): the first block the ray meets. */
    BlockHitResult m_45547_(ClipContext context);
}
