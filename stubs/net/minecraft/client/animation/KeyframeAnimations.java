// Stand-in of the host's KeyframeAnimations (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;
import org.joml.Vector3f;

public class KeyframeAnimations {

    /** Poses every named part of the model at the given time of the animation (added on top of its current pose). */
    public static void animate(HierarchicalModel<?> model, AnimationDefinition definition, long elapsedMillis, float scale, Vector3f cache) {
        float seconds = elapsedMillis / 1000.0F;
        // The length check exists only in this stub: Minecraft takes the remainder for every
        // looping animation, so a zero length gives NaN there, while here the time stays
        // unwrapped.
        if (definition.looping() && definition.lengthInSeconds() > 0.0F) {
            seconds %= definition.lengthInSeconds();
        }
        for (Map.Entry<String, List<AnimationChannel>> bone : definition.boneAnimations().entrySet()) {
            float time = seconds;
            model.m_233393_(bone.getKey()).ifPresent(part -> {
                for (AnimationChannel channel : bone.getValue()) {
                    Keyframe[] keyframes = channel.keyframes();
                    int current = 0;
                    while (current + 1 < keyframes.length && keyframes[current + 1].timestamp() <= time) {
                        current++;
                    }
                    int next = Math.min(keyframes.length - 1, current + 1);
                    float alpha = 0.0F;
                    if (next != current) {
                        float span = keyframes[next].timestamp() - keyframes[current].timestamp();
                        alpha = Math.max(0.0F, Math.min(1.0F, (time - keyframes[current].timestamp()) / span));
                    }
                    keyframes[next].interpolation().apply(cache, alpha, keyframes, current, next, scale);
                    channel.target().apply(part, cache);
                }
            });
        }
    }

    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }

    public static Vector3f m_253004_(double x, double y, double z) {
        return new Vector3f((float) (x - 1.0), (float) (y - 1.0), (float) (z - 1.0));
    }
}
