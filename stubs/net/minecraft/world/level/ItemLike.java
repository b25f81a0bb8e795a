// Stand-in of the host's ItemLike (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    /** asItem(). */
    Item m_5456_();
}
