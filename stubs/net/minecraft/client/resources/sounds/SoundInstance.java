// Stand-in of the host's SoundInstance (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation m_7904_();

    SoundSource m_8070_();

    /** getVolume */
    float m_7769_();

    /** canStartSilent: whether a sound at volume 0 is played at all. */
    default boolean m_7784_() {
        return false;
    }

    enum Attenuation {
        NONE,
        LINEAR
    }
}
