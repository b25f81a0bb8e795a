// Stand-in of the host's InputConstants (Minecraft/Forge are not available here): written from the mod's calls only.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public static final Key f_84822_ = new Key(Type.KEYSYM, -1);

    private static final Map<String, Integer> CODES = new HashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) CODES.put(String.valueOf(c), (int) c);
        for (char c = '0'; c <= '9'; c++) CODES.put(String.valueOf(c), (int) c);
        for (int i = 1; i <= 12; i++) CODES.put("F" + i, 289 + i);
        CODES.put("SPACE", 32);
        CODES.put("ESCAPE", 256);
        CODES.put("ENTER", 257);
        CODES.put("TAB", 258);
        CODES.put("BACKSPACE", 259);
        CODES.put("LEFT_SHIFT", 340);
        CODES.put("LEFT_CONTROL", 341);
    }

    /** GLFW key code of a key name such as V, TAB, F3, ESCAPE, ENTER; -1 for an unknown name. */
    public static int keyCode(String name) {
        return CODES.getOrDefault(name.toUpperCase(), -1);
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }

    public static final class Key {
        private final Type type;
        private final int value;

        public Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public int m_84873_() {
            return value;
        }
    }
}
