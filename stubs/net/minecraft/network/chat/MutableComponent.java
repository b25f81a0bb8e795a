// Stand-in of the host's MutableComponent (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<ChatFormatting> formats = new ArrayList<>();

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        formats.add(format);
        return this;
    }

    @Override
    public ComponentContents m_214077_() {
        return contents;
    }

    @Override
    public String getString() {
        return contents.text();
    }

    /** The text with its legacy formatting codes in front, e.g. "§4err555". */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (ChatFormatting format : formats) {
            text.append(format);
        }
        return text.append(contents.text()).toString();
    }
}
