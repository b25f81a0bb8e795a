/*
 * Client-side handler that rewrites the debug overlay text. It clears both columns, then fills the
 * left one with a version line that depends on the dimension, the coordinates and a day count.
 */
package mod.lixyy.thechaos.procedures;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "thechaos")
public class F3menu {
    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        Minecraft mc = Minecraft.m_91087_();
        // The overlay is left untouched unless f_92062_ is off and f_92063_ is on.
        if (mc.f_91066_.f_92062_ || !mc.f_91066_.f_92063_) return;

        Player player = mc.f_91074_;
        if (player == null) return;

        List<String> left = event.getLeft();
        List<String> right = event.getRight();

        // Clearing removes every default line, so the right column stays empty.
        left.clear();
        right.clear();

        String currentDimension = player.m_9236_().m_46472_().m_135782_().toString();

        if (currentDimension.equals("thechaos:errorland")) {
            left.add("Minecraft Alpha v5.5.5");
        } else {
            // §m and §r are formatting codes: strikethrough on, then reset.
            left.add("§m1.20.1§r project artificiali");
        }

        // Y is shown with five decimals and X and Z with three.
        String coords = String.format("XYZ: %.3f / %.5f / %.3f", player.m_20185_(), player.m_20186_(), player.m_20189_());
        left.add(coords);

        // Integer division by 24000 ticks per day; for example, 50000 gives day 2.
        long days = player.m_9236_().m_46468_() / 24000L;
        left.add("Day: " + days);
    }
}
