// Stand-in of the host's LevelAccessor (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader {
    /** isClientSide(). */
    boolean m_5776_();

    /** getDifficulty(). */
    Difficulty m_46791_();

    /** getServer(): null on the client. */
    MinecraftServer m_7654_();

    /** setBlock(pos, state, flags): true when the block changed. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** getEntitiesOfClass(type, box, filter). */
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);
}
