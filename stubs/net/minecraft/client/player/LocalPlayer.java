// Stand-in of the host's LocalPlayer (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The player this client plays as. */
public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.f_108617_ = connection;
    }

    /** Closes the open menu: on the server (as the close packet would) and on this client, with its screen. */
    public void m_6915_() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer twin = server == null ? null : server.m_6846_().m_11259_(m_20148_());
        if (twin != null) twin.m_9230_();
        f_36096_ = null;
        Minecraft.m_91087_().m_91152_(null);
    }
}
