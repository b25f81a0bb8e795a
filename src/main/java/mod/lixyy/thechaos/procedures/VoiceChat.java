package mod.lixyy.thechaos.procedures;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

import mod.lixyy.thechaos.client.KeyBindings;
import mod.lixyy.thechaos.network.VoiceNetworking;

/**
 * Client-side voice-chat capture engine.
 *
 * <p>Records raw PCM audio from a selectable microphone input device on a
 * background thread, applies the user-configured gain, feeds the signal
 * level to {@link VoiceMeter}, and determines whether audio should be
 * transmitted based on the active {@link ActivationMode}.</p>
 *
 * <p>Default audio format: 48 kHz, 16-bit signed, mono, little-endian.</p>
 */
public class VoiceChat {

    // ---- Default audio format (48 kHz 16-bit signed mono) ----
    private static final AudioFormat FORMAT = new AudioFormat(
            48000.0f, // sample rate
            16,       // bits per sample
            1,        // mono
            true,     // signed
            false     // little endian
    );

    /**
     * 1920 bytes are 960 two-byte samples; 960 / 48000 = 20 ms.
     */
    private static final int BUFFER_SIZE = 1920; // ~20 ms @ 48 kHz, 16-bit mono

    // ---- State ----
    private static volatile TargetDataLine micLine;
    private static Thread captureThread;
    /**
     * Cleared by stop() from another thread; the capture loop re-reads it on every pass.
     */
    private static volatile boolean capturing = false;

    /** null = use system default input device */
    private static Mixer.Info selectedMixer = null;

    /** Use this as a sentinel for "system default". */
    public static final Mixer.Info DEFAULT_DEVICE = new Mixer.Info("System Default", "TheChaos", "Use the operating system's default input device", "1.0") {};

    // ---- Configurable settings ----

    /** Microphone gain multiplier (0.0 – 3.0, default 1.0). */
    private static volatile float gain = 1.0f;

    /** Voice-activation threshold (0.0 – 1.0, default 0.05). Ignored in PUSH_TO_TALK mode. */
    private static volatile float activationThreshold = 0.05f;

    /** Current activation mode. */
    private static volatile ActivationMode activationMode = ActivationMode.VOICE_ACTIVATION;

    // ---- Activation modes ----
    public enum ActivationMode {
        VOICE_ACTIVATION,
        PUSH_TO_TALK
    }

    private VoiceChat() { /* static-only */ }

    // ================================================================
    //  Public query helpers
    // ================================================================

    /** Whether the microphone is currently being captured. */
    public static boolean isCapturing() {
        return capturing;
    }

    /**
     * The list of mixer-info objects that represent an input-capable device.
     */
    public static List<Mixer.Info> listInputDevices() {
        List<Mixer.Info> result = new ArrayList<>();
        DataLine.Info targetInfo = new DataLine.Info(TargetDataLine.class, FORMAT);

        for (Mixer.Info info : AudioSystem.getMixerInfo()) {
            try {
                Mixer mixer = AudioSystem.getMixer(info);
                if (mixer.isLineSupported(targetInfo)) {
                    result.add(info);
                }
            } catch (Exception e) {
                System.err.println("[TheChaos] Skipping unusable mixer '" + info.getName() + "': " + e);
            }
        }
        return result;
    }

    // ================================================================
    //  Device selection
    // ================================================================

    /**
     * Choose which input device to capture from.
     * Pass {@code null} for the system default.
     * If capturing is already running the capture loop is restarted on
     * the new device.
     */
    public static void setInputDevice(Mixer.Info info) {
        // Stored even when idle; the next start() uses it.
        selectedMixer = info;
        if (capturing) {
            // restart on the new device
            stop();
            start();
        }
    }

    /** Currently selected input device (null => system default). */
    public static Mixer.Info getSelectedInputDevice() {
        return selectedMixer;
    }

    // ================================================================
    //  Gain / threshold / mode
    // ================================================================

    public static void setGain(float value) {
        // Clamped: 5.0 becomes 3.0 and -1.0 becomes 0.0, which silences the mic.
        gain = Math.max(0.0f, Math.min(3.0f, value));
    }

    public static float getGain() {
        return gain;
    }

    public static void setActivationMode(ActivationMode mode) {
        // A null mode is accepted and behaves as voice activation in isTransmitting.
        activationMode = mode;
    }

    public static ActivationMode getActivationMode() {
        return activationMode;
    }

    public static void setActivationThreshold(float value) {
        activationThreshold = Math.max(0.0f, Math.min(1.0f, value));
    }

    public static float getActivationThreshold() {
        return activationThreshold;
    }

    // ================================================================
    //  Transmit / capture control
    // ================================================================

    /**
     * Returns {@code true} when captured audio should be sent to the server.
     */
    public static boolean isTransmitting() {
        if (!capturing) return false;
        if (activationMode == ActivationMode.PUSH_TO_TALK) {
            return KeyBindings.PUSH_TO_TALK.m_90857_();
        }
        // Compares the unsmoothed level of the latest buffer, measured after gain, so a higher
        // gain opens the gate at quieter input.
        return VoiceMeter.getRawLevel() >= activationThreshold;
    }

    /** Starts capturing from the configured input device. */
    public static synchronized void start() {
        // Calling start twice is a no-op.
        if (capturing) return;
        try {
            DataLine.Info micInfo = new DataLine.Info(TargetDataLine.class, FORMAT);

            // Only LineUnavailableException is handled below; an unknown mixer or unsupported line
            // raises IllegalArgumentException to the caller.
            if (selectedMixer != null) {
                Mixer mixer = AudioSystem.getMixer(selectedMixer);
                micLine = (TargetDataLine) mixer.getLine(micInfo);
            } else {
                micLine = (TargetDataLine) AudioSystem.getLine(micInfo);
            }

            micLine.open(FORMAT);
            micLine.start();
            // Set before the thread starts, because captureLoop exits at once while it is false.
            capturing = true;

            TargetDataLine line = micLine;
            captureThread = new Thread(() -> captureLoop(line), "TheChaos-VoiceCapture");
            // Daemon, so a capture thread still running does not keep the JVM alive.
            captureThread.setDaemon(true);
            captureThread.start();
        } catch (LineUnavailableException e) {
            capturing = false;
            System.err.println("[TheChaos] Unable to open microphone line: " + e.getMessage());
        }
    }

    /** Stops capturing and releases resources. */
    public static synchronized void stop() {
        // Cleared first so the loop leaves on its next check; stop() does not wait for the thread
        // to end, which leaves too once a restart has replaced its line.
        capturing = false;
        if (micLine != null) {
            micLine.stop();
            micLine.close();
            micLine = null;
        }
        // Zeroes the meter so the display drops to silence instead of holding the last level.
        VoiceMeter.reset();
    }

    // ================================================================
    //  Internal capture loop
    // ================================================================

    private static void captureLoop(TargetDataLine line) {
        byte[] buffer = new byte[BUFFER_SIZE];

        while (capturing && micLine == line) {
            int bytesRead = line.read(buffer, 0, buffer.length);
            // An empty read sends nothing and loops back to read again.
            if (bytesRead <= 0) continue;

            // Apply gain to the raw PCM buffer
            applyGain(buffer, bytesRead);

            // Always feed the level meter (pre-gate) so the GUI
            // can show the user what the mic is picking up.
            VoiceMeter.feed(buffer, bytesRead);

            // Send to packet handling
            onAudioCaptured(buffer, bytesRead);
        }
    }

    /**
     * Multiply every 16-bit little-endian sample by {@link #gain}, clamping
     * to the signed short range.
     */
    private static void applyGain(byte[] data, int length) {
        // Gain 1.0 leaves every sample unchanged, so the loop is skipped.
        if (gain == 1.0f) return; // no work needed

        // A trailing odd byte is left untouched.
        for (int i = 0; i + 1 < length; i += 2) {
            // 16-bit LE sample
            short sample = (short) ((data[i + 1] << 8) | (data[i] & 0xFF));
            // e.g. sample 20000 at gain 2.0 gives 40000, clamped to 32767.
            int amplified = Math.round(sample * gain);

            // Clamp
            amplified = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, amplified));

            // Write back
            data[i]     = (byte) (amplified & 0xFF);
            data[i + 1] = (byte) ((amplified >> 8) & 0xFF);
        }
    }

    /**
     * Called for every captured audio buffer.  This is the central
     * "hook" for packet handling.  If transmitting, the raw bytes are
     * forwarded to the server; otherwise the data is dropped.
     */
    private static void onAudioCaptured(byte[] buffer, int length) {
        if (!isTransmitting()) return;

        // Copied because captureLoop reuses buffer for the next read; a short read sends only the
        // filled bytes.
        byte[] packet = (length == buffer.length) ? buffer.clone() : Arrays.copyOf(buffer, length);
        VoiceNetworking.sendToServer(packet);
    }
}
