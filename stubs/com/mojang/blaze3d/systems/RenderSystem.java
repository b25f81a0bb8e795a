// Stand-in of the host's RenderSystem (Minecraft/Forge are not available here): written from the mod's calls only.
package com.mojang.blaze3d.systems;

// The stand-in has no GPU: render state calls change nothing and draw nothing.
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
    }

    public static void runAsFancy(Runnable body) {
        body.run();
    }
}
