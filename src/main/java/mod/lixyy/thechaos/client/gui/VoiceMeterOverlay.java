package mod.lixyy.thechaos.client.gui;

import mod.lixyy.thechaos.procedures.VoiceChat;
import mod.lixyy.thechaos.procedures.VoiceMeter;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Simple vertical voice activity meter rendered on the left side of the screen.
 * Visible only while voice capture is active (VoiceChat.isCapturing()).
 *
 *  - Lightweight (no textures, only fills)
 *  - Normalised level scaling with simple color thresholds (green -> yellow -> red)
 */
public class VoiceMeterOverlay implements IGuiOverlay {

    /**
     * Single shared instance; the constructor is private and Registration below registers this
     * one.
     */
    public static final VoiceMeterOverlay INSTANCE = new VoiceMeterOverlay();

    private static final int BAR_WIDTH = 6;
    private static final int BAR_HEIGHT = 80;
    private static final int MARGIN_LEFT = 10;

    private VoiceMeterOverlay() {}

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick, int screenWidth, int screenHeight) {
        // Returns before any drawing, so nothing is shown while not capturing.
        if (!VoiceChat.isCapturing()) return; // only show while capturing

        int x = MARGIN_LEFT;
        // With screenHeight 240, y is 80 and the bar spans 80 to 160.
        int y = (screenHeight - BAR_HEIGHT) / 2; // vertically centered

        // Background (semi-transparent dark)
        guiGraphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0xAA202020);

        // Level fill (bottom up)
        float level = VoiceMeter.getLevel(); // 0..1
        // Truncates, so level 0.5 gives 40 px. The fill stays inside the bar only for levels 0..1.
        int filled = (int)(BAR_HEIGHT * level);
        int fillTop = y + BAR_HEIGHT - filled;
        int color;
        // The comparisons are strict: exactly 0.85 is yellow and exactly 0.5 is green.
        if (level > 0.85f) color = 0xFFFF3B3B; // red
        else if (level > 0.5f) color = 0xFFFFC93B; // yellow
        else color = 0xFF3BFF6E; // green

        // Drawn before the border so the border overlays the fill's edge pixels.
        guiGraphics.m_280509_(x, fillTop, x + BAR_WIDTH, y + BAR_HEIGHT, color);

        // One-pixel white border
        guiGraphics.m_280509_(x, y, x + BAR_WIDTH, y + 1, 0xFFFFFFFF);                                // top
        guiGraphics.m_280509_(x, y + BAR_HEIGHT - 1, x + BAR_WIDTH, y + BAR_HEIGHT, 0xFFFFFFFF);      // bottom
        guiGraphics.m_280509_(x, y, x + 1, y + BAR_HEIGHT, 0xFFFFFFFF);                               // left
        guiGraphics.m_280509_(x + BAR_WIDTH - 1, y, x + BAR_WIDTH, y + BAR_HEIGHT, 0xFFFFFFFF);       // right
    }

    /**
     * Registered on the MOD bus because the overlay registration event is fired there.
     */
    @Mod.EventBusSubscriber(modid = "thechaos", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Registration {
        @SubscribeEvent
        public static void registerOverlays(RegisterGuiOverlaysEvent event) {
            // Registered above all other overlays so it draws on top of the HUD.
            event.registerAboveAll("voice_meter", INSTANCE);
        }
    }
}
