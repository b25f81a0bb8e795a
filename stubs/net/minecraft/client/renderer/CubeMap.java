// Stand-in of the host's CubeMap (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class CubeMap {
    private final ResourceLocation base;

    public CubeMap(ResourceLocation base) {
        this.base = base;
    }
}
