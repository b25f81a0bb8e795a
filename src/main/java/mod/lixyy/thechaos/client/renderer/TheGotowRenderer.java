/*
 * Renders TheGotow entity with the Modelthemimicmodel model and the goat texture, then adds
 * TheGotowEyesLayer so an extra layer is drawn over the base model for every instance.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.client.model.Modelthemimicmodel;
import mod.lixyy.thechaos.client.renderer.layer.TheGotowEyesLayer;
import mod.lixyy.thechaos.entity.TheGotowEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TheGotowRenderer extends MobRenderer<TheGotowEntity, Modelthemimicmodel<TheGotowEntity>> {
	private final ResourceLocation entityTexture = new ResourceLocation("thechaos:textures/entities/goat.png");

	public TheGotowRenderer(EntityRendererProvider.Context context) {
		super(context, new Modelthemimicmodel<TheGotowEntity>(context.m_174023_(Modelthemimicmodel.LAYER_LOCATION)), 0.5f);
		// The layer is given this renderer, so it can only be added once super() has set up the
		// model.
		this.m_115326_(new TheGotowEyesLayer(this));
	}

	@Override
	public ResourceLocation m_5478_(TheGotowEntity entity) {
		return entityTexture;
	}
}
