// Stand-in of the host's HumanoidArmorLayer (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Draws worn armor as a shell over the body: the inner model for leggings, the outer one for the other slots. */
public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;

    /**
     * The model manager is ignored here; the host uses it to fetch the armor trim atlas.
     */
    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            String name = slot.name();
            boolean armorSlot = name.equals("HEAD") || name.equals("CHEST") || name.equals("LEGS") || name.equals("FEET");
            // Any non-empty stack in an armor slot gets drawn; the host draws only an armor item
            // made for that slot.
            ItemStack stack = armorSlot ? entity.m_6844_(slot) : null;
            if (stack == null || stack.m_41619_()) {
                continue;
            }
            A model = name.equals("LEGS") ? innerModel : outerModel;
            m_117386_().m_102872_(model);
            model.setAllVisible(false);
            switch (name) {
                case "HEAD" -> {
                    model.f_102808_.f_104207_ = true;
                    model.f_102809_.f_104207_ = true;
                }
                case "CHEST" -> {
                    model.f_102810_.f_104207_ = true;
                    model.f_102811_.f_104207_ = true;
                    model.f_102812_.f_104207_ = true;
                }
                case "LEGS" -> {
                    model.f_102810_.f_104207_ = true;
                    model.f_102813_.f_104207_ = true;
                    model.f_102814_.f_104207_ = true;
                }
                default -> {
                    model.f_102813_.f_104207_ = true;
                    model.f_102814_.f_104207_ = true;
                }
            }
            // Draws with no texture, dye colour, trim or enchantment glint; the host applies each
            // of these.
            model.m_7695_(poseStack, buffer.m_6299_(RenderType.armorCutoutNoCull()), packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
