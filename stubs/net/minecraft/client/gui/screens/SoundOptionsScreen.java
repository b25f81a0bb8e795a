// Stand-in of the host's SoundOptionsScreen (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class SoundOptionsScreen extends Screen {
    private final Screen lastScreen;

    public SoundOptionsScreen(Screen lastScreen) {
        super(Component.m_237113_("Music & Sound Options"));
        this.lastScreen = lastScreen;
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(lastScreen);
    }
}
