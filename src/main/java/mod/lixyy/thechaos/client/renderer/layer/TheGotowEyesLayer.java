/*
 * Adds a second render pass that draws the eyes texture over the entity's model at full
 * brightness, so the eyes stay visible in darkness.
 */
package mod.lixyy.thechaos.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import mod.lixyy.thechaos.client.model.Modelthemimicmodel;
import mod.lixyy.thechaos.entity.TheGotowEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class TheGotowEyesLayer extends RenderLayer<TheGotowEntity, Modelthemimicmodel<TheGotowEntity>> {

    /**
     * Eyes texture in the mod's namespace; each call of m_6494_ builds the eyes render type from
     * it.
     */
    private static final ResourceLocation EYES_TEXTURE = new ResourceLocation("thechaos", "textures/entities/the_gotow_eyes.png");

    public TheGotowEyesLayer(RenderLayerParent<TheGotowEntity, Modelthemimicmodel<TheGotowEntity>> renderer) {
        super(renderer);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, TheGotowEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Eyes render type, drawn at full brightness regardless of the packed light
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110488_(EYES_TEXTURE));
        // The parent renderer's model is drawn again into the eyes buffer; the passed packedLight
        // is ignored, and the four 1.0F values leave the texture's colour and alpha unchanged.
        this.m_117386_().m_7695_(poseStack, vertexConsumer, 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
