// Stand-in of the host's ClientboundPlayerInfoUpdatePacket (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ClientboundPlayerInfoUpdatePacket implements Packet<ClientGamePacketListener> {
    private final List<String> names = new ArrayList<>();

    private ClientboundPlayerInfoUpdatePacket(Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            names.add(player.m_36316_().getName());
        }
    }

    /** createPlayerInitializing: adds the players to the tab list of the receiver. */
    public static ClientboundPlayerInfoUpdatePacket m_247122_(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(players);
    }

    @Override
    public String toString() {
        return "PlayerInfoUpdate add " + names;
    }
}
