/*
 * Renders the jumpscare entity with the phase-two err555 model and the angry texture, wrapping
 * that model so it also plays a keyframe animation. AnimatedModel keeps the ModelPart root it was
 * built from and owns an anonymous HierarchicalModel whose root is that same part. On each m_6973_
 * call the helper first runs m_233569_ over every part the root lists, then applies the jumpscare
 * animation from the entity's animationState0 at ageInTicks. After that the base model's own
 * m_6973_ acts on the same shared parts.
 */
package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.client.model.Modelerr555modelphase2;
import mod.lixyy.thechaos.client.model.animations.err555modelangryAnimation;
import mod.lixyy.thechaos.entity.Cursed555JumpscareEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class Cursed555JumpscareRenderer
	extends MobRenderer<Cursed555JumpscareEntity, Modelerr555modelphase2<Cursed555JumpscareEntity>> {
	private final ResourceLocation entityTexture =
		new ResourceLocation("thechaos:textures/entities/err555angrytexture.png");

	public Cursed555JumpscareRenderer(EntityRendererProvider.Context context) {
		super(context,
			new AnimatedModel(context.m_174023_(Modelerr555modelphase2.LAYER_LOCATION)),
			0.5F);
	}

	@Override
	public ResourceLocation m_5478_(Cursed555JumpscareEntity entity) {
		return entityTexture;
	}

	private static final class AnimatedModel
		extends Modelerr555modelphase2<Cursed555JumpscareEntity> {
		/**
		 * Same part tree passed to the superclass; stored here because the anonymous animator
		 * reaches it through AnimatedModel.this to supply its root.
		 */
		private final ModelPart root;
		/**
		 * Never handed to the renderer; it is used only so its animation methods can act on the
		 * parts shared with this model.
		 */
		private final HierarchicalModel<Cursed555JumpscareEntity> animator =
			new HierarchicalModel<>() {
				@Override
				public ModelPart m_142109_() {
					return AnimatedModel.this.root;
				}

				@Override
				public void m_6973_(
					Cursed555JumpscareEntity entity,
					float limbSwing,
					float limbSwingAmount,
					float ageInTicks,
					float netHeadYaw,
					float headPitch) {
					m_142109_().m_171331_().forEach(ModelPart::m_233569_);
					// The final argument of 1 is passed as a plain factor, and ageInTicks sets
					// where the animation is sampled.
					this.m_233385_(
						entity.animationState0, err555modelangryAnimation.jumpscare, ageInTicks, 1F);
				}
			};

		public AnimatedModel(ModelPart root) {
			super(root);
			this.root = root;
		}

		@Override
		public void m_6973_(
			Cursed555JumpscareEntity entity,
			float limbSwing,
			float limbSwingAmount,
			float ageInTicks,
			float netHeadYaw,
			float headPitch) {
			// The animator runs before the superclass m_6973_, so whatever the superclass sets on
			// the shared parts lands after the animation's changes rather than being overwritten
			// by them.
			animator.m_6973_(
				entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			super.m_6973_(
				entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		}
	}
}
