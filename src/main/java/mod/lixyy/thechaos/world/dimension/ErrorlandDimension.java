/*
 * Registers client-side sky and fog rendering for the dimension keyed "thechaos:errorland". The
 * nested handler listens on the mod event bus for RegisterDimensionSpecialEffectsEvent and
 * registers an anonymous DimensionSpecialEffects whose two overrides leave fog color and nearby
 * fog untouched.
 */
package mod.lixyy.thechaos.world.dimension;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ErrorlandDimension {

    // 客户端视觉效果注册（仅在客户端执行）
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ErrorlandSpecialEffectsHandler {

        /**
         * Constructor arguments in order: cloud height 192, has ground, normal sky, no forced
         * bright lightmap, no constant ambient light.
         */
        @OnlyIn(Dist.CLIENT) // 仅客户端执行
        @SubscribeEvent
        public static void registerDimensionSpecialEffects(RegisterDimensionSpecialEffectsEvent event) {
            // 为 Errorland 维度定义视觉效果
            DimensionSpecialEffects customEffect = new DimensionSpecialEffects(
                    192.0F,
                    true,
                    DimensionSpecialEffects.SkyType.NORMAL, // 正常天空
                    false,
                    false) {
                // Ignores sunHeight and returns the incoming color.
                @Override
                public Vec3 m_5927_(Vec3 color, float sunHeight) {
                    // 保持原有雾颜色
                    return color;
                }

                // Returns false for every x and y, so no position gets the thick nearby fog.
                @Override
                public boolean m_5781_(int x, int y) {
                    // 不启用近处雾气
                    return false;
                }

            };

            // 注册效果
            event.register(new ResourceLocation("thechaos:errorland"), customEffect);
        }


    }
}
