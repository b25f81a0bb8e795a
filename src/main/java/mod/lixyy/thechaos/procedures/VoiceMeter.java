package mod.lixyy.thechaos.procedures;

/**
 * Computes a real-time microphone signal level from raw PCM audio.
 *
 * <p>The level is a normalised value in the range {@code [0.0, 1.0]}
 * where {@code 0.0} is silence and {@code 1.0} is the loudest possible
 * 16-bit sample.  The value is smoothed with an exponential moving average
 * so consumers see a stable meter rather than per-frame noise.</p>
 *
 * <p>Thread-safe: {@link #feed(byte[], int)} may be called from the
 * capture thread while {@link #getLevel()} is called from the render
 * thread.</p>
 */
public class VoiceMeter {

    /**
     * Written by feed on the capture thread and by reset; volatile makes each new value visible to
     * other threads.
     */
    private static volatile float currentLevel   = 0.0f;
    private static volatile float smoothedLevel  = 0.0f;

    /** EMA smoothing factor (0 = no update, 1 = instant). */
    private static final float SMOOTHING_ATTACK  = 0.6f;
    /**
     * Rises fast and falls slowly: from 0, a buffer at 0.5 lifts the level to 0.3, then a silent
     * one drops it to 0.255.
     */
    private static final float SMOOTHING_RELEASE = 0.15f;

    private VoiceMeter() { /* static-only */ }

    /**
     * Feed a buffer of 16-bit little-endian PCM samples.
     * Computes the RMS amplitude and updates the smoothed level.
     *
     * @param buffer raw PCM bytes (16-bit signed, little-endian)
     * @param length number of bytes to read from {@code buffer}
     */
    public static void feed(byte[] buffer, int length) {
        float rms = computeRMS(buffer, length);
        currentLevel = rms;

        // One-pole low-pass (EMA) for rising / falling
        if (rms > smoothedLevel) {
            smoothedLevel += (rms - smoothedLevel) * SMOOTHING_ATTACK;
        } else {
            smoothedLevel += (rms - smoothedLevel) * SMOOTHING_RELEASE;
        }
    }

    /**
     * Computes the RMS amplitude of 16-bit signed little-endian PCM samples.
     *
     * @return normalised value in [0, 1]
     */
    private static float computeRMS(byte[] buffer, int length) {
        // An odd length drops the last byte; fewer than 2 bytes counts as silence.
        int sampleCount = length / 2; // 2 bytes per 16-bit sample
        if (sampleCount <= 0) return 0.0f;

        long sumSquares = 0;
        for (int i = 0; i + 1 < length; i += 2) {
            // Convert little-endian byte pair to signed short
            short sample = (short) ((buffer[i + 1] << 8) | (buffer[i] & 0xFF));
            // Needs long: 960 samples of 32768 squared sum to about 1.03e12, far beyond int.
            sumSquares += (long) sample * sample;
        }

        double mean = (double) sumSquares / sampleCount;
        double rms  = Math.sqrt(mean);

        // Normalise to [0, 1]
        float normalised = (float) (rms / 32768.0);
        // Only buffers of all -32768 samples reach 1.0; the min caps any rounding above it.
        return Math.min(1.0f, normalised);
    }

    /**
     * Returns the raw (un-smoothed) signal level.
     * Useful for the voice-activation threshold comparison.
     */
    public static float getRawLevel() {
        return currentLevel;
    }

    /**
     * Returns the smoothed signal level for the meter display.
     */
    public static float getLevel() {
        return smoothedLevel;
    }

    /** Reset the meter state (called when capture stops). */
    public static void reset() {
        currentLevel  = 0.0f;
        smoothedLevel = 0.0f;
    }
}
