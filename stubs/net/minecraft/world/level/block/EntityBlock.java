// Stand-in of the host's EntityBlock (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A block that keeps a block entity: the level makes one when the block is set. */
public interface EntityBlock {
    /** newBlockEntity(pos, state). */
    BlockEntity newBlockEntity(BlockPos pos, BlockState state);
}
