// Stand-in of the host's BedBlock (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block;

/** A bed (one block in the stand-in, no head/foot halves). */
public class BedBlock extends Block {
    public BedBlock(Properties properties) {
        super(properties);
    }
}
