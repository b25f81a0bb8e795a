/*
 * Renders the player-like entity as a vanilla humanoid body from ModelLayers.f_171162_ with the
 * theplayer texture, and stacks an armor layer so worn armor is drawn over it.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.entity.ThePlayerEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class ThePlayerRenderer extends HumanoidMobRenderer<ThePlayerEntity, HumanoidModel<ThePlayerEntity>> {
	private final ResourceLocation entityTexture = new ResourceLocation("thechaos:textures/entities/theplayer.png");

	public ThePlayerRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<ThePlayerEntity>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
		// Added after super() because the layer takes this renderer; its two humanoid models come
		// from layers f_171164_ and f_171165_, and context.m_266367_() is the final argument.
		this.m_115326_(new HumanoidArmorLayer<ThePlayerEntity, HumanoidModel<ThePlayerEntity>, HumanoidModel<ThePlayerEntity>>(this, new HumanoidModel(context.m_174023_(ModelLayers.f_171164_)),
				new HumanoidModel(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
	}

	@Override
	public ResourceLocation m_5478_(ThePlayerEntity entity) {
		return entityTexture;
	}
}
