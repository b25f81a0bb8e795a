// Stand-in of the host's GameRenderer (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    private final Camera mainCamera;
    private PostChain postEffect;

    public GameRenderer(Camera mainCamera) {
        this.mainCamera = mainCamera;
    }

    /** getMainCamera */
    public Camera m_109153_() {
        return mainCamera;
    }

    /** currentEffect: the loaded post effect, or null when none is on */
    public PostChain m_109149_() {
        return postEffect;
    }

    /** loadEffect */
    public void m_109128_(ResourceLocation location) {
        postEffect = new PostChain(location.toString());
        standin.Console.show("shader", "post effect " + location);
    }

    /** shutdownEffect */
    public void m_109086_() {
        if (postEffect != null) {
            standin.Console.show("shader", "post effect off " + postEffect.m_110022_());
        }
        postEffect = null;
    }
}
