/*
 * Screen that reads each voice setting from VoiceChat getters when it is built in m_7856_, and
 * writes changes back through VoiceChat setters as soon as a widget changes, not on Done. The
 * device list puts the sentinel VoiceChat.DEFAULT_DEVICE first and maps it to a null selection in
 * both directions. Two slider subclasses turn the slider's 0..1 value into a gain of 0 to 3 or
 * into a threshold of 0 to 1. Render adds a level bar fed by VoiceMeter.getLevel() while capture
 * is on.
 */
package mod.lixyy.thechaos.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.sound.sampled.Mixer;

import mod.lixyy.thechaos.procedures.VoiceChat;
import mod.lixyy.thechaos.procedures.VoiceMeter;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Minimal settings screen to control voice chat beyond keybinds.
 * - Enable/Disable microphone
 * - Select input device
 * - Adjust gain (0.0 - 3.0)
 * - Show volume activity meter
 * - Select activation mode (Push-to-talk vs Voice Activation)
 * - Adjust voice activation sensitivity (peak threshold 0..1)
 */
public class VoiceSettings extends Screen {
    private static final int ROW_WIDTH = 220;
    private static final int ROW_HEIGHT = 20;
    /**
     * Spacing is the 20-pixel row height plus a 4-pixel gap between rows.
     */
    private static final int ROW_SPACING = 24;

    private Button toggleButton;

    public VoiceSettings() {
        super(Component.m_237113_("Voice Chat Settings"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int centerX = (this.f_96543_ / 2);
        int x = centerX - (ROW_WIDTH / 2);
        // Rows start 110 above the middle, so the rows fall at -110, -86, -62, -38 and -14, with
        // Done at +20 after the extra gap of 10.
        int y = this.f_96544_ / 2 - 110;

        // Microphone toggle
        toggleButton = Button.m_253074_(Component.m_237113_(micButtonLabel()), b -> toggleMic(b))
                .m_252987_(x, y, ROW_WIDTH, ROW_HEIGHT)
                .m_253136_();
        m_142416_(toggleButton);
        y += ROW_SPACING;

        // Input device cycle
        List<Mixer.Info> devices = new ArrayList<>();
        // The sentinel goes first so that Default is the first choice and the fallback below.
        devices.add(VoiceChat.DEFAULT_DEVICE);
        devices.addAll(VoiceChat.listInputDevices());
        // Determine the initial device; if nothing is selected -> default
        Mixer.Info current = VoiceChat.getSelectedInputDevice();
        // The sentinel matches only when no device is selected; a real device matches the
        // selection by name, and the first match wins. If the selected device is no longer listed,
        // the initial choice becomes Default.
        Mixer.Info initial = devices.stream()
                .filter(d -> d == VoiceChat.DEFAULT_DEVICE ? current == null : (current != null && Objects.equals(d.getName(), current.getName())))
                .findFirst().orElse(VoiceChat.DEFAULT_DEVICE);
        CycleButton<Mixer.Info> deviceCycle = CycleButton
                .<Mixer.Info>m_168894_(info -> deviceLabel(info))
                .m_232502_(devices)
                .m_168948_(initial)
                .m_168936_(x, y, ROW_WIDTH, ROW_HEIGHT, Component.m_237113_("Mic"), (btn, value) -> {
                    // Converts the sentinel back to null before handing it to VoiceChat.
                    Mixer.Info selected = (value == VoiceChat.DEFAULT_DEVICE) ? null : value;
                    VoiceChat.setInputDevice(selected);
                });
        m_142416_(deviceCycle);
        y += ROW_SPACING;

        // Gain slider (0.0 - 3.0)
        GainSlider gainSlider = new GainSlider(x, y, ROW_WIDTH, ROW_HEIGHT, VoiceChat.getGain());
        m_142416_(gainSlider);
        y += ROW_SPACING;

        // Activation mode cycle button
        CycleButton<VoiceChat.ActivationMode> modeCycle = CycleButton
                .<VoiceChat.ActivationMode>m_168894_(m -> Component.m_237113_(m == VoiceChat.ActivationMode.PUSH_TO_TALK ? "Push-to-Talk" : "Voice Activation"))
                .m_168961_(VoiceChat.ActivationMode.values())
                .m_168948_(VoiceChat.getActivationMode())
                .m_168936_(x, y, ROW_WIDTH, ROW_HEIGHT, Component.m_237113_("Mode"), (btn, value) -> VoiceChat.setActivationMode(value));
        m_142416_(modeCycle);
        y += ROW_SPACING;

        // Sensitivity slider (voice activation threshold 0..1)
        ThresholdSlider thresholdSlider = new ThresholdSlider(x, y, ROW_WIDTH, ROW_HEIGHT, VoiceChat.getActivationThreshold());
        m_142416_(thresholdSlider);
        // The extra 10 pixels separate Done from the settings rows.
        y += ROW_SPACING + 10;

        // Done button
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> this.m_7379_())
                .m_252987_(x, y, ROW_WIDTH, ROW_HEIGHT)
                .m_253136_());
    }

    private Component deviceLabel(Mixer.Info info) {
        if (info == VoiceChat.DEFAULT_DEVICE) return Component.m_237113_("Default");
        String name = info.getName();
        // Names longer than 24 characters become their first 21 characters plus "...", which is
        // again 24.
        if (name.length() > 24) name = name.substring(0, 21) + "...";
        return Component.m_237113_(name);
    }

    private String micButtonLabel() {
        return VoiceChat.isCapturing() ? "Disable Microphone" : "Enable Microphone";
    }

    private void toggleMic(Button b) {
        if (VoiceChat.isCapturing()) {
            VoiceChat.stop();
        } else {
            VoiceChat.start();
        }
        // The label is rebuilt from the new capture state after start or stop, not by flipping the
        // old text.
        b.m_93666_(Component.m_237113_(micButtonLabel()));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTicks);
        // The title is drawn after super, so it sits on top of the widgets at Y 20.
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        renderVolumeBar(g);
    }

    private void renderVolumeBar(GuiGraphics g) {
        int barWidth = ROW_WIDTH;
        int barHeight = 12;
        int x = this.f_96543_ / 2 - barWidth / 2;
        // The bar sits 90 below the middle, under Done at +20.
        int y = this.f_96544_ / 2 + 90;
        g.m_280509_(x, y, x + barWidth, y + barHeight, 0xFF202020);
        // A level of 0 when not capturing leaves the bar empty.
        float level = VoiceChat.isCapturing() ? VoiceMeter.getLevel() : 0f;
        // For example, level 0.6 fills 132 of the 220 pixels, and the fill is yellow.
        int fill = (int)(barWidth * level);
        int color;
        // Strictly greater-than tests, so a level of exactly 0.5 stays green and exactly 0.85
        // stays yellow.
        if (level > 0.85f) color = 0xFFFF3B3B; // red
        else if (level > 0.5f) color = 0xFFFFC93B; // yellow
        else color = 0xFF3BFF6E; // green
        g.m_280509_(x, y, x + fill, y + barHeight, color);
        // border
        g.m_280509_(x, y, x + barWidth, y + 1, 0xFFFFFFFF);
        g.m_280509_(x, y + barHeight - 1, x + barWidth, y + barHeight, 0xFFFFFFFF);
        g.m_280509_(x, y, x + 1, y + barHeight, 0xFFFFFFFF);
        g.m_280509_(x + barWidth - 1, y, x + barWidth, y + barHeight, 0xFFFFFFFF);
    }

    @Override
    public boolean m_7043_() { return false; }

    // Slider mapping the 0..1 slider value to a gain of MIN..MAX
    private static class GainSlider extends AbstractSliderButton {
        private static final float MIN = 0.0f;
        private static final float MAX = 3.0f;
        GainSlider(int x, int y, int w, int h, float initial) {
            super(x, y, w, h, Component.m_237119_(), normalize(initial));
            // Called in the constructor so the label text shows before the first drag.
            m_5695_();
        }
        /**
         * Clamps to MIN..MAX, then scales to 0..1; for example, 1.5 gives 0.5 and 4.0 clamps to
         * 3.0, giving 1.0.
         */
        private static double normalize(float v) { return (Math.max(MIN, Math.min(MAX, v)) - MIN) / (MAX - MIN); }
        /**
         * Inverse of normalize; for example, f_93577_ 0.25 gives a gain of 0.75.
         */
        private float real() { return (float)(MIN + (MAX - MIN) * this.f_93577_); }
        @Override protected void m_5695_() { this.m_93666_(Component.m_237113_(String.format("Gain: x%.2f", real()))); }
        /**
         * Pushes the new gain to VoiceChat each time m_5697_ runs.
         */
        @Override protected void m_5697_() { VoiceChat.setGain(real()); }
    }
    // Slider for activation threshold 0..1 (Minecraft AbstractSliderButton uses 0..1)
    private static class ThresholdSlider extends AbstractSliderButton {
        ThresholdSlider(int x, int y, int w, int h, float initial) {
            // Clamps the initial threshold so an out-of-range stored value still gives a valid
            // slider position.
            super(x, y, w, h, Component.m_237119_(), Math.max(0f, Math.min(1f, initial)));
            m_5695_();
        }
        /**
         * For example, f_93577_ 0.42 is shown as "Sensitivity: 42%".
         */
        @Override protected void m_5695_() {
            // value is 0..1; display as percentage of threshold sensitivity
            this.m_93666_(Component.m_237113_(String.format("Sensitivity: %.0f%%", this.f_93577_ * 100)));
        }
        @Override protected void m_5697_() {
            // The raw 0..1 value is stored as the threshold without any rescaling.
            VoiceChat.setActivationThreshold((float)this.f_93577_);
        }
    }
}
