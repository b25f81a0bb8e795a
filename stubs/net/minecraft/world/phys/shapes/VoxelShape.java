// Stand-in of the host's VoxelShape (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** A block-local shape: one box in 0..1 block coordinates, or nothing. */
public class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    /** isEmpty(). */
    public boolean m_83281_() {
        return box == null;
    }

    /** bounds(): the box (throws for an empty shape, as the host does). */
    public AABB m_83215_() {
        if (box == null) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        return box;
    }
}
