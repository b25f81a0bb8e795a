// Stand-in of the host's ClientboundStopSoundPacket (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
    private final ResourceLocation name;
    private final SoundSource source;

    public ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) {
        this.name = name;
        this.source = source;
    }

    /** The client stops every playing sound of that name (all names when null) and source (all sources when null). */
    @Override
    public void m_5797_(ClientGamePacketListener listener) {
        SoundManager sounds = Minecraft.m_91087_().m_91106_();
        for (SoundInstance sound : sounds.playing()) {
            if ((name == null || name.equals(sound.m_7904_())) && (source == null || source == sound.m_8070_())) {
                sounds.m_120399_(sound);
            }
        }
    }

    @Override
    public String toString() {
        return "StopSound " + name + " (" + source + ")";
    }
}
