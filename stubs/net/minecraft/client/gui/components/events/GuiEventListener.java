// Stand-in of the host's GuiEventListener (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean m_7933_(int key, int scanCode, int modifiers) {
        return false;
    }
}
