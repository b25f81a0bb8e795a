package mod.lixyy.thechaos.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import mod.lixyy.thechaos.init.ThechaosModBiomes;

import net.minecraft.core.Holder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Mixes into NoiseGeneratorSettings and adds the interface, so settings objects can be cast to
 * ThechaosModNoiseGeneratorSettings to receive a dimension type.
 */
@Mixin(NoiseGeneratorSettings.class)
public class NoiseGeneratorSettingsMixin implements ThechaosModBiomes.ThechaosModNoiseGeneratorSettings {
	@Unique
	private Holder<DimensionType> thechaos_dimensionTypeReference;

	// Wraps the getter of the rule source to adapt the surface rule for the linked dimension type
	@WrapMethod(method = "surfaceRule")
	public SurfaceRules.RuleSource surfaceRule(Operation<SurfaceRules.RuleSource> original) {
		// Adaptation reruns on every call; the adapted rule is not cached.
		SurfaceRules.RuleSource retval = original.call();
		// Only adapt when a reference to the DimensionType has been set
		if (thechaos_dimensionTypeReference != null) {
			retval = ThechaosModBiomes.adaptSurfaceRule(retval, thechaos_dimensionTypeReference);
		}
		return retval;
	}

	@Override
	public void setthechaosDimensionTypeReference(Holder<DimensionType> dimensionType) {
		this.thechaos_dimensionTypeReference = dimensionType;
	}
}
