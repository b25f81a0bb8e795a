// Stand-in of the host's ChestMenu (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The menu of a chest's 27 slots; the client's copy gets its own empty slots. */
public class ChestMenu extends AbstractContainerMenu {
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>((id, inventory) -> new ChestMenu(id, new SimpleContainer(27)));
    private final Container container;

    public ChestMenu(int containerId, Container container) {
        super(GENERIC_9x3, containerId);
        this.container = container;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    /** quickMoveStack: the stand-in moves nothing between slots. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }
}
