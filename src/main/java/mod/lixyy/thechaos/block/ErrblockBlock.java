/*
 * Makes a block whose use action passes only the clicking player to
 * ErrblockOnBlockRightclickedProcedure. It always reports success.
 */
package mod.lixyy.thechaos.block;

import mod.lixyy.thechaos.procedures.ErrblockOnBlockRightclickedProcedure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Right-clicking hands the player to ErrblockOnBlockRightclickedProcedure, which moves a server
 * player between the overworld and errorland; on the client it does nothing.
 */
public class ErrblockBlock extends Block {
    public ErrblockBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56742_)
                .m_60913_(1.0f, 10.0f));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
        // The block state, level, position, hand and hit are not passed on, so the procedure
        // cannot tell which block was clicked. SUCCESS is returned whatever the procedure does.
        ErrblockOnBlockRightclickedProcedure.execute(entity);
        return InteractionResult.SUCCESS;
    }
}
