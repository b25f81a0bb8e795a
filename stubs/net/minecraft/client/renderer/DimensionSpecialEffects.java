// Stand-in of the host's DimensionSpecialEffects (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer;

import net.minecraft.world.phys.Vec3;

/** How a dimension type's sky and fog look on the client. */
public abstract class DimensionSpecialEffects {
    private final float cloudLevel;
    private final boolean hasGround;
    private final SkyType skyType;
    private final boolean forceBrightLightmap;
    private final boolean constantAmbientLight;

    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel;
        this.hasGround = hasGround;
        this.skyType = skyType;
        this.forceBrightLightmap = forceBrightLightmap;
        this.constantAmbientLight = constantAmbientLight;
    }

    public abstract Vec3 m_5927_(Vec3 fogColor, float sunHeight);

    public abstract boolean m_5781_(int x, int y);

    public enum SkyType {
        NONE,
        NORMAL,
        END
    }
}
