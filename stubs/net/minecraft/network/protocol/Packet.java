// Stand-in of the host's Packet (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.protocol;

/** A message from one side of a connection to the listener T on the other side. */
public interface Packet<T> {
    /** handle: the receiving side acts on it; most packets need nothing here, the client mirror carries their state. */
    default void m_5797_(T listener) {
    }
}
