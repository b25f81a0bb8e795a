// Stand-in of the host's OverlayTexture (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: overlay u 0, v 10 packed as u | v << 16. */
    public static final int f_118083_ = 10 << 16;
}
