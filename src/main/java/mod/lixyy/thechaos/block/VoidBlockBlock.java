/*
 * A plain block with no custom behaviour: it sets only a sound type and a strength of hardness 1
 * and explosion resistance 10.
 */
package mod.lixyy.thechaos.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class VoidBlockBlock extends Block {
    public VoidBlockBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56739_)
                .m_60913_(1.0f, 10.0f));
    }
}
