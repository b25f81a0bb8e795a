/*
 * Builds a small entity model as a tree of boxes and moves four of its limbs from walk values.
 * createBodyLayer describes the mesh: a root part named Gotow holding six named limbs, which in
 * turn hold tilted sub-parts named cube_r1 to cube_r24, all on a 32 by 32 layer. The constructor
 * reads the root and the six limbs back out of the built tree by the same string names and keeps
 * them in final fields. m_6973_ writes the f_104203_ field on the two arms and two legs, and
 * m_7695_ passes its buffer, light and colour arguments to the root part alone.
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

public class ModelGotow<T extends Entity> extends EntityModel<T> {

	/**
	 * Combines the namespace thechaos, the path model_gotow and the layer name main into one key
	 * for this model's layer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("thechaos", "model_gotow"), "main");
	/**
	 * Root of the part tree. Every field below is created as a child of it in createBodyLayer, and
	 * all seven are assigned once, in the constructor.
	 */
	public final ModelPart Gotow;
	public final ModelPart Head;
	public final ModelPart Body;
	public final ModelPart LeftArm;
	public final ModelPart RightArm;
	public final ModelPart LeftLeg;
	/**
	 * The part string is RighLeg, not RightLeg, in both the constructor and createBodyLayer, so
	 * the spelling must change in both places together or not at all.
	 */
	public final ModelPart RighLeg;

	public ModelGotow(ModelPart root) {
		// Each string must equal a name given in createBodyLayer. The six limbs are read from
		// Gotow, not from root, because createBodyLayer adds them under Gotow.
		Gotow = root.m_171324_("Gotow");
		Head = Gotow.m_171324_("Head");
		Body = Gotow.m_171324_("Body");
		LeftArm = Gotow.m_171324_("LeftArm");
		RightArm = Gotow.m_171324_("RightArm");
		LeftLeg = Gotow.m_171324_("LeftLeg");
		RighLeg = Gotow.m_171324_("RighLeg");
	}

	/**
	 * Builds the tree top-down: each m_171599_ result is kept in a local only when further parts
	 * are added under it. The cube_rN sub-parts take a six-value pose, which lets their boxes
	 * tilt, while the limbs themselves use a three-value pose.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Every other part hangs below this pose. Its sixth value, 3.1416, is about π, the same
		// value m_6973_ takes from Math.PI.
		PartDefinition Gotow = partdefinition.m_171599_("Gotow", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(0.0F, 24.0F, 0.0F, 0.0F, 3.1416F, 0.0F));

		// The two boxes form a mirrored pair about x 0. Each is 1.75 wide, so one runs from 1.0 to
		// 2.75 and the other from -2.75 to -1.0.
		PartDefinition Head = Gotow.m_171599_("Head",
				CubeListBuilder.m_171558_().m_171514_(16, 19).m_171488_(1.0F, -1.25F, 0.5F, 1.75F, 0.75F, 1.0F,
						new CubeDeformation(0.0F)).m_171514_(4, 20).m_171488_(-2.75F, -1.25F, 0.5F, 1.75F, 0.75F, 1.0F,
								new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -12.75F, 3.0F));

		// cube_r1 and cube_r2 mirror each other: they sit at x -0.5 and 0.5, and their last pose
		// values are -0.3927 and 0.3927.
		Head.m_171599_("cube_r1",
				CubeListBuilder.m_171558_().m_171514_(16, 3).m_171488_(-0.5F, -0.75F, 0.0F, 0.5F, 0.75F, 0.25F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.5F, -1.5F, 0.75F, 0.0F, 0.0F, -0.3927F));

		Head.m_171599_("cube_r2",
				CubeListBuilder.m_171558_().m_171514_(8, 15).m_171488_(0.0F, -0.75F, 0.0F, 0.5F, 0.75F, 0.25F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5F, -1.5F, 0.75F, 0.0F, 0.0F, 0.3927F));

		Head.m_171599_("cube_r3",
				CubeListBuilder.m_171558_().m_171514_(26, 0).m_171488_(0.0F, -0.5F, -0.75F, 0.75F, 0.5F, 0.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.5F, -1.75F, 1.5F, 0.0F, 0.0F, 1.5708F));

		Head.m_171599_("cube_r4",
				CubeListBuilder.m_171558_().m_171514_(24, 25).m_171488_(0.0F, -0.5F, -0.75F, 0.75F, 0.5F, 0.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.0F, -1.75F, 1.5F, 0.0F, 0.0F, 1.5708F));

		// cube_r5 and cube_r6 are another mirrored pair, at x -3.0 and 3.0 with last values 0.5672
		// and -0.5672. Changing one without the other breaks the symmetry.
		Head.m_171599_("cube_r5",
				CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-0.5F, -0.5F, -0.75F, 1.0F, 0.5F, 0.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, -0.75F, 1.5F, 0.0F, 0.0F, 0.5672F));

		Head.m_171599_("cube_r6",
				CubeListBuilder.m_171558_().m_171514_(24, 23).m_171488_(-0.5F, -0.5F, -0.75F, 1.0F, 0.5F, 0.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.0F, -0.75F, 1.5F, 0.0F, 0.0F, -0.5672F));

		Head.m_171599_("cube_r7",
				CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.75F, -0.75F, 1.0F, 1.5F, 0.25F, 0.0F,
						new CubeDeformation(0.0F)).m_171514_(4, 18).m_171488_(-0.75F, -0.5F, -0.5F, 1.5F, 0.25F, 1.5F,
								new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.25F, 2.5F, -0.6109F, 0.0F, 0.0F));

		// One sub-part carries six boxes, so all of them share the single tilt of -0.3054 in this
		// pose.
		Head.m_171599_("cube_r8",
				CubeListBuilder.m_171558_().m_171514_(18, 2).m_171488_(-0.75F, -0.5F, -0.5F, 1.5F, 0.25F, 1.5F,
						new CubeDeformation(0.0F)).m_171514_(18, 0).m_171488_(-0.75F, -2.0F, -0.5F, 1.5F, 0.25F, 1.5F,
								new CubeDeformation(0.0F)).m_171514_(22, 7).m_171488_(-1.0F, -1.75F, -0.5F, 0.25F, 1.25F,
										1.5F, new CubeDeformation(0.0F)).m_171514_(22, 4).m_171488_(0.75F, -1.75F, -0.5F,
												0.25F, 1.25F, 1.5F, new CubeDeformation(0.0F)).m_171514_(10, 8)
						.m_171488_(-0.75F, -1.75F, -0.5F, 1.5F, 1.25F, 1.75F, new CubeDeformation(0.0F)).m_171514_(0, 4)
						.m_171488_(-1.0F, -2.0F, -3.0F, 2.0F, 1.75F, 2.5F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.0F, 2.75F, -0.3054F, 0.0F, 0.0F));

		// Body keeps one small box of its own. The larger boxes hang under cube_r9 so they can
		// take the -0.5672 tilt that Body's three-value pose cannot express.
		PartDefinition Body = Gotow.m_171599_("Body",
				CubeListBuilder.m_171558_().m_171514_(26, 2).m_171488_(-0.25F, 1.5F, -2.25F, 0.5F, 0.5F, 0.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -10.0F, 0.0F));

		Body.m_171599_("cube_r9",
				CubeListBuilder.m_171558_().m_171514_(10, 4).m_171488_(-1.0F, 1.5F, -1.75F, 2.0F, 1.75F, 1.75F,
						new CubeDeformation(0.0F)).m_171514_(0, 9).m_171488_(-1.25F, 0.0F, -1.75F, 2.5F, 1.5F, 1.75F,
								new CubeDeformation(0.0F)).m_171514_(0, 0)
						.m_171488_(-1.75F, -2.0F, -2.0F, 3.5F, 2.0F, 2.25F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 1.25F, -0.5672F, 0.0F, 0.0F));

		Body.m_171599_("cube_r10",
				CubeListBuilder.m_171558_().m_171514_(20, 21).m_171488_(0.0F, -0.7482F, -1.0409F, 0.25F, 1.0F, 1.75F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.0F, 0.25F, 0.25F, -0.5564F, 0.1166F, 0.1848F));

		Body.m_171599_("cube_r11",
				CubeListBuilder.m_171558_().m_171514_(16, 21).m_171488_(0.0F, -0.7482F, -1.0409F, 0.25F, 1.0F, 1.75F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.25F, 0.25F, 0.25F, -0.546F, -0.1623F, -0.2599F));

		Body.m_171599_("cube_r12",
				CubeListBuilder.m_171558_().m_171514_(4, 22).m_171488_(-0.5F, 0.0F, -0.5F, 1.0F, 1.5F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -2.5F, 2.0F, -1.0737F, 0.445F, -0.6707F));

		Body.m_171599_("cube_r13",
				CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0F, -1.5F, 0.0F, 0.25F, 2.25F, 0.25F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.75F, -2.5F, 2.0F, -0.9047F, -0.4819F, 0.1341F));

		Body.m_171599_("cube_r14",
				CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(0.0F, -1.5F, 0.0F, 0.25F, 2.25F, 0.25F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.0F, -2.5F, 2.0F, -0.9047F, 0.1726F, 0.1341F));

		Body.m_171599_("cube_r15",
				CubeListBuilder.m_171558_().m_171514_(8, 13).m_171488_(-0.25F, -2.0F, 0.25F, 0.5F, 2.0F, 0.25F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -2.25F, 2.0F, -1.1781F, 0.0F, 0.0F));

		Body.m_171599_("cube_r16",
				CubeListBuilder.m_171558_().m_171514_(20, 16).m_171488_(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -2.5F, 2.0F, -0.9163F, 0.0F, 0.0F));

		// The arms sit at x -1.75 and 1.75. m_6973_ later overwrites f_104203_ on both on every
		// call, so values set here for that field do not last past the first animation call.
		PartDefinition LeftArm = Gotow.m_171599_("LeftArm",
				CubeListBuilder.m_171558_().m_171514_(10, 11).m_171488_(-0.75F, -0.75F, -0.5F, 0.75F, 5.0F, 1.0F,
						new CubeDeformation(0.0F)).m_171514_(4, 25).m_171488_(-0.75F, 6.25F, 0.75F, 1.0F, 0.5F, 0.5F,
								new CubeDeformation(0.0F)).m_171514_(22, 14).m_171488_(-1.0F, 6.25F, 1.25F, 1.25F, 0.5F,
										0.5F, new CubeDeformation(0.0F)).m_171514_(22, 19)
						.m_171488_(-0.25F, 6.25F, 1.75F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(16, 24)
						.m_171488_(-1.0F, 6.25F, 1.75F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-1.75F, -11.25F, 1.25F));

		LeftArm.m_171599_("cube_r17",
				CubeListBuilder.m_171558_().m_171514_(8, 22).m_171488_(-0.5F, -2.5F, -0.25F, 0.75F, 2.5F, 0.75F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.25F, 6.25F, 1.0F, 0.7582F, 0.7119F, 0.5299F));

		PartDefinition RightArm = Gotow.m_171599_("RightArm",
				CubeListBuilder.m_171558_().m_171514_(0, 13).m_171488_(-0.25F, -0.75F, -0.5F, 0.75F, 5.0F, 1.0F,
						new CubeDeformation(0.0F)).m_171514_(12, 25).m_171488_(-0.25F, 6.25F, 0.75F, 1.0F, 0.5F, 0.5F,
								new CubeDeformation(0.0F)).m_171514_(24, 16).m_171488_(-0.25F, 6.25F, 1.25F, 1.25F, 0.5F,
										0.5F, new CubeDeformation(0.0F)).m_171514_(20, 24)
						.m_171488_(0.5F, 6.25F, 1.75F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F)).m_171514_(24, 21)
						.m_171488_(-0.25F, 6.25F, 1.75F, 0.5F, 0.5F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.75F, -11.25F, 1.25F));

		RightArm.m_171599_("cube_r18",
				CubeListBuilder.m_171558_().m_171514_(22, 10).m_171488_(-0.5F, -2.5F, -0.25F, 0.75F, 2.5F, 0.75F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.25F, 6.25F, 1.0F, 0.7582F, 0.7119F, 0.5299F));

		PartDefinition LeftLeg = Gotow.m_171599_("LeftLeg",
				CubeListBuilder.m_171558_().m_171514_(4, 13).m_171488_(-1.0F, -0.5F, 1.75F, 0.75F, 3.5F, 1.25F,
						new CubeDeformation(0.0F)).m_171514_(12, 3).m_171488_(-0.75F, -0.75F, 1.75F, 0.5F, 0.25F, 1.25F,
								new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.5F, -3.75F, -1.25F));

		// cube_r19 here and cube_r22 on RighLeg use opposite fifth values, -0.1309 and 0.1309, to
		// splay the pair apart.
		LeftLeg.m_171599_("cube_r19",
				CubeListBuilder.m_171558_().m_171514_(12, 0).m_171488_(-1.0F, -0.75F, -0.75F, 0.75F, 0.75F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.75F, 2.5F, 0.0F, -0.1309F, 0.0F));

		LeftLeg.m_171599_("cube_r20",
				CubeListBuilder.m_171558_().m_171514_(18, 10).m_171488_(-1.0F, -4.75F, 0.5F, 0.5F, 5.0F, 0.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 1.5F, 0.48F, 0.0F, 0.0F));

		LeftLeg.m_171599_("cube_r21",
				CubeListBuilder.m_171558_().m_171514_(18, 4).m_171488_(-1.0F, -5.0F, 0.5F, 0.5F, 5.0F, 0.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 2.25F, 0.48F, 0.0F, 0.0F));

		PartDefinition RighLeg = Gotow.m_171599_("RighLeg",
				CubeListBuilder.m_171558_().m_171514_(14, 11).m_171488_(-1.25F, -0.5F, 1.75F, 0.75F, 3.5F, 1.25F,
						new CubeDeformation(0.0F)).m_171514_(8, 17).m_171488_(-1.25F, -0.75F, 1.75F, 0.5F, 0.25F, 1.25F,
								new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.75F, -3.75F, -1.25F));

		RighLeg.m_171599_("cube_r22",
				CubeListBuilder.m_171558_().m_171514_(14, 16).m_171488_(-1.0F, -0.75F, -0.75F, 0.75F, 0.75F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.25F, 3.75F, 2.5F, 0.0F, 0.1309F, 0.0F));

		RighLeg.m_171599_("cube_r23",
				CubeListBuilder.m_171558_().m_171514_(12, 19).m_171488_(-1.0F, -4.75F, 0.5F, 0.5F, 5.0F, 0.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 1.5F, 0.48F, 0.0F, 0.0F));

		RighLeg.m_171599_("cube_r24",
				CubeListBuilder.m_171558_().m_171514_(0, 19).m_171488_(-1.0F, -5.0F, 0.5F, 0.5F, 5.0F, 0.5F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 2.25F, 0.48F, 0.0F, 0.0F));

		// Every texture offset passed to m_171514_ above stays below 32, inside the 32 by 32 size
		// given here. Shrinking this size would push some offsets past the edge.
		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		// Only Gotow is passed on. Because every other part was created under it in
		// createBodyLayer, the limbs are reached through the root rather than called one by one.
		Gotow.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// The right arm adds π to the same 0.6662 rate the left arm uses, so at any limbSwing the
		// two arms read the function half a period apart. For example, at limbSwing 0 the inputs
		// are π and 0.
		this.RightArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F + (float)Math.PI) * limbSwingAmount;
		// The legs run at rate 1.0, against 0.6662 for the arms, so arms and legs drift out of
		// step. At limbSwing 10, the legs use input 10 while the left arm uses 6.662.
		this.LeftLeg.f_104203_ = Mth.m_14089_(limbSwing * 1.0F) * -1.0F * limbSwingAmount;
		// The result is the same call as LeftLeg's times 1 instead of -1, so RighLeg is always the
		// exact negative of LeftLeg. When limbSwingAmount is 0, all four limbs get 0 whatever
		// limbSwing is. Head and Body are never written here and keep their built pose.
		this.RighLeg.f_104203_ = Mth.m_14089_(limbSwing * 1.0F) * 1.0F * limbSwingAmount;
		this.LeftArm.f_104203_ = Mth.m_14089_(limbSwing * 0.6662F) * limbSwingAmount;
	}
}
