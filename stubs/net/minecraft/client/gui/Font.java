// Stand-in of the host's Font (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

// The stand-in has no glyphs: every character is 6 px wide, formatting codes (§x) take no width.
public class Font {
    public final int f_92714_ = 9;

    public int m_92895_(String text) {
        return 6 * plain(text).length();
    }

    /** Word-wraps the text into lines no wider than maxWidth (a single over-long word is cut). */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int perLine = Math.max(1, maxWidth / 6);
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (plain(candidate).length() <= perLine) {
                    line = new StringBuilder(candidate);
                    continue;
                }
                if (line.length() > 0) lines.add(new Line(line.toString()));
                while (plain(word).length() > perLine) {
                    lines.add(new Line(word.substring(0, perLine)));
                    word = word.substring(perLine);
                }
                line = new StringBuilder(word);
            }
            lines.add(new Line(line.toString()));
        }
        return lines;
    }

    static String plain(String text) {
        return text.replaceAll("§.", "");
    }

    /** One wrapped line of text. */
    record Line(String text) implements FormattedCharSequence {
    }
}
