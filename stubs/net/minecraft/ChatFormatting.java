// Stand-in of the host's ChatFormatting (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED('4'),
    RED('c');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    /** The legacy formatting code, e.g. "§c". */
    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
