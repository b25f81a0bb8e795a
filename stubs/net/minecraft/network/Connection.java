// Stand-in of the host's Connection (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network;

import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.server.ServerLifecycleHooks;

import standin.Console;

/**
 * The server's link to one player (one per ServerPlayer, found again by identity). What is sent reaches the
 * client handler attached to it in the client's next tick (NetworkRegistry.deliverToClient); with no client
 * attached (a player without a client) the packet is printed.
 */
public class Connection {
    private volatile Consumer<Packet<?>> clientHandler;

    /** Stand-in wiring: the local client's handler of the packets the server sends on this connection. */
    public void setClientHandler(Consumer<Packet<?>> clientHandler) {
        this.clientHandler = clientHandler;
    }

    /** isConnected: a client is attached. */
    public boolean m_129536_() {
        return clientHandler != null;
    }

    /** send */
    public void m_129512_(Packet<?> packet) {
        Consumer<Packet<?>> handler = clientHandler;
        if (handler != null) {
            NetworkRegistry.post(NetworkDirection.PLAY_TO_CLIENT, () -> handler.accept(packet));
        } else {
            Console.show("packet", "to " + peerName() + ": " + packet);
        }
    }

    private String peerName() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (player.f_8906_ != null && player.f_8906_.f_9742_ == this) {
                    return player.m_36316_().getName();
                }
            }
        }
        return "a player no longer on the server";
    }
}
