// Stand-in of the host's SimpleChannel (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import standin.Console;

/**
 * Messages of registered classes: sending encodes the message into a FriendlyByteBuf; on the receiving side
 * (see NetworkRegistry.deliverToServer/deliverToClient) a fresh message is decoded and its handler runs.
 * Only the one local client receives messages; one sent to a player without a client is printed.
 */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> codecs = new ConcurrentHashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new ConcurrentHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        Codec<MSG> codec = new Codec<>(index, encoder, decoder, messageConsumer);
        codecs.put(messageType, codec);
        byIndex.put(index & 0xFF, codec);
    }

    /**
     * Forge sends on the connection it is given in either direction, while this stub ignores the
     * connection for messages to the server and sends them as the local player, and for messages
     * to clients only reaches players whose listener uses that connection, doing nothing while no
     * server runs.
     */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer player : target.players()) {
            sendToClient(player, message);
        }
    }

    public <MSG> void sendTo(MSG message, Connection connection, NetworkDirection direction) {
        if (direction == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (player.f_8906_ != null && player.f_8906_.f_9742_ == connection) {
                sendToClient(player, message);
            }
        }
    }

    public <MSG> void sendToServer(MSG message) {
        ServerPlayer sender = NetworkRegistry.localPlayer();
        if (sender == null) {
            throw new IllegalStateException("stand-in: no local player is connected to a server");
        }
        FriendlyByteBuf buf = encode(message);
        // Decoding and the handler wait until NetworkRegistry delivers the posted work, and they
        // do not run on a network thread as Forge handlers do.
        NetworkRegistry.post(NetworkDirection.PLAY_TO_SERVER,
                () -> arrive(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender)));
    }

    private <MSG> void sendToClient(ServerPlayer player, MSG message) {
        FriendlyByteBuf buf = encode(message);
        if (player != NetworkRegistry.localPlayer()) {
            Console.show("packet", "to " + player.m_36316_().getName() + ": " + name + " "
                    + message.getClass().getSimpleName());
            return;
        }
        NetworkRegistry.post(NetworkDirection.PLAY_TO_CLIENT,
                () -> arrive(buf, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null)));
    }

    @SuppressWarnings("unchecked")
    private <MSG> Codec<MSG> codec(MSG message) {
        Codec<MSG> codec = (Codec<MSG>) codecs.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        }
        return codec;
    }

    private <MSG> FriendlyByteBuf encode(MSG message) {
        Codec<MSG> codec = codec(message);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(codec.index);
        codec.encoder.accept(message, buf);
        return buf;
    }

    /** On the receiving side: the index byte picks the codec, which decodes a fresh message for its handler. */
    private void arrive(FriendlyByteBuf buf, NetworkEvent.Context context) {
        int index = buf.readByte() & 0xFF;
        Codec<?> codec = byIndex.get(index);
        if (codec == null) {
            throw new IllegalStateException("Unknown message index " + index + " on channel " + name);
        }
        codec.handle(buf, context);
    }

    private record Codec<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
            BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
        void handle(FriendlyByteBuf buf, NetworkEvent.Context context) {
            MSG message = decoder.apply(buf);
            handler.accept(message, () -> context);
        }
    }
}
