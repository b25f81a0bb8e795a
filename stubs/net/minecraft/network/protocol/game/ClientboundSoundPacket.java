// Stand-in of the host's ClientboundSoundPacket (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class ClientboundSoundPacket implements Packet<ClientGamePacketListener> {
    private final Holder<SoundEvent> sound;
    private final SoundSource source;
    private final double x;
    private final double y;
    private final double z;
    private final float volume;
    private final float pitch;
    private final long seed;

    public ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
            float volume, float pitch, long seed) {
        this.sound = sound;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.volume = volume;
        this.pitch = pitch;
        this.seed = seed;
    }

    /** The client plays it where it was made. */
    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        // The listener argument is ignored and the seed is never passed on, whereas the host hands
        // the packet to the listener, which plays the sound with that seed.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null) {
            level.m_7785_(x, y, z, sound.m_203334_(), source, volume, pitch, false);
        }
    }

    @Override
    public String toString() {
        return String.format("Sound %s (%s) at %.1f %.1f %.1f volume %.2f pitch %.2f seed %d",
                sound.m_203334_(), source, x, y, z, volume, pitch, seed);
    }
}
