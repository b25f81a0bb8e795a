/*
 * Renders the trader with Modeltradermodel baked from its own layer location, a 0.5 shadow radius,
 * and the thetrader texture for every instance.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.client.model.Modeltradermodel;
import mod.lixyy.thechaos.entity.TheTraderEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TheTraderRenderer extends MobRenderer<TheTraderEntity, Modeltradermodel<TheTraderEntity>> {
	private final ResourceLocation entityTexture = new ResourceLocation("thechaos:textures/entities/thetrader.png");

	public TheTraderRenderer(EntityRendererProvider.Context context) {
		super(context, new Modeltradermodel<TheTraderEntity>(context.m_174023_(Modeltradermodel.LAYER_LOCATION)), 0.5f);
	}

	@Override
	public ResourceLocation m_5478_(TheTraderEntity entity) {
		return entityTexture;
	}
}
