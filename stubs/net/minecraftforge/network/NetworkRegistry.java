// Stand-in of the host's NetworkRegistry (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.network;

import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The channels, unique by name as Forge demands. Messages sent on them wait here for their receiving
 * side: the stand-in game calls deliverToServer() in each server tick and deliverToClient() in each
 * client tick, on that side's main thread.
 */
public class NetworkRegistry {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Set<String> NAMES = new HashSet<>();
    private static final Queue<Runnable> TO_SERVER = new ConcurrentLinkedQueue<>();
    private static final Queue<Runnable> TO_CLIENT = new ConcurrentLinkedQueue<>();

    private NetworkRegistry() {
    }

    /** The integrated client and server run the same mod, so the version handshake always agrees. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        synchronized (NAMES) {
            if (!NAMES.add(name.toString())) {
                throw new IllegalArgumentException("Network Channel {" + name + "} already registered.");
            }
        }
        return new SimpleChannel(name);
    }

    /** The server's player of the one local client, or null when there is no client player or no server. */
    public static ServerPlayer localPlayer() {
        Minecraft minecraft = Minecraft.m_91087_();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (minecraft == null || minecraft.f_91074_ == null || server == null) {
            return null;
        }
        return server.m_6846_().m_11259_(minecraft.f_91074_.m_20148_());
    }

    /** Queues the arrival of a message on the side direction leads to. */
    public static void post(NetworkDirection direction, Runnable arrival) {
        (direction == NetworkDirection.PLAY_TO_SERVER ? TO_SERVER : TO_CLIENT).add(arrival);
    }

    /** Runs the messages that reached the server; call from the server thread once per tick. */
    public static void deliverToServer() {
        deliver(TO_SERVER);
    }

    /** Runs the messages that reached the client; call from the client thread once per tick. */
    public static void deliverToClient() {
        deliver(TO_CLIENT);
    }

    private static void deliver(Queue<Runnable> queue) {
        Runnable arrival;
        while ((arrival = queue.poll()) != null) {
            try {
                arrival.run();
            } catch (RuntimeException e) {
                LOGGER.error("Error handling a network message", e);
            }
        }
    }
}
