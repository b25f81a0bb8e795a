// Stand-in of the host's LogicalSide (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT,
    SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }

    public boolean isServer() {
        return this == SERVER;
    }
}
