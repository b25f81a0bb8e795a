// Stand-in of the host's ForgeGui (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

/** The in-game HUD: every registered overlay in order, each between its Pre and Post events. */
public class ForgeGui {
    private final Minecraft minecraft;

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphics graphics, float partialTick) {
        var window = minecraft.m_91268_();
        if (MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, graphics, partialTick))) return;
        for (NamedGuiOverlay overlay : List.copyOf(RegisterGuiOverlaysEvent.OVERLAYS)) {
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, graphics, partialTick, overlay))) continue;
            overlay.overlay().render(this, graphics, partialTick, window.m_85445_(), window.m_85446_());
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, partialTick, overlay));
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, partialTick));
    }

    /** F3: the version and position lines, as listeners leave them, left column top-down, right column right-aligned. */
    void renderDebugText(GuiGraphics graphics, float partialTick, int width, int height) {
        if (!minecraft.f_91066_.f_92063_) return;
        LocalPlayer player = minecraft.f_91074_;
        // The debug text starts with only these fixed lines. The game's own F3 screen lists many
        // more lines on both sides.
        ArrayList<String> left = new ArrayList<>(List.of("Minecraft 1.20.1",
                String.format("XYZ: %.3f / %.5f / %.3f", player.m_20185_(), player.m_20186_(), player.m_20189_())));
        ArrayList<String> right = new ArrayList<>(List.of("Java: " + System.getProperty("java.version")));
        MinecraftForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.DebugText(minecraft.m_91268_(), graphics, partialTick, left, right));
        for (int i = 0; i < left.size(); i++) {
            graphics.m_280056_(minecraft.f_91062_, left.get(i), 2, 2 + 9 * i, 0xE0E0E0, false);
        }
        for (int i = 0; i < right.size(); i++) {
            String line = right.get(i);
            graphics.m_280056_(minecraft.f_91062_, line, width - 2 - minecraft.f_91062_.m_92895_(line), 2 + 9 * i, 0xE0E0E0, false);
        }
    }

    /** TAB: the online players' names; hidden while the local player is alone, as in single-player. */
    void renderPlayerList(GuiGraphics graphics, float partialTick, int width, int height) {
        List<PlayerInfo> players = List.copyOf(minecraft.m_91403_().m_105142_());
        // This stub hides the list whenever there is at most one player. In vanilla, the list
        // still shows for a lone player on a remote server or while a scoreboard objective is
        // shown.
        if (!minecraft.f_91066_.f_92099_.m_90857_() || players.size() <= 1) return;
        for (int i = 0; i < players.size(); i++) {
            int y = 10 + 9 * i;
            graphics.m_280509_(width / 2 - 50, y, width / 2 + 50, y + 8, 0x20FFFFFF);
            graphics.m_280488_(minecraft.f_91062_, players.get(i).m_105312_().getName(), width / 2 - 49, y, 0xFFFFFF);
        }
    }
}
