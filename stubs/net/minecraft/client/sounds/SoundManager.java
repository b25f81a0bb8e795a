// Stand-in of the host's SoundManager (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

import standin.Console;

/**
 * Keeps the playing sounds and prints each play and stop. There is no audio data here, so a sound
 * plays until it is stopped (a tickable one also until it reports itself stopped).
 */
public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance toPlay = event.getSound();
        // as the host's engine does, a sound at volume 0 is skipped unless it may start silent
        if (toPlay == null || playing.contains(toPlay) || toPlay.m_7769_() == 0.0F && !toPlay.m_7784_()) return;
        playing.add(toPlay);
        Console.show("sound", "play " + toPlay.m_7904_());
    }

    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound)) Console.show("sound", "stop " + sound.m_7904_());
    }

    /** Everything playing stops, as when the client leaves its world. */
    public void stopAll() {
        for (SoundInstance sound : List.copyOf(playing)) m_120399_(sound);
    }

    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    public List<SoundInstance> playing() {
        return List.copyOf(playing);
    }

    /** One client tick of the tickable sounds; those that report stopped are stopped. */
    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (!(sound instanceof TickableSoundInstance tickable)) continue;
            if (!tickable.m_7801_()) tickable.m_7788_();
            if (tickable.m_7801_()) m_120399_(sound);
        }
    }
}
