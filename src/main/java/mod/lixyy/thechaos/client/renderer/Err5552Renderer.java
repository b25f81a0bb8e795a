/*
 * Renders the Err5552 entity with the phase-two err555 model and the angry texture; the shadow
 * radius passed is 1.0, twice the 0.5 most renderers in this package use.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.client.model.Modelerr555modelphase2;
import mod.lixyy.thechaos.entity.Err5552Entity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class Err5552Renderer extends MobRenderer<Err5552Entity, Modelerr555modelphase2<Err5552Entity>> {
	private final ResourceLocation entityTexture = new ResourceLocation("thechaos:textures/entities/err555angrytexture.png");

	public Err5552Renderer(EntityRendererProvider.Context context) {
		super(context, new Modelerr555modelphase2<Err5552Entity>(context.m_174023_(Modelerr555modelphase2.LAYER_LOCATION)), 1.0f);
	}

	@Override
	public ResourceLocation m_5478_(Err5552Entity entity) {
		return entityTexture;
	}
}
