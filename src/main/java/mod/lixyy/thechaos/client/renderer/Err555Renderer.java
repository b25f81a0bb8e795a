/*
 * Renders the Err555 entity with ModelErr555Model baked from that model's own layer location, a
 * 0.5 shadow radius, and one texture shared by all instances.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.client.model.ModelErr555Model;
import mod.lixyy.thechaos.entity.Err555Entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class Err555Renderer extends MobRenderer<Err555Entity, ModelErr555Model<Err555Entity>> {
	private final ResourceLocation entityTexture = new ResourceLocation("thechaos:textures/entities/err555texture.png");

	public Err555Renderer(EntityRendererProvider.Context context) {
		super(context, new ModelErr555Model<Err555Entity>(context.m_174023_(ModelErr555Model.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(Err555Entity entity) {
		return entityTexture;
	}
}
