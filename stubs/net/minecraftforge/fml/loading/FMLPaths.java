// Stand-in of the host's FMLPaths (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** The game's folders, on either side: here the one named by -Dstandin.gameDir (default run). */
public enum FMLPaths {
    GAMEDIR;

    public Path get() {
        return Path.of(System.getProperty("standin.gameDir", "run"));
    }
}
