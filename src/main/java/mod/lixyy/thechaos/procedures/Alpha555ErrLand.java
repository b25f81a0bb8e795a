/*
 * Draws the fixed label "Minecraft Alpha v5.5.5" at 10,10 on the client HUD while the local player
 * is in thechaos:errorland. It runs in the post-render event of the player list overlay, so the
 * label is drawn each time that overlay finishes rendering, and nothing is drawn for any other
 * overlay.
 */
package mod.lixyy.thechaos.procedures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class Alpha555ErrLand {
    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event){
        if (event.getOverlay() == VanillaGuiOverlay.PLAYER_LIST.type()){
            Minecraft mc = Minecraft.m_91087_();
            // When the f_92063_ option flag is set, the handler returns before drawing anything.
            if (mc.f_91066_.f_92063_) return;
            Player player = mc.f_91074_;

            // There is no player before a world is joined, so the null check stops the handler
            // from drawing then.
            if (player != null&& player.m_9236_() != null){
                ResourceLocation currentDimension = player.m_9236_().m_46472_().m_135782_();

                // The full id string, namespace included, must match exactly.
                if (currentDimension.toString().equals("thechaos:errorland")){
                    GuiGraphics guiGraphics = event.getGuiGraphics();
                    String text ="Minecraft Alpha v5.5.5";
                    int x = 10;
                    int y  = 10;
                    int color = 0xFFFFFF;
                    guiGraphics.m_280056_(mc.f_91062_, text, x, y, color, true);
                }
            }
        }
    }
}
