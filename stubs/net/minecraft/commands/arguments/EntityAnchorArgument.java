// Stand-in of the host's EntityAnchorArgument (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {
    /** The point of an entity looked from: the host also has FEET, which the mod never names. */
    public enum Anchor {
        EYES
    }
}
