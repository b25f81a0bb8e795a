// Stand-in of the host's DoorBlock (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A door (one block in the stand-in, no upper half) with its OPEN property. */
public class DoorBlock extends Block {
    public static final BooleanProperty f_52727_ = BooleanProperty.m_61465_("open");

    public DoorBlock(Properties properties) {
        super(properties);
        addStateProperty(f_52727_, false);
    }
}
