/*
 * Shows a full black start-up screen with a centred title, a status line and one button that swaps
 * this screen for a new VCordScreen. The button is built in the init override, so its position
 * follows the width and height current when the screen is opened or resized.
 */
package mod.lixyy.thechaos.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * boot sequence screen — black screen with the system title
 * and a "Demarrer" button that opens the VCord screen.
 */
public class BootScreen extends Screen {

    public BootScreen() {
        super(Component.m_237113_("Door OS"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // The button is 120 by 20, centred horizontally and 40 pixels below the middle, under the
        // two text lines drawn in render.
        m_142416_(
                Button.m_253074_(Component.m_237113_("Demarrer"), b -> {
                    f_96541_.m_91152_(new VCordScreen());
                }).m_252987_(f_96543_ / 2 - 60, f_96544_ / 2 + 40, 120, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // The black fill is drawn first and super last, so the text and the button widget both
        // land on top of it.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xFF000000);
        g.m_280137_(f_96547_, "D O O R", f_96543_ / 2, f_96544_ / 2 - 40, 0xFFFFFF);
        g.m_280137_(f_96547_, "initialisation du systeme...", f_96543_ / 2, f_96544_ / 2 - 20, 0xAAAAAA);
        super.m_88315_(g, mx, my, pt);
    }

    @Override
    public boolean m_7043_() { return true; }

    /**
     * Returning false keeps Escape from closing this screen, so the button is the way forward.
     */
    @Override
    public boolean m_6913_() { return false; }
}
