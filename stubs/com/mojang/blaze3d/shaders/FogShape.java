// Stand-in of the host's FogShape (Minecraft/Forge are not available here): written from the mod's calls only.
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE,
    CYLINDER
}
