// Stand-in of the host's NamedGuiOverlay (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
