// Stand-in of the host's MenuType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T m_39985_(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    /**
     * Forge's create with the extra data the server sent (IForgeMenuType's default): a plain type
     * ignores it; a Forge menu type made from a factory that reads it overrides this.
     */
    public T create(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        return m_39985_(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
