// Stand-in of the host's KeyMapping (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    /** Every key mapping made, in creation order (vanilla ones from Options and the mod's). */
    static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final String category;
    private final int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
        ALL.add(this);
    }

    public KeyMapping(String name, int key, String category) {
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM, key, category);
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90857_() {
        return down;
    }

    /** A key went down or up: every mapping bound to it follows, and a press counts one click. */
    static void set(int key, boolean down) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key != key || key == -1) continue;
            if (down) mapping.clickCount++;
            mapping.down = down;
        }
    }
}
