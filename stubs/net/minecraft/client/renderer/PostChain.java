// Stand-in of the host's PostChain (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer;

/** A loaded post-processing effect; the stand-in runs no shaders, so it keeps only its name. */
public class PostChain {
    private final String name;

    public PostChain(String name) {
        this.name = name;
    }

    /** getName */
    public String m_110022_() {
        return name;
    }
}
