package mod.lixyy.thechaos;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.TestInfo;

import standin.Game;
import standin.Main;

/** A new world per test, played through the stand-in game's console as a player would. */
abstract class InWorld {
	protected static final Game GAME = Game.get();
	protected ServerPlayer player;

	@BeforeEach
	void play(TestInfo test) {
		play(getClass().getSimpleName() + "-" + test.getTestMethod().orElseThrow().getName() + "-" + System.nanoTime());
	}

	/** A new world, played past its first login's boot screen (job W1), a pause screen that would hold the game. */
	protected void play(String world) {
		GAME.play(world);
		player = GAME.player();
		// no monster of the natural spawner's walks into a test by chance
		player.f_8924_.m_129900_().set(GameRules.f_46134_, false);
		if (!(this instanceof FirstLoginTest)) {
			GAME.tick(30);
			GAME.minecraft().m_91152_(null);
		}
	}

	@AfterEach
	void quit() {
		if (GAME.server() != null) {
			GAME.quit();
		}
	}

	/** What the game prints while the action runs (chat, action bar, sounds, packets...). */
	protected static String shown(Runnable action) {
		PrintStream console = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		System.setOut(new PrintStream(shown, true));
		try {
			action.run();
		} finally {
			System.setOut(console);
		}
		return shown.toString();
	}

	protected void run(String line) {
		Main.run(GAME, line);
	}

	protected String dimension() {
		return player.m_9236_().m_46472_().m_135782_().toString();
	}

	protected Screen screen() {
		return GAME.minecraft().f_91080_;
	}

	/** Ticks until the player stands on the ground, at most the given number of ticks. */
	protected void tickUntilLanded(int most) {
		GAME.tick(1);
		for (int i = 0; i < most && !player.m_20096_(); i++) {
			GAME.tick(1);
		}
	}
}
