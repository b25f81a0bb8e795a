// Stand-in of the host's LocalPlayer (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

/** The player this client plays as. */
public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.f_108617_ = connection;
    }

    /** Closes the open container screen on this client. */
    public void m_6915_() {
        Minecraft.m_91087_().m_91152_(null);
    }
}
