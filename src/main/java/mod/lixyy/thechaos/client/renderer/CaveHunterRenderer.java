/*
 * Renders the cave hunter mob with a ModelCaveHunter built from its own layer location, and gives
 * every instance one fixed texture; 0.5 is the shadow radius handed to MobRenderer.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.client.model.ModelCaveHunter;
import mod.lixyy.thechaos.entity.CaveHunterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class CaveHunterRenderer extends MobRenderer<CaveHunterEntity, ModelCaveHunter<CaveHunterEntity>> {
	private final ResourceLocation entityTexture = new ResourceLocation("thechaos:textures/entities/newcavehunter.png");

	public CaveHunterRenderer(EntityRendererProvider.Context context) {
		super(context, new ModelCaveHunter<CaveHunterEntity>(context.m_174023_(ModelCaveHunter.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(CaveHunterEntity entity) {
		return entityTexture;
	}
}
