// Stand-in of the host's Shapes (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    private static final VoxelShape EMPTY = new VoxelShape(null);

    /** empty(). */
    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    /** block(): the full cube. */
    public static VoxelShape m_83144_() {
        return BLOCK;
    }
}
