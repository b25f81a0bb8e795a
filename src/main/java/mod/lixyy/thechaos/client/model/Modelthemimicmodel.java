/*
 * Builds and animates a six-part, four-legged entity model. createBodyLayer adds named parts on a
 * 64 by 64 texture. The constructor then fetches those same parts by name from the root, so the
 * strings in both places must match. m_6973_ sets leg rotations from limbSwing and head rotations
 * from yaw and pitch. m_7695_ then draws each top-level part with the same light, overlay and
 * colour arguments.
 */
package mod.lixyy.thechaos.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class Modelthemimicmodel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("thechaos", "modelthemimicmodel"), "main");
	public final ModelPart left_back_leg;
	public final ModelPart right_back_leg;
	public final ModelPart right_front_leg;
	public final ModelPart left_front_leg;
	public final ModelPart body;
	public final ModelPart Head;
	/**
	 * Each lookup string must match a name added in createBodyLayer. Head_r1 has no field because
	 * it is added under Head rather than under the root.
	 */
	public Modelthemimicmodel(ModelPart root) {
		this.left_back_leg = root.m_171324_("left_back_leg");
		this.right_back_leg = root.m_171324_("right_back_leg");
		this.right_front_leg = root.m_171324_("right_front_leg");
		this.left_front_leg = root.m_171324_("left_front_leg");
		this.body = root.m_171324_("body");
		this.Head = root.m_171324_("Head");
	}
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The three boxes stack along y from 1 to 6, 6 to 11 and 11 to 17, forming one unbroken
		// 16-unit column that shares texture offset 36,29. The right back leg repeats this shape
		// at offset 49,29 with its pivot at x -1 instead of 3.
		partdefinition.m_171599_("left_back_leg", CubeListBuilder.m_171558_().m_171514_(36, 29).m_171488_(-2.0F, 11.0F, -1.0F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(36, 29).m_171488_(-2.0F, 6.0F, -1.0F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(36, 29).m_171488_(-2.0F, 1.0F, -1.0F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(3.0F, 7.0F, 2.0F));

		partdefinition.m_171599_("right_back_leg", CubeListBuilder.m_171558_().m_171514_(49, 29).m_171488_(-2.0F, 11.0F, -1.0F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(49, 29).m_171488_(-2.0F, 6.0F, -1.0F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F))
		.m_171514_(49, 29).m_171488_(-2.0F, 1.0F, -1.0F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 7.0F, 2.0F));

		// Each front leg is a single 10-tall box pivoted at y 3, z -6, ahead of the back legs'
		// pivots at z 2.
		partdefinition.m_171599_("right_front_leg", CubeListBuilder.m_171558_().m_171514_(49, 2).m_171488_(-2.0F, 0.0F, 0.0F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 3.0F, -6.0F));

		partdefinition.m_171599_("left_front_leg", CubeListBuilder.m_171558_().m_171514_(35, 2).m_171488_(-1.0F, 0.0F, 0.0F, 3.0F, 10.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(2.0F, 3.0F, -6.0F));

		// A rotation of -0.6109 radians, about -35 degrees, tilts all three body boxes together
		// around the pivot at y 11, z -5.
		partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(1, 1).m_171488_(-4.0F, -17.0F, -7.0F, 9.0F, 11.0F, 16.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 27).m_171488_(-1.0F, -14.0F, -14.0F, 3.0F, 3.0F, 16.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 28).m_171488_(-5.0F, -18.0F, -8.0F, 11.0F, 14.0F, 11.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 11.0F, -5.0F, -0.6109F, 0.0F, 0.0F));

		// The head pivot is pitched by 0.4363 radians, about 25 degrees. Head_r1 below adds 0.9599
		// radians, about 55 degrees, relative to the head.
		PartDefinition Head = partdefinition.m_171599_("Head", CubeListBuilder.m_171558_().m_171514_(2, 61).m_171480_().m_171488_(3.0F, -6.7127F, -3.1722F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(2, 61).m_171488_(-5.0F, -6.7127F, -3.1722F, 3.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(23, 52).m_171488_(0.5F, 1.2873F, -7.1722F, 0.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -5.0F, -7.0F, 0.4363F, 0.0F, 0.0F));

		Head.m_171599_("Head_r1", CubeListBuilder.m_171558_().m_171514_(34, 46).m_171488_(-3.0F, -4.0F, -8.0F, 5.0F, 7.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -3.7127F, -1.1722F, 0.9599F, 0.0F, 0.0F));

		// Texture offsets as high as 2,61 rely on this 64 by 64 sheet size.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Multiplying limbSwing by 0.6662 sets the front-leg cycle rate. Adding π puts this leg
		// half a period away from the left front leg, so the two always swing opposite ways. Every
		// leg angle is scaled by limbSwingAmount, so at 0 every leg rotation is 0.
		this.right_front_leg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float)Math.PI) * limbSwingAmount;
		// Dividing degrees by 180/π gives radians; for example, a yaw of 90 becomes about 1.571.
		this.Head.f_104204_ = netHeadYaw / (180F / (float)Math.PI);
		this.Head.f_104203_ = headPitch / (180F / (float)Math.PI);

		// The back legs take the same value times -1 and +1, so they always mirror each other.
		// Their rate of 1.0 makes them cycle about 1.5 times as often as the front legs, since 1 /
		// 0.6662 ≈ 1.501.
		this.left_back_leg.f_104203_ = Mth.m_14089_(limbSwing * 1.0F) * -1.0F * limbSwingAmount;
		this.right_back_leg.f_104203_ = Mth.m_14089_(limbSwing * 1.0F) * 1.0F * limbSwingAmount;
		this.left_front_leg.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only the six fields are drawn here, so Head_r1 is reached only through Head.
		left_back_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,red,green,blue,alpha);
		right_back_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,red,green,blue,alpha);
		right_front_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,red,green,blue,alpha);
		left_front_leg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,red,green,blue,alpha);
		body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,red,green,blue,alpha);
		Head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay,red,green,blue,alpha);
	}
}
