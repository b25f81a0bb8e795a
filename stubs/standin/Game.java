// The stand-in game: one process with the client and, once a world is played, the integrated server.
package standin;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;

public final class Game {
    private static Game instance;
    private final Minecraft minecraft;

    private Game(File gameDirectory) {
        minecraft = new Minecraft(gameDirectory);
        Loader.load();
        minecraft.m_91152_(new TitleScreen());
    }

    /** The game, started on first use in the folder named by -Dstandin.gameDir (default run). */
    public static synchronized Game get() {
        if (instance == null) {
            instance = new Game(new File(System.getProperty("standin.gameDir", "run")));
        }
        return instance;
    }

    public Minecraft minecraft() {
        return minecraft;
    }
}
