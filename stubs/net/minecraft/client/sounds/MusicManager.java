// Stand-in of the host's MusicManager (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** Vanilla music: the menu track without a world, the game track in one, after 100 ticks of silence. */
public class MusicManager {
    private static final int SILENCE_TICKS = 100;
    private final Minecraft minecraft;
    private SoundInstance currentMusic;
    private int nextSongDelay = SILENCE_TICKS;

    public MusicManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void tick() {
        ResourceLocation wanted = new ResourceLocation(minecraft.f_91073_ == null ? "minecraft:music.menu" : "minecraft:music.game");
        if (currentMusic != null && !currentMusic.m_7904_().equals(wanted)) m_120186_();
        if (currentMusic != null && !minecraft.m_91106_().m_120403_(currentMusic)) currentMusic = null;
        if (currentMusic != null || --nextSongDelay > 0) return;
        nextSongDelay = SILENCE_TICKS;
        SoundInstance music = new SimpleSoundInstance(wanted, SoundSource.MUSIC, 1.0F, 1.0F, RandomSource.m_216327_(), false, 0,
                SoundInstance.Attenuation.NONE, 0.0, 0.0, 0.0, true);
        minecraft.m_91106_().m_120367_(music);
        if (minecraft.m_91106_().m_120403_(music)) currentMusic = music;
    }

    public void m_120186_() {
        if (currentMusic != null) minecraft.m_91106_().m_120399_(currentMusic);
        currentMusic = null;
    }
}
