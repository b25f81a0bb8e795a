/*
 * Renders the sleeper with Modelsleeper_model baked from its own layer location, a 0.5 shadow
 * radius, and one texture shared by all instances.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.client.model.Modelsleeper_model;
import mod.lixyy.thechaos.entity.TheSleeperEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TheSleeperRenderer extends MobRenderer<TheSleeperEntity, Modelsleeper_model<TheSleeperEntity>> {
	private final ResourceLocation entityTexture = new ResourceLocation("thechaos:textures/entities/thesleepertexture.png");

	public TheSleeperRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelsleeper_model<TheSleeperEntity>(context.m_174023_(Modelsleeper_model.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(TheSleeperEntity entity) {
		return entityTexture;
	}
}
