// Stand-in of the host's VanillaGuiOverlay (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** The HUD parts the stand-in draws itself, in drawing order. */
public enum VanillaGuiOverlay {
    DEBUG_TEXT("debug_text", ForgeGui::renderDebugText),
    PLAYER_LIST("player_list", ForgeGui::renderPlayerList);

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id, IGuiOverlay overlay) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), overlay);
    }

    public ResourceLocation id() {
        return type.id();
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
