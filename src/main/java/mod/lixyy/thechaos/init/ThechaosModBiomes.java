package mod.lixyy.thechaos.init;

import net.minecraft.core.Holder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.SurfaceRules;

/**
 * Surface-rule hook used by NoiseGeneratorSettingsMixin.
 */
public class ThechaosModBiomes {
	// The mod registers no custom biomes, so there are no surface rules to add and the rule is
	// returned as it is, whatever the dimension type.
	public static SurfaceRules.RuleSource adaptSurfaceRule(SurfaceRules.RuleSource currentRuleSource, Holder<DimensionType> dimensionType) {
		return currentRuleSource;
	}

	public interface ThechaosModNoiseGeneratorSettings {
		void setthechaosDimensionTypeReference(Holder<DimensionType> dimensionType);
	}
}
