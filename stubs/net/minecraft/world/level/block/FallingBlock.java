// Stand-in of the host's FallingBlock (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block;

/** A block that gravity acts on (sand, gravel). */
public class FallingBlock extends Block {
    public FallingBlock(Properties properties) {
        super(properties);
    }
}
