package mod.lixyy.thechaos.item;

import mod.lixyy.thechaos.init.ThechaosModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Igniter of the errorland portal: used on a block, it puts an errorland_portal block in the air
 * next to the clicked face. The portal block does the travelling.
 */
public class ErrorlandItem extends Item {
	public ErrorlandItem() {
		super(new Item.Properties().m_41487_(1));
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		return placePortal(context, ThechaosModBlocks.ERRORLAND_PORTAL.get().m_49966_());
	}

	/**
	 * Shared with VoidErrDimItem. Fails when the spot next to the clicked face is not air; the
	 * block is set on the server only.
	 */
	static InteractionResult placePortal(UseOnContext context, BlockState portal) {
		Level world = context.m_43725_();
		BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
		if (!world.m_8055_(pos).m_60795_())
			return InteractionResult.FAIL;
		if (!world.f_46443_)
			world.m_46597_(pos, portal);
		return InteractionResult.SUCCESS;
	}
}
