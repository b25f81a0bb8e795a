package mod.lixyy.thechaos.item;

import mod.lixyy.thechaos.init.ThechaosModBlocks;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Igniter of the void_err_dim portal: used on a block, it puts a void_err_dim_portal block in the
 * air next to the clicked face, as ErrorlandItem does for errorland.
 */
public class VoidErrDimItem extends Item {
	public VoidErrDimItem() {
		super(new Item.Properties().m_41487_(1));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		return ErrorlandItem.placePortal(context, ThechaosModBlocks.VOID_ERR_DIM_PORTAL.get().m_49966_());
	}
}
