// Stand-in of a sound device: one mixer with one kind of line (see StandInMixerProvider).
package standin.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

class StandInMixer implements Mixer {
    /** 16-bit signed little-endian mono PCM at any rate: what the mod's voice chat uses. */
    private static final AudioFormat PCM = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 1, 2,
            AudioSystem.NOT_SPECIFIED, false);
    private final Mixer.Info info;
    private final DataLine.Info lineInfo;

    StandInMixer(String name, Class<? extends DataLine> lineClass) {
        this.info = new Mixer.Info(name, "standin", "stand-in sound device", "1") {
        };
        this.lineInfo = new DataLine.Info(lineClass, new AudioFormat[] { PCM }, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
    }

    @Override
    public Mixer.Info getMixerInfo() {
        return info;
    }

    @Override
    public Line.Info[] getSourceLineInfo() {
        return lineInfo.getLineClass() == TargetDataLine.class ? new Line.Info[0] : new Line.Info[] { lineInfo };
    }

    @Override
    public Line.Info[] getTargetLineInfo() {
        return lineInfo.getLineClass() == TargetDataLine.class ? new Line.Info[] { lineInfo } : new Line.Info[0];
    }

    @Override
    public Line.Info[] getSourceLineInfo(Line.Info wanted) {
        return isLineSupported(wanted) ? getSourceLineInfo() : new Line.Info[0];
    }

    @Override
    public Line.Info[] getTargetLineInfo(Line.Info wanted) {
        return isLineSupported(wanted) ? getTargetLineInfo() : new Line.Info[0];
    }

    @Override
    public boolean isLineSupported(Line.Info wanted) {
        return wanted.matches(lineInfo);
    }

    @Override
    public Line getLine(Line.Info wanted) throws LineUnavailableException {
        if (!isLineSupported(wanted)) {
            throw new IllegalArgumentException("Line not supported by " + info.getName() + ": " + wanted);
        }
        return lineInfo.getLineClass() == TargetDataLine.class ? new MicLine(lineInfo) : new SpeakerLine(lineInfo);
    }

    @Override
    public int getMaxLines(Line.Info wanted) {
        return isLineSupported(wanted) ? AudioSystem.NOT_SPECIFIED : 0;
    }

    @Override
    public Line[] getSourceLines() {
        // Always empty, even while lines from this mixer are open, unlike a real mixer, which
        // lists its open lines.
        return new Line[0];
    }

    @Override
    public Line[] getTargetLines() {
        return new Line[0];
    }

    @Override
    public void synchronize(Line[] lines, boolean maintainSync) {
        throw new IllegalArgumentException("The stand-in devices do not synchronize lines");
    }

    @Override
    public void unsynchronize(Line[] lines) {
        throw new IllegalArgumentException("The stand-in devices do not synchronize lines");
    }

    @Override
    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
        return false;
    }

    @Override
    public Line.Info getLineInfo() {
        return new Line.Info(Mixer.class);
    }

    @Override
    public void open() {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isOpen() {
        return true;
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
