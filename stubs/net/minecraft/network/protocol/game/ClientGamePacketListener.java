// Stand-in of the host's ClientGamePacketListener (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
