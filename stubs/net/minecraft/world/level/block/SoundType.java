// Stand-in of the host's SoundType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block;

/** The sound set of a block, by name (the stand-in plays block sounds by this name). */
public class SoundType {
    public static final SoundType f_56739_ = new SoundType("gravel");
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56743_ = new SoundType("metal");

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
