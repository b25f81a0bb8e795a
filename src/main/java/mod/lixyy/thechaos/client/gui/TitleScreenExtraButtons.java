/*
 * Adds an icon button to the title screen and to the pause screen, and that button opens
 * ChaosMenuScreen. The code places each button next to an existing widget, which it finds by
 * scanning the event's listener list; if no widget matches, it uses a position computed from the
 * screen size. ChaosMenuScreen lays out four icon buttons in a centred row, plus a Back button
 * below them. Three of the icons pass fixed URIs to openUri, and the fourth opens
 * ModSettingsScreen. Every icon is an anonymous ImageButton whose draw override swaps between a
 * normal and a hovered texture from the constants below.
 */
package mod.lixyy.thechaos.client.gui;

import java.net.URI;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed for the client dist only, so onScreenInit runs for every screen's post-init event and
 * has to filter by screen type itself.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class TitleScreenExtraButtons {
    /**
     * Namespace for all the texture locations; each pair below uses file suffix 1 for the normal
     * image and 2 for the image drawn when m_198029_() is true.
     */
    private static final String MODID = "thechaos";
    private static final ResourceLocation DISCORD_NORMAL = new ResourceLocation(MODID, "textures/screens/discordbutton1.png");
    private static final ResourceLocation DISCORD_HOVERED = new ResourceLocation(MODID, "textures/screens/discordbutton2.png");
    private static final ResourceLocation CURSE_NORMAL = new ResourceLocation(MODID, "textures/screens/curseforgebutton1.png");
    private static final ResourceLocation CURSE_HOVERED = new ResourceLocation(MODID, "textures/screens/curseforgebutton2.png");
    private static final ResourceLocation MODRINTH_NORMAL = new ResourceLocation(MODID, "textures/screens/modrinthbutton1.png");
    private static final ResourceLocation MODRINTH_HOVERED = new ResourceLocation(MODID, "textures/screens/modrinthbutton2.png");
    private static final ResourceLocation SETTINGS_NORMAL = new ResourceLocation(MODID, "textures/screens/settingsbutton1.png");
    private static final ResourceLocation SETTINGS_HOVERED = new ResourceLocation(MODID, "textures/screens/settingsbutton2.png");
    /**
     * Runs after the screen has built its own widgets, so getListenersList already holds them to
     * search, and widgets added here come after them.
     */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Used for width, height and the texture size passed to every ImageButton, so the image is
        // drawn 1:1 with the widget.
        final int buttonSize = 20;
        // Main title screen: add the Th3 Cha0s button above the language button (language button has width 20)
        if (event.getScreen() instanceof TitleScreen screen) {
            // Determine language button position by searching existing buttons for a width-20 button
            // fallback positions in case we can't find it
            int langX = screen.f_96543_ / 2 - 124;
            // Fallback when no widget matches; for example, an f_96544_ of 240 gives 60 + 48 + 72
            // + 12 = 192.
            int langY = screen.f_96544_ / 4 + 48 + 72 + 12;
            // try to find a width-20 button that's roughly in the left slot on the bottom row
            for (Object widget : event.getListenersList()) {
                if (widget instanceof AbstractWidget btn) {
                    // A widget matches when its m_5711_() is exactly 20 and its m_252754_() is
                    // within 4 of the fallback X; with f_96543_ 427 that means 85 to 93. The break
                    // keeps the first match in list order.
                    if (btn.m_5711_() == 20 && Math.abs(btn.m_252754_() - (screen.f_96543_ / 2 - 124)) <= 4) {
                        langX = btn.m_252754_();
                        langY = btn.m_252907_();
                        break;
                    }
                }
            }
            int newBtnX = langX;
            // Leaves a 4-pixel gap above the found widget; for example, langY 192 gives newBtnY
            // 168.
            int newBtnY = langY - buttonSize - 4; // just above the language button
            // The press handler hands a new ChaosMenuScreen, holding this title screen as its
            // parent, to Minecraft.m_91087_().m_91152_, so Back in the menu returns here.
            ImageButton mainChaosButton = new ImageButton(newBtnX, newBtnY, buttonSize, buttonSize, 0, 0, 0, SETTINGS_NORMAL, buttonSize, buttonSize,
                b -> Minecraft.m_91087_().m_91152_(new ChaosMenuScreen(screen))) {
                @Override
                public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    ResourceLocation tex = m_198029_() ? SETTINGS_HOVERED : SETTINGS_NORMAL;
                    guiGraphics.m_280163_(tex, this.m_252754_(), this.m_252907_(), 0f, 0f, this.f_93618_, this.f_93619_, this.f_93618_, this.f_93619_);
                }
            };
            mainChaosButton.m_257544_(Tooltip.m_257550_(Component.m_237113_("Open Th3 Cha0s Menu")));
            // addListener is needed because the screen's own init has already finished when this
            // event fires.
            event.addListener(mainChaosButton);
            // Stops here so the pause-screen branch below is never reached for a title screen.
            return;
        }

        // Pause screen: add button next to Quit button. We'll try to find the Quit button's position
        if (event.getScreen() instanceof PauseScreen pauseScreen) {
            // default fallback position near bottom
            int quitX = (pauseScreen.f_96543_ / 2) - 100;
            // Fallback used together with quitWidth 200 when no widget in the list qualifies.
            int quitY = (pauseScreen.f_96544_ / 4) + 120 + 12;
            int quitWidth = 200;
            // find the Quit button by checking component translation or text
            for (Object widget : event.getListenersList()) {
                if (!(widget instanceof AbstractWidget btn)) continue;
                boolean isQuitButton = false;
                // Try to check translatable keys used by vanilla: menu.returnToMenu or menu.disconnect
                Object content = btn.m_6035_().m_214077_();
                if (content instanceof TranslatableContents translatable) {
                    String key = translatable.m_237508_();
                    if ("menu.returnToMenu".equals(key) || "menu.disconnect".equals(key)) {
                        isQuitButton = true;
                    }
                }
                if (!isQuitButton) {
                    // fallback: use rendered text check for common locales (keywords)
                    String msg = btn.m_6035_().getString().toLowerCase();
                    if (msg.contains("quit") || msg.contains("quitter") || msg.contains("menu") || msg.contains("disconnect") || msg.contains("déconnexion") || msg.contains("deconnexion")) {
                        isQuitButton = true;
                    }
                }
                if (isQuitButton) {
                    quitX = btn.m_252754_();
                    quitY = btn.m_252907_();
                    // The width is kept because the new button is placed past the right edge of
                    // the found widget.
                    quitWidth = btn.m_5711_();
                    break;
                }
            }
            // place our button to the right of quit, on the same row
            int pauseBtnX = quitX + quitWidth + 4;
            // Same row as the found widget; for example, quitX 113 and width 200 put the new
            // button at X 317.
            int pauseBtnY = quitY;
            ImageButton pauseChaosButton = new ImageButton(pauseBtnX, pauseBtnY, buttonSize, buttonSize, 0, 0, 0, SETTINGS_NORMAL, buttonSize, buttonSize,
                b -> Minecraft.m_91087_().m_91152_(new ChaosMenuScreen(pauseScreen))) {
                @Override
                public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    ResourceLocation tex = m_198029_() ? SETTINGS_HOVERED : SETTINGS_NORMAL;
                    guiGraphics.m_280163_(tex, this.m_252754_(), this.m_252907_(), 0f, 0f, this.f_93618_, this.f_93619_, this.f_93618_, this.f_93619_);
                }
            };
            pauseChaosButton.m_257544_(Tooltip.m_257550_(Component.m_237113_("Open Th3 Cha0s Menu")));
            event.addListener(pauseChaosButton);
        }
    }

    /**
     * Builds a URI and passes it to Util.m_137581_().m_137648_; every exception, including a bad
     * URI string, is printed and swallowed, so a button press never throws out of here.
     */
    public static void openUri(String uri) {
        try {
            Util.m_137581_().m_137648_(new URI(uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu screen with four icon buttons and a Back button, reached from either injected button.
     */
    public static class ChaosMenuScreen extends Screen {
        /**
         * The screen to return to in m_7379_; it is set once in the constructor.
         */
        private final Screen parent;

        public ChaosMenuScreen(Screen parent) {
            // This title text is drawn in the middle of the screen by the render override.
            super(Component.m_237113_("Th3 Cha0s Menu"));
            this.parent = parent;
        }

        @Override
        protected void m_7856_() {
            int buttonSize = 20;
            int spacing = 6;
            // Four 20-pixel icons with three 6-pixel gaps make 98 pixels; with f_96543_ 427,
            // startX is 213 - 49 = 164, and the icons sit at 164, 190, 216 and 242.
            int totalWidth = (buttonSize * 4) + (spacing * 3);
            int startX = this.f_96543_ / 2 - totalWidth / 2;
            // The icon row sits 5 below the vertical middle, and the title is drawn 15 above it.
            int y = this.f_96544_ / 2 + 5;
            // Discord
            ImageButton discordButton = new ImageButton(startX, y, buttonSize, buttonSize, 0, 0, 0, DISCORD_NORMAL, buttonSize, buttonSize, b -> openUri("https://chat.example/invite")) {
                @Override
                public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    ResourceLocation tex = m_198029_() ? DISCORD_HOVERED : DISCORD_NORMAL;
                    guiGraphics.m_280163_(tex, this.m_252754_(), this.m_252907_(), 0f, 0f, this.f_93618_, this.f_93619_, this.f_93618_, this.f_93619_);
                }
            };
            discordButton.m_257544_(Tooltip.m_257550_(Component.m_237113_("Join The Discord!")));
            this.m_142416_(discordButton);
            // CurseForge
            ImageButton curseForgeButton = new ImageButton(startX + (buttonSize + spacing), y, buttonSize, buttonSize, 0, 0, 0, CURSE_NORMAL, buttonSize, buttonSize, b -> openUri("https://downloads.example/mods/sample-mod/files")) {
                @Override
                public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    ResourceLocation tex = m_198029_() ? CURSE_HOVERED : CURSE_NORMAL;
                    guiGraphics.m_280163_(tex, this.m_252754_(), this.m_252907_(), 0f, 0f, this.f_93618_, this.f_93619_, this.f_93618_, this.f_93619_);
                }
            };
            curseForgeButton.m_257544_(Tooltip.m_257550_(Component.m_237113_("See Update on Curseforge!")));
            this.m_142416_(curseForgeButton);
            // Modrinth
            ImageButton modrinthButton = new ImageButton(startX + (buttonSize + spacing) * 2, y, buttonSize, buttonSize, 0, 0, 0, MODRINTH_NORMAL, buttonSize, buttonSize, b -> openUri("https://mods.example/mod/sample-mod")) {
                @Override
                public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    ResourceLocation tex = m_198029_() ? MODRINTH_HOVERED : MODRINTH_NORMAL;
                    guiGraphics.m_280163_(tex, this.m_252754_(), this.m_252907_(), 0f, 0f, this.f_93618_, this.f_93619_, this.f_93618_, this.f_93619_);
                }
            };
            modrinthButton.m_257544_(Tooltip.m_257550_(Component.m_237113_("See Update on Modrinth!")));
            this.m_142416_(modrinthButton);

            // Settings (gear) button as the 4th icon next to the other icons
            ImageButton settingsButton = new ImageButton(startX + (buttonSize + spacing) * 3, y, buttonSize, buttonSize, 0, 0, 0, SETTINGS_NORMAL, buttonSize, buttonSize, b -> {
                // Skipped when f_96541_ is null; passing this menu as the parent lets the settings
                // screen lead back here.
                if (f_96541_ != null) f_96541_.m_91152_(new ModSettingsScreen(this));
            }) {
                @Override
                public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
                    ResourceLocation tex = m_198029_() ? SETTINGS_HOVERED : SETTINGS_NORMAL;
                    guiGraphics.m_280163_(tex, this.m_252754_(), this.m_252907_(), 0f, 0f, this.f_93618_, this.f_93619_, this.f_93618_, this.f_93619_);
                }
            };
            settingsButton.m_257544_(Tooltip.m_257550_(Component.m_237113_("Mod settings")));
            this.m_142416_(settingsButton);
            // Back button
            int btnBackWidth = 80;
            // Back sits 15 below the icon row, centred and 80 wide.
            int btnBackY = y + buttonSize + 15;
            // Back goes through m_7379_, so it behaves the same as the override below.
            this.m_142416_(Button.m_253074_(Component.m_237113_("Back"), button -> this.m_7379_())
                    .m_252987_(this.f_96543_ / 2 - btnBackWidth / 2, btnBackY, btnBackWidth, 20).m_253136_());
        }

        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
            // Order matters: background, then a translucent dark fill, then the title, then super
            // draws the widgets last, so the fill never covers them.
            this.m_280273_(guiGraphics);
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xDD101010);
            guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.f_96544_ / 2 - 15, 0xFFFFFF);
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        }

        @Override
        public void m_7379_() {
            // Returns to the stored parent; does nothing when f_96541_ is null.
            if (this.f_96541_ != null) this.f_96541_.m_91152_(parent);
        }
    }
}
