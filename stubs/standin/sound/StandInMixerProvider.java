// Stand-in of the sound devices (there are none here): a microphone that reads the WAV file named
// by -Dstandin.microphone (silence without one) and a speaker that counts and prints what it is given.
package standin.sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class StandInMixerProvider extends MixerProvider {
    static final StandInMixer MICROPHONE = new StandInMixer("Stand-in microphone", TargetDataLine.class);
    static final StandInMixer SPEAKER = new StandInMixer("Stand-in speaker", SourceDataLine.class);

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { MICROPHONE.getMixerInfo(), SPEAKER.getMixerInfo() };
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        for (StandInMixer mixer : new StandInMixer[] { MICROPHONE, SPEAKER }) {
            if (mixer.getMixerInfo().equals(info)) {
                return mixer;
            }
        }
        throw new IllegalArgumentException("No such stand-in mixer: " + info);
    }
}
