package mod.lixyy.thechaos.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Portal of errorland: a player inside is taken to thechaos:errorland, or back to the overworld
 * when already there. Other entities stay where they are.
 */
public class ErrorlandPortalBlock extends Block {
    public static final ResourceKey<Level> DIMENSION = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thechaos:errorland"));

    public ErrorlandPortalBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(-1.0F, 0.0F)
                .m_60910_()
                .m_60953_(state -> 11));
    }

    @Override
    public void m_7892_(BlockState state, Level world, BlockPos pos, Entity entity) {
        travel(world, pos, entity, DIMENSION);
    }

    /**
     * Shared with VoidErrDimPortalBlock. The portal cooldown is renewed while the player stays
     * inside, so they must step out before the portal takes them again.
     */
    static void travel(Level world, BlockPos pos, Entity entity, ResourceKey<Level> dimension) {
        if (world.f_46443_ || !(entity instanceof ServerPlayer player)) return;
        if (player.m_20092_()) {
            player.m_20091_();
            return;
        }
        ResourceKey<Level> target = world.m_46472_().equals(dimension) ? Level.f_46428_ : dimension;
        // Null when the target level is not loaded on this server; then nothing happens.
        ServerLevel next = player.f_8924_.m_129880_(target);
        if (next == null) return;
        player.m_20091_();
        // Arrives on the surface of the other level, above the same x and z.
        BlockPos arrival = next.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos);
        player.m_8999_(next, arrival.m_123341_() + 0.5, arrival.m_123342_(), arrival.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
    }
}
