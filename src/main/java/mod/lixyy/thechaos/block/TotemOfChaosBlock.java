package mod.lixyy.thechaos.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Every state and position gets the same static SHAPE instance, while the collision override
 * builds its shape anew on each call.
 */
public class TotemOfChaosBlock extends Block {
    private static final VoxelShape SHAPE = Shapes.m_83040_();

    public TotemOfChaosBlock() {
        // The last predicate ignores state, world and position and always returns false, so it
        // holds the same for every placement.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                // unbreakable, huge explosion resistance
                .m_60913_(-1.0F, 3600000.0F)
                .m_60955_()
                .m_60924_((state, world, pos) -> false));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    // solid collision — nothing can walk through it
    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }
}
