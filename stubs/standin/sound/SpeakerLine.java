// Stand-in of a speaker line: counts and prints what it is given (see StandInMixerProvider).
package standin.sound;

import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import standin.Console;

class SpeakerLine extends StandInLine implements SourceDataLine {
    private static int lines;
    private final int number;

    SpeakerLine(DataLine.Info info) {
        super(info);
        number = ++lines;
    }

    @Override
    protected void opened() {
    }

    @Override
    public int write(byte[] buffer, int offset, int length) {
        // Partial frames are dropped here, where javax.sound lines throw IllegalArgumentException.
        length -= length % format.getFrameSize();
        bytes += length;
        Console.show("speaker", "line " + number + " played " + length + " bytes (" + bytes + " in all)");
        return length;
    }
}
