// Stand-in of a sound device's line: the state every data line shares (see StandInMixerProvider).
package standin.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;

abstract class StandInLine implements DataLine {
    private static final int DEFAULT_BUFFER = 48_000 * 2;
    private final DataLine.Info info;
    protected AudioFormat format;
    protected int bufferSize;
    protected volatile boolean open;
    protected volatile boolean running;
    /** Bytes read from or written to the line since it opened. */
    protected long bytes;

    StandInLine(DataLine.Info info) {
        this.info = info;
    }

    public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
        if (!info.isFormatSupported(format)) {
            throw new IllegalArgumentException("Unsupported format: " + format);
        }
        this.format = format;
        this.bufferSize = bufferSize > 0 ? bufferSize : DEFAULT_BUFFER;
        this.bytes = 0;
        opened();
        this.open = true;
    }

    public void open(AudioFormat format) throws LineUnavailableException {
        open(format, AudioSystem.NOT_SPECIFIED);
    }

    /** What the device does when the line opens. */
    protected abstract void opened() throws LineUnavailableException;

    @Override
    public void open() throws LineUnavailableException {
        // Unlike javax.sound data lines, which open with a default format when none is given, this
        // one always throws.
        throw new IllegalStateException("Open the stand-in line with its format");
    }

    @Override
    public void close() {
        running = false;
        open = false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public void start() {
        running = open;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isActive() {
        return running;
    }

    @Override
    public void drain() {
    }

    @Override
    public void flush() {
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    @Override
    public int available() {
        // Always the whole buffer, whatever has been read or written, where a device reports only
        // what can move without blocking.
        return bufferSize;
    }

    @Override
    public int getFramePosition() {
        return (int) getLongFramePosition();
    }

    @Override
    public long getLongFramePosition() {
        return format == null ? 0 : bytes / format.getFrameSize();
    }

    @Override
    public long getMicrosecondPosition() {
        return format == null ? 0 : (long) (getLongFramePosition() * 1_000_000L / format.getFrameRate());
    }

    @Override
    public float getLevel() {
        return AudioSystem.NOT_SPECIFIED;
    }

    @Override
    public Line.Info getLineInfo() {
        return info;
    }

    @Override
    public Control[] getControls() {
        return new Control[0];
    }

    @Override
    public boolean isControlSupported(Control.Type control) {
        return false;
    }

    @Override
    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("Unsupported control type: " + control);
    }

    @Override
    public void addLineListener(LineListener listener) {
    }

    @Override
    public void removeLineListener(LineListener listener) {
    }
}
