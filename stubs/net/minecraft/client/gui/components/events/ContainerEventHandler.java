// Stand-in of the host's ContainerEventHandler (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> m_6702_();

    /** A click goes to the first child that takes it. */
    @Override
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : m_6702_()) {
            if (child.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }
}
