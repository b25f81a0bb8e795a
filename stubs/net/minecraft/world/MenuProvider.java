// Stand-in of the host's MenuProvider (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Something that opens a menu: its title and the menu it makes for a player. */
public interface MenuProvider {
    /** getDisplayName(). */
    Component m_5446_();

    /** createMenu(containerId, inventory, player). */
    AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player);
}
