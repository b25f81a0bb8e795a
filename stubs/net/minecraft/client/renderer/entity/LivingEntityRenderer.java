// Stand-in of the host's LivingEntityRenderer (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();
    /** Per entity: last x, last z, walk speed, walk position (the limb swing, from the distance walked between frames). */
    private final Map<T, float[]> walks = new WeakHashMap<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (postRenderLivingPre(entity, partialTicks, poseStack, buffer, packedLight)) {
            return;
        }
        poseStack.m_85836_();
        // Uses the current body and head yaw as they stand, where the host interpolates both from
        // the previous tick by partialTicks.
        float bodyRot = entity.f_20883_;
        float netHeadYaw = wrapDegrees(entity.f_20885_ - bodyRot);
        float headPitch = entity.m_146909_();
        float ageInTicks = entity.f_19797_ + partialTicks;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyRot));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        // Limb swing comes from this renderer's own record of distance moved between frames; the
        // host reads the entity's walk animation state instead.
        float[] walk = walk(entity);
        float limbSwing = walk[3];
        float limbSwingAmount = Math.min(walk[2], 1.0F);
        f_115290_.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (!entity.m_20145_()) {
            // The overlay is always NO_OVERLAY here, so a hurt entity shows no red flash, unlike
            // in the host.
            f_115290_.m_7695_(poseStack, buffer.m_6299_(RenderType.entityCutoutNoCull(m_5478_(entity))), packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.m_85849_();
        // Only the Pre event is posted; the host also posts RenderLivingEvent.Post once the body
        // and layers are drawn.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /** Posts RenderLivingEvent.Pre on the Forge bus; true when a listener cancelled the draw. */
    private boolean postRenderLivingPre(T entity, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        return MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T, M>(entity, partialTicks, poseStack, buffer, packedLight));
    }

    private float[] walk(T entity) {
        float x = (float) entity.m_20185_();
        float z = (float) entity.m_20189_();
        float[] walk = walks.get(entity);
        if (walk == null) {
            walk = new float[] {x, z, 0.0F, 0.0F};
            walks.put(entity, walk);
        }
        float moved = (float) Math.sqrt((x - walk[0]) * (x - walk[0]) + (z - walk[1]) * (z - walk[1])) * 4.0F;
        walk[2] += (Math.min(moved, 1.0F) - walk[2]) * 0.4F;
        walk[3] += walk[2];
        walk[0] = x;
        walk[1] = z;
        return walk;
    }

    private static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }
}
