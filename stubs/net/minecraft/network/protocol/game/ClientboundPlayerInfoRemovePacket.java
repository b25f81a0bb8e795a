// Stand-in of the host's ClientboundPlayerInfoRemovePacket (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;

public class ClientboundPlayerInfoRemovePacket implements Packet<ClientGamePacketListener> {
    private final List<UUID> profileIds;

    public ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) {
        this.profileIds = List.copyOf(profileIds);
    }

    /** The client takes them off its tab list. */
    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        if (listener instanceof ClientPacketListener client) {
            profileIds.forEach(client::removePlayer);
        }
    }

    @Override
    public String toString() {
        return "PlayerInfoRemove " + profileIds;
    }
}
