package mod.lixyy.thechaos.world.inventory;

import mod.lixyy.thechaos.init.ThechaosModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Slotless menu behind BookOfZilurgGUIScreen. It only carries the player, their level and the
 * position the book was opened at, for the screen to read.
 */
public class BookOfZilurgGUIMenu extends AbstractContainerMenu {
	public final Level world;
	public final Player entity;
	public final int x, y, z;

	public BookOfZilurgGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(ThechaosModMenus.BOOK_OF_ZILURG_GUI.get(), id);
		this.entity = inv.f_35978_;
		this.world = inv.f_35978_.m_9236_();
		// The client gets the player's block pos written by NetworkHooks.openScreen; without extra
		// data the position stays 0, 0, 0.
		BlockPos pos = extraData != null ? extraData.m_130135_() : BlockPos.f_121853_;
		this.x = pos.m_123341_();
		this.y = pos.m_123342_();
		this.z = pos.m_123343_();
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	// No slots, so shift-clicking never moves anything.
	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
