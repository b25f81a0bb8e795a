// Stand-in of the host's ClientboundPlayerInfoUpdatePacket (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ClientboundPlayerInfoUpdatePacket implements Packet<ClientGamePacketListener> {
    private final List<GameProfile> profiles = new ArrayList<>();

    private ClientboundPlayerInfoUpdatePacket(Collection<ServerPlayer> players) {
        for (ServerPlayer player : players) {
            profiles.add(player.m_36316_());
        }
    }

    /** createPlayerInitializing: adds the players to the tab list of the receiver. */
    public static ClientboundPlayerInfoUpdatePacket m_247122_(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(players);
    }

    /** The client lists them. */
    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        if (listener instanceof ClientPacketListener client) {
            profiles.forEach(client::addPlayer);
        }
    }

    @Override
    public String toString() {
        return "PlayerInfoUpdate add " + profiles.stream().map(GameProfile::getName).toList();
    }
}
