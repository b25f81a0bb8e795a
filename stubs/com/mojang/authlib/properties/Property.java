// Stand-in of the host's Property (Minecraft/Forge are not available here): written from the mod's calls only.
package com.mojang.authlib.properties;

/** A named value of a profile, e.g. "textures" with the skin data. */
public class Property {
    private final String name;
    private final String value;

    public Property(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
