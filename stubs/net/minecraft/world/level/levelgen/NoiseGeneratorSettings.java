// Stand-in of the host's NoiseGeneratorSettings (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.levelgen;

/** The generator settings of a dimension; the mod's mixin wraps surfaceRule(). */
public class NoiseGeneratorSettings {
    private final SurfaceRules.RuleSource surfaceRule;

    public NoiseGeneratorSettings(SurfaceRules.RuleSource surfaceRule) {
        this.surfaceRule = surfaceRule;
    }

    public SurfaceRules.RuleSource surfaceRule() {
        return surfaceRule;
    }
}
