// Stand-in of the host's ClientboundGameEventPacket (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundGameEventPacket implements Packet<ClientGamePacketListener> {
    /** WIN_GAME (event 4) */
    public static final Type f_132157_ = new Type(4);

    private final Type event;
    private final float param;

    public ClientboundGameEventPacket(Type event, float param) {
        this.event = event;
        this.param = param;
    }

    @Override
    public String toString() {
        return "GameEvent " + event.id + " " + param;
    }

    public static class Type {
        private final int id;

        public Type(int id) {
            this.id = id;
        }
    }
}
