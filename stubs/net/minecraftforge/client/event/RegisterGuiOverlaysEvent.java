// Stand-in of the host's RegisterGuiOverlaysEvent (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    /** The HUD overlays in drawing order (bottom first): the vanilla ones, then those registered. */
    public static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    static {
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) OVERLAYS.add(overlay.type());
    }

    private final String namespace;

    /** namespace: the mod id the registered overlay ids get. */
    public RegisterGuiOverlaysEvent(String namespace) {
        this.namespace = namespace;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(namespace, id);
        if (OVERLAYS.stream().anyMatch(o -> o.id().equals(key))) throw new IllegalStateException("Overlay already registered: " + key);
        OVERLAYS.add(new NamedGuiOverlay(key, overlay));
    }
}
