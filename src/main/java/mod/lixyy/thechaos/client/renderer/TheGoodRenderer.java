/*
 * Renders the good entity as a vanilla humanoid body from ModelLayers.f_171162_ with the thegood
 * texture, adding an armor layer so worn armor is drawn over the body.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.entity.TheGoodEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class TheGoodRenderer extends HumanoidMobRenderer<TheGoodEntity, HumanoidModel<TheGoodEntity>> {
	private final ResourceLocation entityTexture = new ResourceLocation("thechaos:textures/entities/thegood.png");

	public TheGoodRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<TheGoodEntity>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
		// Added after super() because the layer needs this renderer; its two humanoid models come
		// from layers f_171164_ and f_171165_, with context.m_266367_() passed last.
		this.m_115326_(new HumanoidArmorLayer<TheGoodEntity, HumanoidModel<TheGoodEntity>, HumanoidModel<TheGoodEntity>>(this, new HumanoidModel(context.m_174023_(ModelLayers.f_171164_)),
				new HumanoidModel(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
	}

	@Override
	public ResourceLocation m_5478_(TheGoodEntity entity) {
		return entityTexture;
	}
}
