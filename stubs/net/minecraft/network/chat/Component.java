// Stand-in of the host's Component (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

/** A chat text. No language files load in the stand-in, so a translatable text reads as its key. */
public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(new LiteralContents(text));
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(new TranslatableContents(key));
    }

    static MutableComponent m_237119_() {
        return new MutableComponent(new LiteralContents(""));
    }

    ComponentContents m_214077_();

    /** The plain text, without formatting. */
    String getString();
}
