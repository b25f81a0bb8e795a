// Stand-in of the host's SurfaceRules (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.levelgen;

public class SurfaceRules {
    /** A rule that picks surface blocks; the stand-in's flat world does not run them. */
    public interface RuleSource {
    }
}
