// Stand-in of the host's Util (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft;

import java.net.URI;
import java.util.Locale;

import standin.Console;

public class Util {
    private Util() {
    }

    public static OS m_137581_() {
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.contains("win")) {
            return OS.WINDOWS;
        }
        if (name.contains("mac")) {
            return OS.OSX;
        }
        if (name.contains("linux") || name.contains("unix")) {
            return OS.LINUX;
        }
        return OS.UNKNOWN;
    }

    public enum OS {
        LINUX,
        WINDOWS,
        OSX,
        UNKNOWN;

        /** Opening a link: the stand-in has no browser and prints it. */
        public void m_137648_(URI uri) {
            Console.show("url", uri.toString());
        }
    }
}
