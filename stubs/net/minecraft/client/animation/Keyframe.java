// Stand-in of the host's Keyframe (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public record Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
}
