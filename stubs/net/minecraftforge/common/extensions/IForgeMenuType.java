// Stand-in of the host's IForgeMenuType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.network.IContainerFactory;

public interface IForgeMenuType<T> {
    /** A menu type whose client side builds the menu from the extra data the server sent with it. */
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory) {
            @Override
            public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
                return factory.create(containerId, inventory, extraData);
            }
        };
    }
}
