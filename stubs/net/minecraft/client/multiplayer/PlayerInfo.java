// Stand-in of the host's PlayerInfo (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

/** A player in the client's player list (the TAB list). */
public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile m_105312_() {
        return profile;
    }
}
