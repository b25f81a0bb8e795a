/*
 * Shows a full-screen mock chat panel: a dark fill, a channel title, a sender name and one message
 * line, all centred above a single link-styled button. Pressing the button sends a
 * RequestFallPacket to the server through NetworkHandler.CHANNEL and then passes null to m_91152_
 * to leave this screen. The button and the text lines are both placed from half the screen width
 * and height, so they stay aligned with each other.
 */
package mod.lixyy.thechaos.client;

import mod.lixyy.thechaos.network.NetworkHandler;
import mod.lixyy.thechaos.network.RequestFallPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class VCordScreen extends Screen {

    public VCordScreen() {
        super(Component.m_237113_("VCord"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        // Bouton de téléchargement — envoie RequestFallPacket au serveur
        this.m_142416_(
            Button.m_253074_(
                Component.m_237113_("§9§nminecraft-1.20.1-zilurg-build.zip"),
                btn -> {
                    // The packet is sent before the screen is cleared, so the request still goes
                    // out even though this screen is gone afterwards.
                    NetworkHandler.CHANNEL.sendToServer(new RequestFallPacket());
                    this.f_96541_.m_91152_(null);
                }
            ).m_252987_(cx - 110, cy + 10, 220, 20).m_253136_()
        );
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // The colour's top byte 0xFF makes the fill opaque, so nothing behind the screen shows
        // through the panel.
        gfx.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF23272A);

        int cx = this.f_96543_ / 2;
        int cy = this.f_96544_ / 2;

        gfx.m_280137_(this.f_96547_, "VCord - #general", cx, cy - 60, 0xFFFFFF);
        gfx.m_280137_(this.f_96547_, "Zilurg:", cx, cy - 30, 0x5865F2);
        gfx.m_280137_(this.f_96547_, "Tiens, essaie cette version, elle n'existe pas encore chez vous.", cx, cy - 15, 0xDCDDDE);

        // The superclass call comes after the fill and the text, so the registered button is drawn
        // on top of them instead of being covered.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() { return true; }

    @Override
    public boolean m_6913_() { return false; }
}
