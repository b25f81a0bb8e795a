/*
 * Plays raw PCM voice audio with one open SourceDataLine per speaker UUID, opened lazily on that
 * speaker's first packet. Each play call stamps the speaker's last write time and then stops any
 * speaker silent longer than the timeout; stop removes a speaker from both maps together.
 */
package mod.lixyy.thechaos.procedures;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class VoicePlayback {

    /**
     * 48 kHz, 16-bit, mono, signed, little-endian: one second of audio is 48,000 × 2 = 96,000
     * bytes, so incoming data must already be in this layout.
     */
    private static final AudioFormat FORMAT =
            new AudioFormat(48_000f, 16, 1, true, false);

    private static final long IDLE_TIMEOUT_MS = 3000;

    private static final Map<UUID, SourceDataLine> lines = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> lastActive = new ConcurrentHashMap<>();

    private VoicePlayback() {}

    // ────────────────────────────
    //  PLAY AUDIO DECODED
    // ────────────────────────────
    public static void play(UUID speakerId, byte[] audioData) {

        // A null from openLine stores no entry, so a failed open is tried again on the next
        // packet.
        SourceDataLine line = lines.computeIfAbsent(speakerId, VoicePlayback::openLine);
        if (line == null) return;

        line.write(audioData, 0, audioData.length);
        // Stamped before the sweep so the speaker being played is not judged idle.
        lastActive.put(speakerId, System.currentTimeMillis());

        cleanupStale();
    }

    private static SourceDataLine openLine(UUID id) {
        try {
            DataLine.Info info = new DataLine.Info(SourceDataLine.class, FORMAT);
            SourceDataLine line = (SourceDataLine) AudioSystem.getLine(info);
            line.open(FORMAT);
            line.start();
            return line;
        } catch (LineUnavailableException e) {
            System.err.println("[TheChaos] Unable to open playback line for " + id + ": " + e.getMessage());
            return null;
        }
    }

    // ────────────────────────────
    //  STOP PLAYBACK
    // ────────────────────────────
    public static void stop(UUID speakerId) {
        SourceDataLine line = lines.remove(speakerId);
        lastActive.remove(speakerId);

        if (line != null) {
            // drain blocks until the buffered audio has played, so closing does not cut off the
            // last words.
            line.drain();
            line.stop();
            line.close();
        }
    }

    public static void stopAll() {
        for (UUID id : lines.keySet()) stop(id);
    }

    // ────────────────────────────
    //  AUTO-CLEANUP STALE VOICES
    // ────────────────────────────
    private static void cleanupStale() {
        long now = System.currentTimeMillis();

        for (Map.Entry<UUID, Long> entry : lastActive.entrySet()) {
            if (now - entry.getValue() > IDLE_TIMEOUT_MS) {
                stop(entry.getKey());
            }
        }
    }
}
