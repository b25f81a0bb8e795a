// Stand-in of the host's PanoramaRenderer (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer;

public class PanoramaRenderer {
    private final CubeMap cubeMap;

    public PanoramaRenderer(CubeMap cubeMap) {
        this.cubeMap = cubeMap;
    }

    /** Draws the six panorama textures, which show nothing: the stand-in loads no textures. */
    public void m_110003_(float partialTick, float alpha) {
    }
}
