// Stand-in of the host's ClipContext (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** A ray for BlockGetter.m_45547_ clip: from, to, which block shapes stop it; fluids are not modelled. */
public class ClipContext {
    final Vec3 from;
    final Vec3 to;
    final Block block;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
    }

    public enum Block {
        COLLIDER,
        OUTLINE
    }

    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY
    }
}
