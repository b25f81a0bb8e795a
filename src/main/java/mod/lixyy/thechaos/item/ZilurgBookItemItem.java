package mod.lixyy.thechaos.item;

import mod.lixyy.thechaos.world.inventory.BookOfZilurgGUIMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Using the book opens BookOfZilurgGUIScreen. The server opens the menu and the player's block
 * pos goes along as extra data; the book is not used up.
 */
public class ZilurgBookItemItem extends Item {
	public ZilurgBookItemItem() {
		super(new Item.Properties().m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		if (entity instanceof ServerPlayer player) {
			NetworkHooks.openScreen(player, new MenuProvider() {
				@Override
				public Component m_5446_() {
					return Component.m_237113_("Book of Zilurg");
				}

				// The server-side menu needs no position, only the client's screen reads it.
				@Override
				public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player menuPlayer) {
					return new BookOfZilurgGUIMenu(id, inventory, null);
				}
			}, player.m_20183_());
		}
		return InteractionResultHolder.m_19090_(entity.m_21120_(hand));
	}
}
