/*
 * Drives voice chat end to end. A generated WAV file serves as the microphone, a second player
 * joins three blocks away, and the test presses the settings key and clicks the microphone
 * controls while ticking. Standard output is captured during the run so the packet sent to the
 * nearby player and the client's playback of an incoming frame can be checked afterwards.
 */
package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import mod.lixyy.thechaos.network.VoiceAudioPacket;
import mod.lixyy.thechaos.network.VoiceNetworking;
import mod.lixyy.thechaos.procedures.VoiceChat;
import mod.lixyy.thechaos.procedures.VoiceMeter;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Job V1: the microphone's frames reach nearby players; a client plays what others say. */
class VoiceTest extends InWorld {
	/** One second of a loud 440 Hz tone, as the microphone hears it. */
	private static File tone() throws IOException {
		// 48,000 mono samples at 2 bytes each make 96,000 bytes, which is one second at 48 kHz.
		byte[] pcm = new byte[48_000 * 2];
		for (int i = 0; i < 48_000; i++) {
			short sample = (short) (12_000 * Math.sin(2 * Math.PI * 440 * i / 48_000.0));
			// The low byte goes first, matching the little-endian format declared below. For
			// example, a sample of 12,000 (0x2EE0) is stored as 0xE0 then 0x2E.
			pcm[2 * i] = (byte) sample;
			pcm[2 * i + 1] = (byte) (sample >> 8);
		}
		File wav = Files.createTempFile("voice", ".wav").toFile();
		AudioFormat format = new AudioFormat(48_000f, 16, 1, true, false);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, 48_000), AudioFileFormat.Type.WAVE, wav);
		return wav;
	}

	@Test
	void microphoneReachesANearbyPlayerAndOthersArePlayed() throws Exception {
		System.setProperty("standin.microphone", tone().getPath());
		ServerPlayer bob = GAME.join("Bob", player.m_20183_().m_7918_(3, 0, 0));
		PrintStream console = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown, true));
		try {
			run("key V");
			GAME.tick(1);
			run("click Enable Microphone");
			for (int i = 0; i < 10; i++) {
				// The sleeps give the capture thread real time to read the file between ticks.
				Thread.sleep(30);
				GAME.tick(1);
			}
			assertTrue(VoiceMeter.getRawLevel() > 0.1F);
			// another input device while capturing: the capture restarts on it, in one thread
			run("click Mic:");
			Thread.sleep(100);
			// Changing the device must end the old capture thread; two threads with this name
			// would fail the count.
			assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("TheChaos-VoiceCapture")).count());
			run("click Disable Microphone");
			// A 1920-byte frame from Bob's UUID is sent to the player so that the client plays it,
			// which the output records as "played 1920 bytes".
			VoiceNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new VoiceAudioPacket(bob.m_20148_(), new byte[1920]));
			GAME.tick(1);
		} finally {
			// Restored even on failure so that later tests keep the real console and the default
			// input device.
			System.setOut(console);
			VoiceChat.setInputDevice(null);
		}
		assertTrue(shown.toString().contains("[packet] to Bob: thechaos:voice VoiceAudioPacket"));
		assertTrue(shown.toString().contains("played 1920 bytes"));
	}
}
