// Stand-in of the host's TickableSoundInstance (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean m_7801_();

    void m_7788_();
}
