/*
 * Carries one chunk of voice audio bytes with an optional sender UUID, and encodes and decodes it
 * for a network channel.
 */
package mod.lixyy.thechaos.network;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

public class VoiceAudioPacket {

    public final UUID senderId;
    public final byte[] audioData;

    public VoiceAudioPacket(UUID senderId, byte[] audioData) {
        this.senderId = senderId;
        this.audioData = audioData;
    }

    public static void encode(VoiceAudioPacket packet, FriendlyByteBuf buf) {
        // A presence flag comes before the UUID so that a null sender, as clients send it,
        // survives the round trip. decode must read the fields in this same order.
        buf.writeBoolean(packet.senderId != null);
        if (packet.senderId != null)
            buf.m_130077_(packet.senderId);
        buf.m_130087_(packet.audioData);
    }

    public static VoiceAudioPacket decode(FriendlyByteBuf buf) {
        UUID senderId = buf.readBoolean() ? buf.m_130259_() : null;
        byte[] audioData = buf.m_130052_();
        return new VoiceAudioPacket(senderId, audioData);
    }
}
