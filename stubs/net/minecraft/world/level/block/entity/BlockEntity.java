// Stand-in of the host's BlockEntity (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

/** Extra data of one block; subclasses read and write their own fields. */
public class BlockEntity {
    protected final BlockPos worldPosition;
    protected BlockState blockState;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos;
        this.blockState = state;
    }

    /** getBlockPos(). */
    public BlockPos m_58899_() {
        return worldPosition;
    }

    /** getBlockState(). */
    public BlockState m_58900_() {
        return blockState;
    }

    /** load(tag): the base class keeps nothing but its position, which is fixed. */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional(tag): subclasses write their data. */
    protected void m_183515_(CompoundTag tag) {
    }

    /** saveWithFullMetadata(): the data plus the position. */
    public CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        tag.m_128405_("x", worldPosition.m_123341_());
        tag.m_128405_("y", worldPosition.m_123342_());
        tag.m_128405_("z", worldPosition.m_123343_());
        return tag;
    }

    /** setChanged(): the stand-in keeps block entities in memory with the level, so there is nothing to flag. */
    public void m_6596_() {
    }
}
