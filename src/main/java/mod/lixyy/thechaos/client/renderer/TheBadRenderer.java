/*
 * Renders TheBad entity with Modelnewbadmodel baked from its own layer location, a 0.5 shadow
 * radius, and the thebad texture for every instance.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.client.model.Modelnewbadmodel;
import mod.lixyy.thechaos.entity.TheBadEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TheBadRenderer extends MobRenderer<TheBadEntity, Modelnewbadmodel<TheBadEntity>> {
	private final ResourceLocation entityTexture = new ResourceLocation("thechaos:textures/entities/thebad.png");

	public TheBadRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelnewbadmodel<TheBadEntity>(context.m_174023_(Modelnewbadmodel.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(TheBadEntity entity) {
		return entityTexture;
	}
}
