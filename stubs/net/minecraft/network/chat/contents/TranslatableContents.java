// Stand-in of the host's TranslatableContents (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    public String m_237508_() {
        return key;
    }

    /** No language files load in the stand-in: the key itself. */
    @Override
    public String text() {
        return key;
    }
}
