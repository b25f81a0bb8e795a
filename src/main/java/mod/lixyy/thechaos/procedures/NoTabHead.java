/*
 * Replaces the player list overlay on the client. While a key is held and f_92062_ is false, the
 * vanilla overlay is cancelled and each known player's name is drawn on a translucent box, in
 * centred columns of up to 20 rows.
 */
package mod.lixyy.thechaos.procedures;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thechaos", value = Dist.CLIENT)
public class NoTabHead {
    @SubscribeEvent
    public static void onRenderTabList(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay().id().equals(VanillaGuiOverlay.PLAYER_LIST.id())) {
            Minecraft mc = Minecraft.m_91087_();

            if (!mc.f_91066_.f_92062_ && mc.f_91066_.f_92099_.m_90857_()) {
                // The overlay is cancelled before the null and empty checks, so the vanilla list
                // stays hidden even when nothing gets drawn.
                event.setCanceled(true);

                if (mc.f_91073_ == null || mc.m_91403_() == null) {
                    return;
                }

                Collection<PlayerInfo> playerList = mc.m_91403_().m_105142_();
                if (playerList.isEmpty()) return;

                GuiGraphics graphics = event.getGuiGraphics();
                int screenWidth = mc.m_91268_().m_85445_();

                int maxPerCol = 20;
                int totalPlayers = playerList.size();
                // Ceiling division: 45 players give 44 / 20 + 1 = 3 columns, and exactly 20
                // players give 1.
                int columns = (totalPlayers - 1) / maxPerCol + 1;
                int colWidth = 100;
                int colSpacing = 6;

                int totalGuiWidth = columns * colWidth + (columns - 1) * colSpacing;
                // Centres the whole block: 3 columns span 3 * 100 + 2 * 6 = 312 pixels, so on a
                // 400-wide screen they start at x 44.
                int startX = (screenWidth - totalGuiWidth) / 2;
                int startY = 40;

                int i = 0;
                for (PlayerInfo p : playerList) {
                    int col = i / maxPerCol;
                    int row = i % maxPerCol;

                    int x = startX + col * (colWidth + colSpacing);
                    // Rows step 13 pixels while boxes are 11 tall, leaving a 2-pixel gap; with the
                    // numbers above, player 25 lands in column 1, row 5, at x 150, y 105.
                    int y = startY + (row * 13);

                    // Semi transparent backdrop box
                    graphics.m_280509_(x, y, x + colWidth, y + 11, 0x80000000);

                    String username = p.m_105312_().getName();
                    graphics.m_280056_(mc.f_91062_, username, x + 5, y + 2, 0xFFFFFF, true);
                    i++;
                }
            }
        }
    }
}
