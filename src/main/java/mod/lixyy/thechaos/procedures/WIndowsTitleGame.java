/*
 * At the end phase of every client tick, sets the game window title to a default string, or to a
 * fixed alternate title while the local player is in the thechaos:errorland dimension. The title
 * is rewritten each tick, so leaving that dimension restores the default on the next tick.
 */
package mod.lixyy.thechaos.procedures;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thechaos", value = Dist.CLIENT)
public class WIndowsTitleGame {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            Minecraft mc = Minecraft.m_91087_();

            // ⚠️ sécurité : évite crash si la fenêtre n'existe pas encore
            if (mc.m_91268_() == null) return;

            // titre par défaut
            String title = "Minecraft : 1\u0336.\u03362\u03360\u0336.\u03361\u0336 Project Artificiali";

            if (mc.f_91074_ != null) {
                // Compares the dimension's full namespaced id as a string.
                String currentDimension = mc.f_91074_.m_9236_().m_46472_().m_135782_().toString();

                if (currentDimension.equals("thechaos:errorland")) {
                    title = "Minecraft Alpha v5.5.5";
                }
            }

            mc.m_91268_().m_85422_(title);
        }
    }
}
