/*
 * Renders the eye entity as a vanilla humanoid body from ModelLayers.f_171162_ with the theseeker
 * texture, with an armor layer stacked on top so worn armor shows.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.entity.TheEyeEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class TheEyeRenderer extends HumanoidMobRenderer<TheEyeEntity, HumanoidModel<TheEyeEntity>> {
	private final ResourceLocation entityTexture = new ResourceLocation("thechaos:textures/entities/theseeker.png");

	public TheEyeRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<TheEyeEntity>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
		// The armor layer takes this renderer, so it is added only after super() finishes; its two
		// humanoid models come from layers f_171164_ and f_171165_, with context.m_266367_() as
		// the last argument.
		this.m_115326_(new HumanoidArmorLayer<TheEyeEntity, HumanoidModel<TheEyeEntity>, HumanoidModel<TheEyeEntity>>(this, new HumanoidModel(context.m_174023_(ModelLayers.f_171164_)),
				new HumanoidModel(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
	}

	@Override
	public ResourceLocation m_5478_(TheEyeEntity entity) {
		return entityTexture;
	}
}
