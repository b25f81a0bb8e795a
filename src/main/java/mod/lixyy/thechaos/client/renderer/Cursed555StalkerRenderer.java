/*
 * Renders the stalker as a vanilla humanoid body from ModelLayers.f_171162_ with the cursed555
 * texture, and stacks an armor layer on top so worn armor is drawn over it.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.entity.Cursed555StalkerEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class Cursed555StalkerRenderer
	extends HumanoidMobRenderer<Cursed555StalkerEntity, HumanoidModel<Cursed555StalkerEntity>> {
	private final ResourceLocation entityTexture =
		new ResourceLocation("thechaos:textures/entities/cursed555.png");

	public Cursed555StalkerRenderer(EntityRendererProvider.Context context) {
		super(
			context,
			new HumanoidModel<Cursed555StalkerEntity>(context.m_174023_(ModelLayers.f_171162_)),
			0.5F);
		// The armor layer needs two further humanoid models, baked from layers f_171164_ and
		// f_171165_, plus the value from context.m_266367_(); it is added after super() because it
		// takes this renderer.
		this.m_115326_(
			new HumanoidArmorLayer<Cursed555StalkerEntity, HumanoidModel<Cursed555StalkerEntity>,
				HumanoidModel<Cursed555StalkerEntity>>(
					this,
					new HumanoidModel(context.m_174023_(ModelLayers.f_171164_)),
					new HumanoidModel(context.m_174023_(ModelLayers.f_171165_)),
					context.m_266367_()));
	}

	@Override
	public ResourceLocation m_5478_(Cursed555StalkerEntity entity) {
		return entityTexture;
	}
}
