// Stand-in of the host's EntityDimensions (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Width and height of an entity's box; fixed sizes ignore scaling. */
public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;
    public final boolean f_20379_;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    /** scalable */
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    /** fixed */
    public static EntityDimensions m_20398_(float width, float height) {
        return new EntityDimensions(width, height, true);
    }

    /** scale(widthFactor, heightFactor) */
    public EntityDimensions m_20390_(float widthFactor, float heightFactor) {
        if (f_20379_ || (widthFactor == 1.0F && heightFactor == 1.0F)) {
            return this;
        }
        return m_20395_(f_20377_ * widthFactor, f_20378_ * heightFactor);
    }

    /** makeBoundingBox: centred on x/z, standing on y. */
    public AABB m_20384_(double x, double y, double z) {
        float half = f_20377_ / 2.0F;
        return new AABB(new Vec3(x - half, y, z - half), new Vec3(x + half, y + f_20378_, z + half));
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + f_20377_ + ", h=" + f_20378_ + ", fixed=" + f_20379_;
    }
}
