// Stand-in of the host's LightBlock (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** The invisible light block; its LEVEL is the light it gives. */
public class LightBlock extends Block {
    public static final IntegerProperty f_153657_ = IntegerProperty.m_61631_("level", 0, 15);

    public LightBlock(Properties properties) {
        super(properties.m_60910_().m_60953_(state -> state.m_61143_(f_153657_)));
        addStateProperty(f_153657_, 15);
    }
}
