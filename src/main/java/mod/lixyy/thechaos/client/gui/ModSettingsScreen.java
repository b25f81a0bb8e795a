/*
 * Builds a tabbed settings screen: a left column of category buttons, a right pane holding the
 * option buttons of the current category, and a bottom strip for a hover description. Each option
 * button flips or cycles a static field on MenuEtSettingProcedure or MusicReplacerProcedure, calls
 * that class's execute() or saveSoundConfig(), then relabels itself from the same field through a
 * matching get...Text helper. Choosing a tab stores its name in currentCategory and reruns
 * m_7856_, which clears every widget and rebuilds the left column plus that tab's buttons.
 * m_88315_ reads the same currentCategory string to draw headings and the Entity and Credits text,
 * and to pick the description of the hovered button. Category names are compared as literal
 * strings in both methods, so renaming a tab means changing every copy of the string.
 */
package mod.lixyy.thechaos.client.gui;

import mod.lixyy.thechaos.procedures.MenuEtSettingProcedure;
import mod.lixyy.thechaos.procedures.MusicReplacerProcedure;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Keeps no setting values of its own: every option is read from and written to static fields of
 * the two procedure classes, and this class holds only the parent, the open tab and references to
 * the last built buttons.
 */
public class ModSettingsScreen extends Screen {

    /**
     * Screen that the Back button hands to m_91152_; it is never changed after construction.
     */
    private final Screen parent;
    /**
     * Must equal one of the strings tested in m_7856_ and m_88315_; any other value leaves only
     * the left column, the titles and an empty description.
     */
    private String currentCategory = "GUI Settings";

    /**
     * Option buttons are kept as fields so that m_88315_ can test which one is hovered and so that
     * one callback can change a sibling's f_93623_. A field keeps the button from the last time
     * its tab was built, but m_88315_ only looks at the fields of the current tab, and each
     * rebuild of a tab replaces them.
     */
    private Button guiVhsButton, glitchButton, backgroundToggleButton, backgroundDensityButton, backgroundEnhancedButton;
    private Button inGameVhsButton, vhsShaderButton, vhsShaderJitterButton, pixelationButton, vhsQualityButton, fogButton;
    private Button disableMusicButton, musicTypeButton, musicDelayButton, dynamicLightingButton;

    /**
     * The title is drawn at the top of the left column by m_88315_ through f_96539_.
     */
    public ModSettingsScreen(Screen parent) {
        super(Component.m_237113_("Th3 Cha0s's Settings"));
        this.parent = parent;
    }

    /**
     * Runs whenever the layout is needed, including from each tab callback after currentCategory
     * changes, so it must rebuild the whole widget set from scratch each time.
     */
    @Override
    protected void m_7856_() {
        // Required because tab callbacks call this method again; without the clear, each tab
        // change would add another copy of the left column and stack old option buttons under the
        // new ones.
        this.m_169413_(); // On nettoie tout avant de redessiner ce onglet

        // Must match leftPanelWidth in m_88315_, otherwise the dark panel and headings no longer
        // line up with the buttons.
        int leftPanelWidth = 140;
        int rightPaneWidth = this.f_96543_ - leftPanelWidth;
        // Example: with f_96543_ = 440, rightPaneWidth is 300 and rightCenterX is 140 + 150 = 290,
        // so the 200-wide option buttons span x 190 to 390.
        int rightCenterX = leftPanelWidth + (rightPaneWidth / 2);
        // Tab buttons are spaced 24 apart from here: y 40, 64, 88, 112 and 136 for the five top
        // tabs.
        int startY = 40; // On libère la ligne du titre

        // ================== MENU DE GAUCHE (Onglets) ==================
        Button guiSettingsBtn = Button.m_253074_(Component.m_237113_("GUI Settings"), (b) -> {
                    // The new category must be stored before the rebuild, since m_7856_ chooses
                    // the right-pane content from it.
                    this.currentCategory = "GUI Settings";
                    this.m_7856_();
                })
                .m_252987_(10, startY, leftPanelWidth - 20, 20).m_253136_();
        // The flag is false only on the button of the tab being shown, so the open tab is the one
        // that differs from the rest; the same pattern repeats for every tab.
        guiSettingsBtn.f_93623_ = !this.currentCategory.equals("GUI Settings");
        this.m_142416_(guiSettingsBtn);

        Button ingameHudBtn = Button.m_253074_(Component.m_237113_("In-Game Effect"), (b) -> {
                    this.currentCategory = "In-Game Effect";
                    this.m_7856_();
                })
                .m_252987_(10, startY + 24, leftPanelWidth - 20, 20).m_253136_();
        ingameHudBtn.f_93623_ = !this.currentCategory.equals("In-Game Effect");
        this.m_142416_(ingameHudBtn);

        Button soundBtn = Button.m_253074_(Component.m_237113_("Sound"), (b) -> {
                    this.currentCategory = "Sound";
                    this.m_7856_();
                })
                .m_252987_(10, startY + 48, leftPanelWidth - 20, 20).m_253136_();
        soundBtn.f_93623_ = !this.currentCategory.equals("Sound");
        this.m_142416_(soundBtn);

        Button entityBtn = Button.m_253074_(Component.m_237113_("Entity"), (b) -> {
                    this.currentCategory = "Entity";
                    this.m_7856_();
                })
                .m_252987_(10, startY + 72, leftPanelWidth - 20, 20).m_253136_();
        entityBtn.f_93623_ = !this.currentCategory.equals("Entity");
        this.m_142416_(entityBtn);

        Button miscBtn = Button.m_253074_(Component.m_237113_("Misc"), (b) -> {
                    this.currentCategory = "Misc";
                    this.m_7856_();
                })
                .m_252987_(10, startY + 96, leftPanelWidth - 20, 20).m_253136_();
        miscBtn.f_93623_ = !this.currentCategory.equals("Misc");
        this.m_142416_(miscBtn);

        Button creditsBtn = Button.m_253074_(Component.m_237113_("Credits"), (b) -> {
                    this.currentCategory = "Credits";
                    this.m_7856_();
                })
                .m_252987_(10, this.f_96544_ - 54, leftPanelWidth - 20, 20).m_253136_();
        creditsBtn.f_93623_ = !this.currentCategory.equals("Credits");
        this.m_142416_(creditsBtn);

        // Back only switches screens; nothing is saved here because every option button saves its
        // own change when clicked.
        Button backBtn = Button.m_253074_(Component.m_237113_("Back"), (b) -> Minecraft.m_91087_().m_91152_(this.parent))
                .m_252987_(10, this.f_96544_ - 30, leftPanelWidth - 20, 20).m_253136_();
        this.m_142416_(backBtn);


        // ================== CONTENU DROIT SELON L'ONGLET ==================

        if (this.currentCategory.equals("GUI Settings")) {
            // Each option callback flips the field first, then calls execute() so the change takes
            // effect, and only then relabels the button, so the label always shows the value that
            // was applied.
            guiVhsButton = Button.m_253074_(getGuiVhsText(), (button) -> {
                        MenuEtSettingProcedure.guiVhsEnabled = !MenuEtSettingProcedure.guiVhsEnabled;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getGuiVhsText());
                    }).m_252987_(rightCenterX - 100, startY, 200, 20).m_253136_();
            this.m_142416_(guiVhsButton);

            glitchButton = Button.m_253074_(getGlitchText(), (button) -> {
                        MenuEtSettingProcedure.glitchEnabled = !MenuEtSettingProcedure.glitchEnabled;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getGlitchText());
                    }).m_252987_(rightCenterX - 100, startY + 24, 200, 20).m_253136_();
            this.m_142416_(glitchButton);

            // The jump from startY + 24 to startY + 68 leaves the band where m_88315_ writes the
            // "Background Options" heading at y 92, between the glitch button ending at y 84 and
            // this one starting at y 108.
            backgroundToggleButton = Button.m_253074_(getBackgroundToggleText(), (button) -> {
                        MenuEtSettingProcedure.backgroundGlitchEnabled = !MenuEtSettingProcedure.backgroundGlitchEnabled;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getBackgroundToggleText());
                    }).m_252987_(rightCenterX - 100, startY + 68, 200, 20).m_253136_();
            this.m_142416_(backgroundToggleButton);

            backgroundDensityButton = Button.m_253074_(getBackgroundDensityText(), (button) -> {
                        // Adding one modulo 3 cycles 0, 1, 2, 0; getBackgroundDensityText shows 0
                        // as Low, 2 as High and 1 as Medium.
                        MenuEtSettingProcedure.backgroundDensityLevel = (MenuEtSettingProcedure.backgroundDensityLevel + 1) % 3;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getBackgroundDensityText());
                    }).m_252987_(rightCenterX - 100, startY + 92, 200, 20).m_253136_();
            this.m_142416_(backgroundDensityButton);

            backgroundEnhancedButton = Button.m_253074_(getBackgroundEnhancedText(), (button) -> {
                        MenuEtSettingProcedure.backgroundEnhanced = !MenuEtSettingProcedure.backgroundEnhanced;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getBackgroundEnhancedText());
                    }).m_252987_(rightCenterX - 100, startY + 116, 200, 20).m_253136_();
            this.m_142416_(backgroundEnhancedButton);

        } else if (this.currentCategory.equals("In-Game Effect")) {
            inGameVhsButton = Button.m_253074_(getInGameVhsText(), (button) -> {
                        MenuEtSettingProcedure.inGameVhsEnabled = !MenuEtSettingProcedure.inGameVhsEnabled;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getInGameVhsText());
                        // The quality button's f_93623_ tracks inGameVhsEnabled, so turning the
                        // overlay off also sets the flag on its quality option to false without a
                        // rebuild.
                        if (vhsQualityButton != null) vhsQualityButton.f_93623_ = MenuEtSettingProcedure.inGameVhsEnabled;
                    }).m_252987_(rightCenterX - 100, startY, 200, 20).m_253136_();
            this.m_142416_(inGameVhsButton);

            vhsShaderButton = Button.m_253074_(getVhsShaderText(), (button) -> {
                        MenuEtSettingProcedure.vhsShaderEnabled = !MenuEtSettingProcedure.vhsShaderEnabled;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getVhsShaderText());
                        // One shader switch gates two dependents, jitter and pixelation, and both
                        // are updated here from the new value.
                        if (vhsShaderJitterButton != null) vhsShaderJitterButton.f_93623_ = MenuEtSettingProcedure.vhsShaderEnabled;
                        if (pixelationButton != null) pixelationButton.f_93623_ = MenuEtSettingProcedure.vhsShaderEnabled;
                    }).m_252987_(rightCenterX - 100, startY + 24, 200, 20).m_253136_();
            this.m_142416_(vhsShaderButton);

            vhsShaderJitterButton = Button.m_253074_(getVhsShaderJitterText(), (button) -> {
                        MenuEtSettingProcedure.vhsShaderJitter = !MenuEtSettingProcedure.vhsShaderJitter;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getVhsShaderJitterText());
                    }).m_252987_(rightCenterX - 100, startY + 48, 200, 20).m_253136_();
            // Setting the flag at build time makes the dependency hold as soon as the tab opens,
            // not only after the shader button is clicked.
            vhsShaderJitterButton.f_93623_ = MenuEtSettingProcedure.vhsShaderEnabled;
            this.m_142416_(vhsShaderJitterButton);

            pixelationButton = Button.m_253074_(getPixelationText(), (button) -> {
                        // Cycles 0, 1, 2; getPixelationText shows 0 as Off, 1 as Soft and any
                        // other value as Retro.
                        MenuEtSettingProcedure.pixelationLevel = (MenuEtSettingProcedure.pixelationLevel + 1) % 3;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getPixelationText());
                    }).m_252987_(rightCenterX - 100, startY + 72, 200, 20).m_253136_();
            pixelationButton.f_93623_ = MenuEtSettingProcedure.vhsShaderEnabled;
            this.m_142416_(pixelationButton);

            vhsQualityButton = Button.m_253074_(getVhsQualityText(), (button) -> {
                        // Cycles 0, 1, 2 like pixelation; getVhsQualityText shows 0 as Low, 1 as
                        // Medium and any other value as Ultra.
                        MenuEtSettingProcedure.vhsQuality = (MenuEtSettingProcedure.vhsQuality + 1) % 3;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getVhsQualityText());
                    }).m_252987_(rightCenterX - 100, startY + 96, 200, 20).m_253136_();
            // Gated by inGameVhsEnabled rather than vhsShaderEnabled, matching the callback of the
            // overlay button.
            vhsQualityButton.f_93623_ = MenuEtSettingProcedure.inGameVhsEnabled;
            this.m_142416_(vhsQualityButton);

            // The fog row sits 28 below quality instead of 24 and has no dependency, so its flag
            // is never changed.
            fogButton = Button.m_253074_(getFogText(), (button) -> {
                        MenuEtSettingProcedure.fogEnabled = !MenuEtSettingProcedure.fogEnabled;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getFogText());
                    }).m_252987_(rightCenterX - 100, startY + 124, 200, 20).m_253136_();
            this.m_142416_(fogButton);

        } else if (this.currentCategory.equals("Sound")) {
            // Sound buttons start at startY + 20, leaving y 40 free for the "Music Settings"
            // heading drawn in m_88315_.
            disableMusicButton = Button.m_253074_(getDisableMusicText(), (button) -> {
                        MusicReplacerProcedure.disableAllMusic = !MusicReplacerProcedure.disableAllMusic;
                        // Sound options are saved through MusicReplacerProcedure.saveSoundConfig()
                        // rather than MenuEtSettingProcedure.execute(), because their fields live
                        // in the other class.
                        MusicReplacerProcedure.saveSoundConfig();
                        button.m_93666_(getDisableMusicText());
                        // The flags are the inverse of disableAllMusic: with music disabled, the
                        // source and delay buttons both get a false flag.
                        if (musicTypeButton != null) musicTypeButton.f_93623_ = !MusicReplacerProcedure.disableAllMusic;
                        if (musicDelayButton != null) musicDelayButton.f_93623_ = !MusicReplacerProcedure.disableAllMusic;
                    }).m_252987_(rightCenterX - 100, startY + 20, 200, 20).m_253136_();
            this.m_142416_(disableMusicButton);

            musicTypeButton = Button.m_253074_(getMusicTypeText(), (button) -> {
                        // Modulo 2 flips between 0 and 1; getMusicTypeText shows 1 as vanilla
                        // music and every other value as the custom soundtrack.
                        MusicReplacerProcedure.musicType = (MusicReplacerProcedure.musicType + 1) % 2;
                        MusicReplacerProcedure.saveSoundConfig();
                        button.m_93666_(getMusicTypeText());
                    }).m_252987_(rightCenterX - 100, startY + 44, 200, 20).m_253136_();
            musicTypeButton.f_93623_ = !MusicReplacerProcedure.disableAllMusic;
            this.m_142416_(musicTypeButton);

            musicDelayButton = Button.m_253074_(getMusicDelayText(), (button) -> {
                        // Cycles 0, 1, 2; getMusicDelayText shows 1 as Short, 2 as No Delay and 0
                        // or any other value as Default Vanilla.
                        MusicReplacerProcedure.musicDelayInterval = (MusicReplacerProcedure.musicDelayInterval + 1) % 3;
                        MusicReplacerProcedure.saveSoundConfig();
                        button.m_93666_(getMusicDelayText());
                    }).m_252987_(rightCenterX - 100, startY + 68, 200, 20).m_253136_();
            musicDelayButton.f_93623_ = !MusicReplacerProcedure.disableAllMusic;
            this.m_142416_(musicDelayButton);
        } else if (this.currentCategory.equals("Misc")) {
            // Like Sound, the Misc row starts at startY + 20 under its own heading. The Entity and
            // Credits tabs have no branch here, so they get only the left column, and their text
            // is drawn in m_88315_.
            dynamicLightingButton = Button.m_253074_(getDynamicLightingText(), (button) -> {
                        MenuEtSettingProcedure.dynamicLightingEnabled = !MenuEtSettingProcedure.dynamicLightingEnabled;
                        MenuEtSettingProcedure.execute();
                        button.m_93666_(getDynamicLightingText());
                    }).m_252987_(rightCenterX - 100, startY + 20, 200, 20).m_253136_();
            this.m_142416_(dynamicLightingButton);
        }
    }

    // --- DEFINITION DES TEXTES VISUELS ---
    private Component getGuiVhsText() { return Component.m_237113_("GUI VHS Effect : " + (MenuEtSettingProcedure.guiVhsEnabled ? "On" : "Off")); }
    /**
     * Each two-state label is rebuilt from the static field on every call, so it stays correct
     * even if the field was changed elsewhere before the screen was built.
     */
    private Component getInGameVhsText() { return Component.m_237113_("In-Game Overlay : " + (MenuEtSettingProcedure.inGameVhsEnabled ? "On" : "Off")); }
    private Component getVhsShaderText() { return Component.m_237113_("Retro Shader : " + (MenuEtSettingProcedure.vhsShaderEnabled ? "On" : "Off")); }
    private Component getVhsShaderJitterText() { return Component.m_237113_("Shader Screen Jitter : " + (MenuEtSettingProcedure.vhsShaderJitter ? "On" : "Off")); }
    /**
     * Only 0 and 1 have their own labels; any other value, including one out of range, reads as
     * Retro.
     */
    private Component getPixelationText() {
        String level = switch(MenuEtSettingProcedure.pixelationLevel) {
            case 0 -> "Off";
            case 1 -> "Soft (Readable)";
            default -> "Retro (320x240)";
        };
        return Component.m_237113_("Pixelation Level : " + level);
    }
    private Component getVhsQualityText() {
        // Same fallback rule as pixelation: any value other than 0 or 1 is labelled Ultra.
        String q = switch (MenuEtSettingProcedure.vhsQuality) { case 0 -> "Low (Fast)"; case 1 -> "Medium"; default -> "Ultra (CRT + Border)"; };
        return Component.m_237113_("Overlay Quality : " + q);
    }
    private Component getGlitchText() { return Component.m_237113_("Glitch Effect : " + (MenuEtSettingProcedure.glitchEnabled ? "On" : "Off")); }
    private Component getBackgroundToggleText() { return Component.m_237113_("Background Glitch : " + (MenuEtSettingProcedure.backgroundGlitchEnabled ? "On" : "Off")); }
    /**
     * The order here differs from the other cycles: 1 and any unexpected value fall to the
     * default, Medium.
     */
    private Component getBackgroundDensityText() { String level = switch (MenuEtSettingProcedure.backgroundDensityLevel) { case 0 -> "Low"; case 2 -> "High"; default -> "Medium"; }; return Component.m_237113_("Moving Pixels : " + level); }
    private Component getBackgroundEnhancedText() { return Component.m_237113_("Enhanced Background : " + (MenuEtSettingProcedure.backgroundEnhanced ? "On" : "Off")); }
    private Component getFogText() { return Component.m_237113_("Intense Fog : " + (MenuEtSettingProcedure.fogEnabled ? "On" : "Off")); }

    // TEXTES POUR LE SON
    private Component getDisableMusicText() {
        return Component.m_237113_("Game Music : " + (MusicReplacerProcedure.disableAllMusic ? "Disabled" : "Enabled"));
    }
    private Component getMusicTypeText() {
        // Only the value 1 selects the vanilla label, so 0 or any stray value shows the custom
        // soundtrack.
        String type = MusicReplacerProcedure.musicType == 1 ? "Minecraft Vanilla" : "Custom Soundtrack";
        return Component.m_237113_("Music Source : " + type);
    }
    private Component getMusicDelayText() {
        // The default branch covers 0 as well as out-of-range values, so both show Default
        // Vanilla.
        String delay = switch (MusicReplacerProcedure.musicDelayInterval) {
            case 1 -> "Short (2-5 Min)";
            case 2 -> "No Delay (Instant)";
            default -> "Default Vanilla";
        };
        return Component.m_237113_("Silence Interval : " + delay);
    }
    private Component getDynamicLightingText() {
        return Component.m_237113_("Dynamic Lighting : " + (MenuEtSettingProcedure.dynamicLightingEnabled ? "On" : "Off"));
    }

    /**
     * Draws in layers: the background, the dark panels, the titles and tab headings, then the
     * widgets through super, then the right-pane text for Entity and Credits, and last the hover
     * description, so that later layers appear on top.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);

        // Must equal the value used in m_7856_; bottomPanelHeight also sets where the description
        // text starts.
        int leftPanelWidth = 140;
        int bottomPanelHeight = 50;

        // Dessin des fonds sombres pour différencier les zones
        guiGraphics.m_280509_(0, 0, leftPanelWidth, this.f_96544_, 0x66000000);
        // Fills only the part of the bottom strip right of the left column, from x 140 to the full
        // width, for the last 50 pixels of height; the description is written inside this area.
        guiGraphics.m_280509_(leftPanelWidth, this.f_96544_ - bottomPanelHeight, this.f_96543_, this.f_96544_, 0x66000000);

        // Titre principal
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, leftPanelWidth / 2, 15, 0xFFFFFF);

        // Titre de l'onglet actuel affiché en haut à droite de son contenu
        guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("- " + currentCategory + " -"), leftPanelWidth + ((this.f_96543_ - leftPanelWidth) / 2), 15, 0xFFAA00);

        // Petite ligne de séparation dans GUI Settings
        if (this.currentCategory.equals("GUI Settings")) {
            int rightPaneWidth = this.f_96543_ - leftPanelWidth;
            int rightCenterX = leftPanelWidth + (rightPaneWidth / 2);
            // The heading sits at y 92, in the gap m_7856_ leaves between the glitch button ending
            // at y 84 and the background toggle starting at y 108.
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("— Background Options —"), rightCenterX, 92, 0x888888);
        } else if (this.currentCategory.equals("Sound")) {
            // Sound buttons start at y 60, so a heading at y 40 sits above them; Misc uses the
            // same offsets.
            int rightPaneWidth = this.f_96543_ - leftPanelWidth;
            int rightCenterX = leftPanelWidth + (rightPaneWidth / 2);
            // Texte décoratif pour les options de musique
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("— Music Settings —"), rightCenterX, 40, 0x888888);
        } else if (this.currentCategory.equals("Misc")) {
            int rightPaneWidth = this.f_96543_ - leftPanelWidth;
            int rightCenterX = leftPanelWidth + (rightPaneWidth / 2);
            // Texte décoratif pour les options diverses
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("— Miscellaneous Settings —"), rightCenterX, 40, 0x888888);
        }

        // Drawn after the panels so the buttons appear over the translucent fill rather than under
        // it.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // Rendu spécifique pour les onglets Entity et crédits sur l'espace de droite
        if (this.currentCategory.equals("Entity")) {
            // Entity has no buttons in m_7856_, so this line is the only thing shown in its right
            // pane.
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("No settings available yet."), leftPanelWidth + ((this.f_96543_ - leftPanelWidth) / 2), 45, 0x888888);
        } else if (this.currentCategory.equals("Credits")) {
            int rightPaneWidth = this.f_96543_ - leftPanelWidth;
            int rightCenterX = leftPanelWidth + (rightPaneWidth / 2);
            // Rows are 12 apart inside a group and 24 between groups: with startTextY at 45, the
            // headings fall at 45, 81, 117 and 153 and the names 12 below each.
            int startTextY = 45;

            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Main Developer"), rightCenterX, startTextY, 0xFFAA00);
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("DevSample"), rightCenterX, startTextY + 12, 0xFFFFFF);

            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Artist"), rightCenterX, startTextY + 36, 0xFFAA00);
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("ArtistOne, ArtistTwo (Example Project)"), rightCenterX, startTextY + 48, 0xFFFFFF);

            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Contributors"), rightCenterX, startTextY + 72, 0xFFAA00);
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("HelperOne, HelperTwo, HelperThree, HelperFour"), rightCenterX, startTextY + 84, 0xFFFFFF);

            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Tester"), rightCenterX, startTextY + 108, 0xFFAA00);
            guiGraphics.m_280653_(this.f_96547_, Component.m_237113_("TesterSample"), rightCenterX, startTextY + 120, 0xFFFFFF);
        }

        // Affichage des descriptions en bas GLOBALEMENT au-dessus du bas de l'écran
        Component description = Component.m_237113_("");

        // In each branch only the first hovered button matches, and each field is null-checked
        // because it stays null until its tab has been built once. Dependent buttons also require
        // f_93623_, so a gated option shows no description while its parent setting is off.
        if (this.currentCategory.equals("GUI Settings")) {
            if (guiVhsButton != null && guiVhsButton.m_274382_()) description = Component.m_237113_("Enable or disable the VHS Effect in the screens/menus.");
            else if (glitchButton != null && glitchButton.m_274382_()) description = Component.m_237113_("Enable or disable the glitch effect on widgets.");
            else if (backgroundToggleButton != null && backgroundToggleButton.m_274382_()) description = Component.m_237113_("Enable or disable the background glitch effect.");
            else if (backgroundDensityButton != null && backgroundDensityButton.m_274382_()) description = Component.m_237113_("Changes how many pixels move every tick.");
            else if (backgroundEnhancedButton != null && backgroundEnhancedButton.m_274382_()) description = Component.m_237113_("Adds a second glitch layer for a richer look.");

        } else if (this.currentCategory.equals("In-Game Effect")) {
            if (inGameVhsButton != null && inGameVhsButton.m_274382_()) description = Component.m_237113_("Enable or disable the classical overlay (scanlines, glass glare) over your gameplay.");
            else if (vhsShaderButton != null && vhsShaderButton.m_274382_()) description = Component.m_237113_("Enable the 3D retro PSX graphics shader which bends the screen.");
            else if (vhsShaderJitterButton != null && vhsShaderJitterButton.m_274382_() && vhsShaderJitterButton.f_93623_) description = Component.m_237113_("Toggle screen vibrations and jitters. Disable if you experience motion sickness.");
            else if (pixelationButton != null && pixelationButton.m_274382_() && pixelationButton.f_93623_) description = Component.m_237113_("Adjust pixelation: Off, Soft (keeps text/signs readable), or PSX Retro (320x240).");
            else if (vhsQualityButton != null && vhsQualityButton.m_274382_() && vhsQualityButton.f_93623_) description = Component.m_237113_("Adjust the intensity & quality of the 2D overlay.");
            else if (fogButton != null && fogButton.m_274382_()) description = Component.m_237113_("Adds a very thick, mysterious fog all around you in-game.");

        } else if (this.currentCategory.equals("Sound")) {
            if (disableMusicButton != null && disableMusicButton.m_274382_()) description = Component.m_237113_("Mute and prevent any background music track from playing completely.");
            else if (musicTypeButton != null && musicTypeButton.m_274382_() && musicTypeButton.f_93623_) description = Component.m_237113_("Toggle between the custom Mod soundtrack and standard Minecraft music.");
            else if (musicDelayButton != null && musicDelayButton.m_274382_() && musicDelayButton.f_93623_) description = Component.m_237113_("Adjust how long Minecraft waits in absolute silence before playing another song.");
        }
        else if (this.currentCategory.equals("Misc")) {
            // The text block ends right after the sentence, so the description has no trailing
            // newline.
            if (dynamicLightingButton != null && dynamicLightingButton.m_274382_()) description = Component.m_237113_("""
                    You can disable it if you have any other mod that do the same thing in better""");
        }

        // The word-wrapped text starts 15 pixels into the strip and 40 above the bottom edge. Its
        // wrap width is the right pane minus 30; for example, with f_96543_ = 440 it is 270
        // pixels. With no button hovered, the description stays the empty literal built above.
        guiGraphics.m_280554_(this.f_96547_, description, leftPanelWidth + 15, this.f_96544_ - bottomPanelHeight + 10, this.f_96543_ - leftPanelWidth - 30, 0xAAAAAA);
    }

    /**
     * Returns true in every case, overriding the framework's default answer for this screen.
     */
    @Override
    public boolean m_7043_() {
        return true;
    }
}
