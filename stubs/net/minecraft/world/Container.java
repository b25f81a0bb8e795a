// Stand-in of the host's Container (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    /** getContainerSize(). */
    int m_6643_();

    /** getItem(slot). */
    ItemStack m_8020_(int slot);

    /** setItem(slot, stack). */
    void m_6836_(int slot, ItemStack stack);

    /** clearContent(). */
    void m_6211_();
}
