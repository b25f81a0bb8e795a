package mod.lixyy.thechaos.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Portal of the void dimension: a player inside is taken to thechaos:void_err_dim, or back to the
 * overworld when already there. Travel works as in ErrorlandPortalBlock.
 */
public class VoidErrDimPortalBlock extends Block {
    public static final ResourceKey<Level> DIMENSION = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thechaos:void_err_dim"));

    public VoidErrDimPortalBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(-1.0F, 0.0F)
                .m_60910_()
                .m_60953_(state -> 11));
    }

    @Override
    public void m_7892_(BlockState state, Level world, BlockPos pos, Entity entity) {
        ErrorlandPortalBlock.travel(world, pos, entity, DIMENSION);
    }
}
