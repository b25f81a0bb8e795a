// Stand-in of the host's SoundInstance (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation m_7904_();

    SoundSource m_8070_();

    enum Attenuation {
        NONE,
        LINEAR
    }
}
