// Stand-in of a microphone line: the WAV file named by -Dstandin.microphone, in real time, then silence.
package standin.sound;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

class MicLine extends StandInLine implements TargetDataLine {
    private InputStream source;
    private long startNanos;

    MicLine(DataLine.Info info) {
        super(info);
    }

    @Override
    protected void opened() throws LineUnavailableException {
        String file = System.getProperty("standin.microphone");
        if (file == null) {
            source = InputStream.nullInputStream();
            return;
        }
        try {
            AudioInputStream wav = AudioSystem.getAudioInputStream(new File(file));
            source = AudioSystem.getAudioInputStream(format, wav);
        } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
            LineUnavailableException unavailable = new LineUnavailableException("Cannot read " + file + " as " + format);
            unavailable.initCause(e);
            throw unavailable;
        }
    }

    @Override
    public void start() {
        super.start();
        startNanos = System.nanoTime() - (long) (bytes * 1e9 / (format.getFrameRate() * format.getFrameSize()));
    }

    @Override
    public void close() {
        super.close();
        try {
            source.close();
        } catch (IOException ignored) {
            // nothing is left to release
        }
    }

    /** Blocks, as a device does, until the sound for these bytes has been heard; 0 once stopped. */
    @Override
    public int read(byte[] buffer, int offset, int length) {
        // A length that is not whole frames is cut down to whole frames here, where javax.sound
        // lines throw IllegalArgumentException instead.
        length -= length % format.getFrameSize();
        long due = startNanos + (long) ((bytes + length) * 1e9 / (format.getFrameRate() * format.getFrameSize()));
        try {
            long wait = due - System.nanoTime();
            if (wait > 0) {
                Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            }
            if (!running) {
                return 0;
            }
            int filled = source.readNBytes(buffer, offset, length);
            Arrays.fill(buffer, offset + filled, offset + length, (byte) 0);
        } catch (IOException | InterruptedException e) {
            return 0;
        }
        bytes += length;
        return length;
    }
}
