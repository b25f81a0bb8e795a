// Stand-in of the host's AbstractClientPlayer (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** A player as a client sees it. */
public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
    }

    /** No skin server here: every player wears the default skin its UUID picks (Steve or Alex). */
    public ResourceLocation m_108560_() {
        return (m_20148_().hashCode() & 1) == 1
                ? new ResourceLocation("minecraft:textures/entity/player/slim/alex.png")
                : new ResourceLocation("minecraft:textures/entity/player/wide/steve.png");
    }
}
