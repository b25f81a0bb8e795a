// Stand-in of the host's ClientPacketListener (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientGamePacketListener;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The client's connection to the server: the player list and the advancements it was sent. */
public class ClientPacketListener implements ClientGamePacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();
    private final ClientAdvancements advancements = new ClientAdvancements();

    public Collection<PlayerInfo> m_105142_() {
        return Collections.unmodifiableCollection(players.values());
    }

    public ClientAdvancements m_105145_() {
        return advancements;
    }

    /** A player joined the server: listed by its profile's id. */
    public void addPlayer(GameProfile profile) {
        players.put(profile.getId(), new PlayerInfo(profile));
    }

    public void removePlayer(UUID id) {
        players.remove(id);
    }
}
