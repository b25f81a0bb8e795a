/*
 * Relays voice audio between players over its own channel. A client sends raw bytes with no
 * sender, the server stamps the sender's UUID and forwards the packet to nearby players in the
 * same level, and those clients pass it to VoicePlayback. register must run before sendToServer,
 * since CHANNEL stays null until then.
 */
package mod.lixyy.thechaos.network;

import java.util.function.Supplier;

import mod.lixyy.thechaos.procedures.VoicePlayback;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class VoiceNetworking {

    private static final String PROTOCOL_VERSION = "1";
    public static SimpleChannel CHANNEL;
    public static final double VOICE_RANGE = 48.0;

    public static void register() {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("thechaos", "voice"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );
        CHANNEL.registerMessage(0, VoiceAudioPacket.class,
                VoiceAudioPacket::encode,
                VoiceAudioPacket::decode,
                VoiceNetworking::handle);
    }

    public static void sendToServer(byte[] audioData) {
        CHANNEL.sendToServer(new VoiceAudioPacket(null, audioData));
    }

    private static void handle(VoiceAudioPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // One handler serves both directions: the reception side decides whether to relay or
            // to play, and clients drop packets that carry no sender.
            if (ctx.getDirection().getReceptionSide().isServer()) {
                relayToNearbyPlayers(packet, ctx);
            } else if (packet.senderId != null) {
                VoicePlayback.play(packet.senderId, packet.audioData);
            }
        });
        ctx.setPacketHandled(true);
    }

    private static void relayToNearbyPlayers(VoiceAudioPacket packet, NetworkEvent.Context ctx) {
        ServerPlayer sender = ctx.getSender();
        if (sender == null) return;

        // The forwarded packet takes its id from the server-side player on the connection, not
        // from the incoming packet.
        VoiceAudioPacket relay = new VoiceAudioPacket(sender.m_20148_(), packet.audioData);
        // The value from m_20280_ is compared against the squared range. With 48 the limit is
        // 2304, so a player at 1600 (40 blocks) is reached and one at 2500 (50 blocks) is not.
        double rangeSq = VOICE_RANGE * VOICE_RANGE;

        for (ServerPlayer other : sender.m_284548_().m_7654_().m_6846_().m_11314_()) {
            // The sender never gets their own audio back, and players in another level are skipped
            // even when their coordinates are close.
            if (other == sender) continue;
            if (other.m_9236_() != sender.m_9236_()) continue;
            if (other.m_20280_(sender) <= rangeSq) {
                CHANNEL.sendTo(relay, other.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
            }
        }
    }
}
