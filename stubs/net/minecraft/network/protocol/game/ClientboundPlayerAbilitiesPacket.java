// Stand-in of the host's ClientboundPlayerAbilitiesPacket (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Abilities;

public class ClientboundPlayerAbilitiesPacket implements Packet<ClientGamePacketListener> {
    private final Abilities abilities;

    public ClientboundPlayerAbilitiesPacket(Abilities abilities) {
        this.abilities = abilities;
    }

    @Override
    public String toString() {
        return "PlayerAbilities " + abilities;
    }
}
