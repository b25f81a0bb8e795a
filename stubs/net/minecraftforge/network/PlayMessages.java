// Stand-in of the host's PlayMessages (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class PlayMessages {
    private PlayMessages() {
    }

    /** Forge's spawn message for a modded entity: handed to the entity type's client factory. */
    public static class SpawnEntity implements Packet<ClientGamePacketListener> {
        private final Entity entity;

        public SpawnEntity(Entity entity) {
            this.entity = entity;
        }

        @Override
        public String toString() {
            return "SpawnEntity " + entity;
        }
    }
}
