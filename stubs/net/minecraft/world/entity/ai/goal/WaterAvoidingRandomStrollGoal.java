// Stand-in of the host's WaterAvoidingRandomStrollGoal (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** A random stroll on land (the stand-in's worlds hold no water for mobs). */
public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }
}
