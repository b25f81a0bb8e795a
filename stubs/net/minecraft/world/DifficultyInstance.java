// Stand-in of the host's DifficultyInstance (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world;

/** The local difficulty handed to a mob's finalizeSpawn. */
public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) {
        this.base = base;
    }

    @Override
    public String toString() {
        return "DifficultyInstance[" + base + "]";
    }
}
