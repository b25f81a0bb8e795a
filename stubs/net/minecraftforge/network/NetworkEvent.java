// Stand-in of the host's NetworkEvent (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    private static final Logger LOGGER = LogUtils.getLogger();

    private NetworkEvent() {
    }

    /** What a message handler knows about the message it handles. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** The player who sent the message; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }

        /**
         * Runs work on the receiving side's main thread. The stand-in delivers messages from that thread's
         * tick (see NetworkRegistry), so it runs now; a failure is logged as the host's task queue does.
         */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            try {
                work.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                LOGGER.error("Error executing task on {}", direction.getReceptionSide(), e);
                return CompletableFuture.failedFuture(e);
            }
        }
    }
}
