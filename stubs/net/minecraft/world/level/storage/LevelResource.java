// Stand-in of the host's LevelResource (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.storage;

/** A file or folder inside a world's folder. */
public class LevelResource {
    public static final LevelResource f_78178_ = new LevelResource("level.dat");

    private final String id;

    private LevelResource(String id) {
        this.id = id;
    }

    /** getId(): the path inside the world folder. */
    public String m_78187_() {
        return id;
    }
}
