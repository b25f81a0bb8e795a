// Stand-in of the host's EntityDataSerializer (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.syncher;

/** The kind of a synched value; copy() gives the client twin its own value. */
public interface EntityDataSerializer<T> {
    default T m_7020_(T value) {
        return value;
    }
}
