/*
 * Drives a running client inside a test world and checks what the player sees and hears: screens
 * and their buttons, HUD and frame values, sounds that are playing, and which entities get drawn.
 * The helpers read the last rendered frame (its texts, fills, roll, fov, fog and window title) and
 * the sound manager. Each test acts through run commands, clicks, key presses and GAME.tick. Tests
 * that change static settings or voice options restore them in finally blocks, because those
 * values outlive a single test.
 */
package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mod.lixyy.thechaos.client.Err555ClientEffects;
import mod.lixyy.thechaos.client.VoidTotemClientEffect;
import mod.lixyy.thechaos.client.gui.GlitchTitleScreen;
import mod.lixyy.thechaos.client.gui.ModSettingsScreen;
import mod.lixyy.thechaos.client.gui.TitleScreenExtraButtons.ChaosMenuScreen;
import mod.lixyy.thechaos.client.gui.VoiceSettings;
import mod.lixyy.thechaos.client.gui.WarningScreen;
import mod.lixyy.thechaos.entity.Err5552Entity;
import mod.lixyy.thechaos.entity.TheMimicEntity;
import mod.lixyy.thechaos.init.ThechaosModEntities;
import mod.lixyy.thechaos.procedures.MenuEtSettingProcedure;
import mod.lixyy.thechaos.procedures.MusicReplacerProcedure;
import mod.lixyy.thechaos.procedures.VoiceChat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

/** Client jobs: title, menu and settings screens (S1, S2, S3, S7), HUD, camera, sounds and world rendering (R1-R4). */
class ClientTest extends InWorld {
	private static Minecraft mc() {
		return GAME.minecraft();
	}

	/**
	 * Every text drawn in the last frame, in draw order. The F3 check slices the first three, so
	 * the order matters.
	 */
	private static List<String> texts() {
		return mc().lastFrame().graphics().texts().stream().map(GuiGraphics.Text::text).toList();
	}

	/**
	 * A prefix match on the sound's location, so thechaos:menu also matches any longer id that
	 * begins with it.
	 */
	private static boolean playing(String sound) {
		return mc().m_91106_().playing().stream().anyMatch(s -> s.m_7904_().toString().startsWith(sound));
	}


	/**
	 * The first widget on the current screen whose label starts with the given text; orElseThrow
	 * fails the test when there is none.
	 */
	private static AbstractWidget widget(String label) {
		return mc().f_91080_.m_6702_().stream().filter(w -> w instanceof AbstractWidget a && a.m_6035_().getString().startsWith(label))
				.map(AbstractWidget.class::cast).findFirst().orElseThrow();
	}

	/** The client twin of a server entity. */
	private static Entity twin(Entity entity) {
		// The client and server entities are separate objects, so the twin is found by matching
		// the id from m_20148_.
		for (Entity e : mc().f_91073_.m_104735_()) {
			if (e.m_20148_().equals(entity.m_20148_())) {
				return e;
			}
		}
		throw new AssertionError("no twin of " + entity);
	}

	private Entity spawn(EntityType<?> type, ServerLevel level, double x, double y, double z) {
		// Creates the entity, positions it and adds it straight to the server level, without going
		// through GAME.summon.
		Entity entity = type.m_20615_(level);
		entity.m_6034_(x, y, z);
		level.m_7967_(entity);
		return entity;
	}

	private static boolean drawn(Entity twin) {
		// Posting returns true when a listener cancels the event, so an uncancelled pre-render
		// event counts as drawn.
		return !MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>((LivingEntity) twin, 0.0F, null, null, 0));
	}

	@Test
	void warningAdvancesOnKeysToTheGlitchTitleAndLaterTitlesAreGlitched() throws InterruptedException {
		GAME.quit();
		mc().m_91152_(new WarningScreen());
		GAME.tick(1);
		// The test sleeps in real time between ticks to let the screen's timed steps pass. After
		// about 3.1 s the glitch transition sound must be playing.
		Thread.sleep(3100);
		GAME.tick(1);
		assertTrue(playing("thechaos:glitchtransitionsfx"));
		Thread.sleep(600);
		GAME.tick(2);
		assertTrue(texts().contains("⚠ WARNING ⚠"));
		assertTrue(playing("thechaos:vhsbackground"));
		// Each key advances one step: Enter goes from the warning to the resource-pack notice, and
		// Space goes on to the glitch title.
		run("key ENTER");
		Thread.sleep(600);
		GAME.tick(2);
		assertTrue(texts().contains("This mod need the activation of the Programmer Art ressource pack"));
		run("key SPACE");
		Thread.sleep(600);
		GAME.tick(1);
		assertInstanceOf(GlitchTitleScreen.class, screen());
		assertFalse(playing("thechaos:vhsbackground"));
		// Once past the warning, asking for a plain TitleScreen still ends on GlitchTitleScreen.
		mc().m_91152_(new TitleScreen());
		assertInstanceOf(GlitchTitleScreen.class, screen());
	}

	@Test
	void gearOpensTheChaosMenuWhoseIconsOpenTheirLinksAndTheSettings() {
		run("key ESCAPE");
		// Each icon click prints one [url] line to the captured output.
		String shown = shown(() -> {
			run("click Open Th3 Cha0s Menu");
			run("click Discord");
			run("click Curseforge");
			run("click Modrinth");
		});
		assertTrue(shown.contains("[url] https://chat.example/invite\n"), shown);
		assertTrue(shown.contains("[url] https://downloads.example/mods/sample-mod/files\n"), shown);
		assertTrue(shown.contains("[url] https://mods.example/mod/sample-mod\n"), shown);
		run("click Mod settings");
		assertInstanceOf(ModSettingsScreen.class, screen());
		run("click Back");
		assertInstanceOf(ChaosMenuScreen.class, screen());
		run("click Back");
		assertInstanceOf(PauseScreen.class, screen());
		// Opened from the title screen, the menu's Back leads to the title screen instead of the
		// pause screen.
		GAME.quit();
		run("click Open Th3 Cha0s Menu");
		run("click Back");
		assertInstanceOf(TitleScreen.class, screen());
	}

	private JsonObject config(String name) throws IOException {
		try (Reader reader = new FileReader(mc().f_91069_.toPath().resolve("config").resolve(name).toFile())) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	@Test
	void settingTogglesAreSavedToTheirFileAndReadBack() throws IOException {
		// Both flags are snapshotted so the finally block can restore and re-save them.
		boolean fog = MenuEtSettingProcedure.fogEnabled;
		boolean musicOff = MusicReplacerProcedure.disableAllMusic;
		try {
			mc().m_91152_(new ModSettingsScreen(null));
			run("click In-Game Effect");
			run("click Intense Fog");
			run("click Sound");
			run("click Game Music");
			// Each click flips one flag and writes it to its own JSON file under config.
			assertEquals(!fog, config("thechaos_menu.json").get("fogEnabled").getAsBoolean());
			assertEquals(!musicOff, config("thechaos_sound.json").get("disableAllMusic").getAsBoolean());
			// The statics are reset to their old values and then loaded from disk. Getting the
			// flipped values back proves they were read from the files.
			MenuEtSettingProcedure.fogEnabled = fog;
			MusicReplacerProcedure.disableAllMusic = musicOff;
			MenuEtSettingProcedure.load();
			MusicReplacerProcedure.loadSoundConfig();
			assertEquals(!fog, MenuEtSettingProcedure.fogEnabled);
			assertEquals(!musicOff, MusicReplacerProcedure.disableAllMusic);
		} finally {
			MenuEtSettingProcedure.fogEnabled = fog;
			MusicReplacerProcedure.disableAllMusic = musicOff;
			MenuEtSettingProcedure.save();
			MusicReplacerProcedure.saveSoundConfig();
		}
	}

	@Test
	void keyVOpensVoiceSettingsThatPickDeviceModeGainAndSensitivity() {
		try {
			run("key V");
			GAME.tick(1);
			assertInstanceOf(VoiceSettings.class, screen());
			run("click Mic:");
			run("click Mode:");
			AbstractWidget gain = widget("Gain");
			// Clicks the middle of the gain slider; the assertion below expects a gain of 1.5
			// there.
			mc().click(gain.m_252754_() + gain.m_5711_() / 2.0, gain.m_252907_() + 5);
			AbstractWidget sensitivity = widget("Sensitivity");
			// Clicks a quarter of the way along the track, which skips 4 pixels at each end. For a
			// width of 150 that is x + 4 + 35.5, giving 25%.
			mc().click(sensitivity.m_252754_() + 4 + (sensitivity.m_5711_() - 8) / 4.0, sensitivity.m_252907_() + 5);
			assertEquals("Stand-in microphone", VoiceChat.getSelectedInputDevice().getName());
			assertEquals(VoiceChat.ActivationMode.PUSH_TO_TALK, VoiceChat.getActivationMode());
			assertEquals(1.5F, VoiceChat.getGain(), 1e-4);
			assertEquals("Sensitivity: 25%", sensitivity.m_6035_().getString());
			assertEquals(0.25F, VoiceChat.getActivationThreshold(), 1e-4);
			run("click Done");
			assertNull(screen());
		} finally {
			// Resets the device, mode, gain and threshold picked here so later tests do not
			// inherit them.
			VoiceChat.setInputDevice(null);
			VoiceChat.setActivationMode(VoiceChat.ActivationMode.VOICE_ACTIVATION);
			VoiceChat.setGain(1.0F);
			VoiceChat.setActivationThreshold(0.05F);
		}
	}

	@Test
	void hudAndWindowTitleInErrorlandShowTheAlphaVersionAndTabListsNamesOnly() {
		// A second player joins at the same spot so the player list holds two names.
		GAME.join("Bob", player.m_20183_());
		GAME.tick(1);
		assertEquals("Minecraft : 1\u0336.\u03362\u03360\u0336.\u03361\u0336 Project Artificiali", mc().lastFrame().windowTitle());
		// Counts one-pixel-high fills in the faint white colour. There must be one for every four
		// units of the window value, so 480 gives 120 lines.
		long scanlines = mc().lastFrame().graphics().fills().stream().filter(f -> f.color() == 0x0AFFFFFF && f.y2() - f.y1() == 1).count();
		assertEquals(mc().m_91268_().m_85446_() / 4, scanlines);
		// The key is held across a tick so the list gets drawn, then released.
		mc().keyPress(258);
		GAME.tick(1);
		mc().keyRelease(258);
		assertTrue(texts().containsAll(List.of("Dev", "Bob")), texts().toString());
		run("tp 0 100 0 thechaos:errorland");
		GAME.tick(2);
		assertEquals("Minecraft Alpha v5.5.5", mc().lastFrame().windowTitle());
		assertTrue(texts().contains("Minecraft Alpha v5.5.5"));
		run("key F3");
		try {
			GAME.tick(1);
			// The first three lines are the alpha title, the position with y printed to five
			// decimals, and the day.
			assertEquals(List.of("Minecraft Alpha v5.5.5", "XYZ: 0.000 / " + String.format("%.5f", player.m_20186_()) + " / 0.000", "Day: 0"),
					texts().subList(0, 3));
		} finally {
			// F3 is toggled back off even if the check fails, so debug text does not spill into
			// other tests.
			run("key F3");
		}
	}

	@Test
	void err5552JumpscareShakesTheCameraPulsesTheFovFlashesTheHudAndItsHeartbeatLoops() throws ReflectiveOperationException {
		run("place thechaos:totem_of_chaos 5 -60 5");
		Err5552Entity err = (Err5552Entity) GAME.summon(ThechaosModEntities.ERR_5552.get(), 0, -60, 6);
		// Forty-two ticks after summoning beside a placed totem, the heartbeat must already be
		// looping.
		GAME.tick(42);
		assertTrue(playing("thechaos:heartbeat"));
		err.startJumpscare(player);
		GAME.tick(2);
		Minecraft.Frame frame = mc().lastFrame();
		assertNotEquals(0.0F, frame.roll());
		assertNotEquals(70.0, frame.fov());
		int width = mc().m_91268_().m_85445_();
		// Looks for a fill reaching the full width in one of the two flash colours.
		assertTrue(frame.graphics().fills().stream().anyMatch(f -> f.x2() == width && (f.color() == 0xEE000000 || f.color() >>> 24 == 0xDD)));
		err.m_146870_();
		// Once the entity is removed, 40 ticks must be enough for the heartbeat to stop.
		GAME.tick(40);
		assertFalse(playing("thechaos:heartbeat"));

		// a blinker stared at for 200 frames pulls the camera (when its stare's roll says so), with its loop
		Err5552Entity blinker = (Err5552Entity) GAME.summon(ThechaosModEntities.ERR_5552.get(), 0, -60, 10);
		blinker.setPhase(1);
		run("face thechaos:err_5552");
		GAME.tick(1);
		// Sets two private static flags by reflection so the stare takes its camera-pulling path
		// without waiting on its own roll.
		for (String flag : List.of("willForceStare", "staredBefore")) {
			Field field = Err555ClientEffects.class.getDeclaredField(flag);
			field.setAccessible(true);
			field.setBoolean(null, true);
		}
		GAME.tick(205);
		assertTrue(playing("thechaos:blinkerforcesfx"));
	}

	@Test
	void aNearDuplicatorMimicShakesTheCameraAndShowsRunThenStopWhenWatched() {
		boolean fog = MenuEtSettingProcedure.fogEnabled;
		try {
			// Fog is forced on for the range checks and restored in finally.
			MenuEtSettingProcedure.fogEnabled = true;
			TheMimicEntity mimic = (TheMimicEntity) GAME.summon(ThechaosModEntities.THE_MIMIC.get(), player.m_20185_() + 6, player.m_20186_(), player.m_20189_());
			mimic.setMimicState(TheMimicEntity.MimicState.DUPLICATOR);
			GAME.tick(3);
			Minecraft.Frame frame = mc().lastFrame();
			// With a duplicator mimic 6 blocks away, the fog runs from 12 to 48.
			assertEquals(12.0F, frame.fogNear());
			assertEquals(48.0F, frame.fogFar());
			assertNotEquals(0.0F, frame.roll());
			assertTrue(texts().contains("RUN"));
			run("face thechaos:the_mimic");
			GAME.tick(3);
			assertTrue(mc().lastFrame().graphics().fills().stream().anyMatch(f -> (f.color() & 0xFFFFFF) == 0xAA0000));
			// paused, with the game's time standing still, no more STOPs come
			run("key ESCAPE");
			GAME.tick(1);
			// Counts the STOPs in the paused frame; 300 more paused ticks must not add any.
			long stops = texts().stream().filter("STOP"::equals).count();
			GAME.tick(300);
			assertEquals(stops, texts().stream().filter("STOP"::equals).count());
		} finally {
			MenuEtSettingProcedure.fogEnabled = fog;
		}
	}

	@Test
	void inGameMusicIsTheModsOwnAfterItsDelayTheVoidThemeInTheVoidAndVanillaIsFiltered() throws ReflectiveOperationException {
		Field countdown = MusicReplacerProcedure.class.getDeclaredField("ticksUntilNextSong");
		countdown.setAccessible(true);
		// The countdown is set to 110. After 110 ticks no song has started, and the 111th tick
		// starts thechaos:menu, with vanilla music absent both times.
		countdown.setInt(null, 110);
		GAME.tick(110);
		assertFalse(playing("thechaos:menu"));
		assertFalse(playing("minecraft:music"));
		GAME.tick(1);
		assertTrue(playing("thechaos:menu"));
		run("tp 0 100 0 thechaos:void_err_dim");
		GAME.tick(2);
		// In void_err_dim the void theme replaces the menu track, and going back to the overworld
		// stops it.
		assertTrue(playing("thechaos:voidtheme"));
		assertFalse(playing("thechaos:menu"));
		run("tp 0 -60 0 minecraft:overworld");
		GAME.tick(2);
		assertFalse(playing("thechaos:voidtheme"));
		GAME.quit();
		// Back on the title screen, within 101 ticks the mod's track plays and vanilla music does
		// not.
		GAME.tick(101);
		assertTrue(playing("thechaos:menu"));
		assertFalse(playing("minecraft:music"));
		// a menu opened from the title screen keeps the track, and vanilla music stays out
		run("click Open Th3 Cha0s Menu");
		GAME.tick(101);
		assertTrue(playing("thechaos:menu"));
		assertFalse(playing("minecraft:music"));
	}

	@Test
	void theSkyHoleGrowsEveryTwoDaysFromTheFirstTotemSeenInThisWorld() {
		ServerLevel level = (ServerLevel) player.m_9236_();
		// Worked example: the totem is seen at 200000, and five 24000-tick days later the phase is
		// 5 / 2 = 2.
		level.setGameTime(200_000L);
		run("place thechaos:totem_of_chaos 5 -60 5");
		GAME.tick(2);
		level.setGameTime(200_000L + 5 * 24000L);
		GAME.tick(1);
		assertEquals(2, VoidTotemClientEffect.getSkyPhase());

		// the next world, younger, finds its own totem and starts its own schedule
		GAME.quit();
		// In a fresh world the totem is placed in its first ticks and time jumps to 120000, which
		// again gives phase 2. This shows each world keeps its own schedule rather than reusing
		// 200000.
		play("ClientTest-next-" + System.nanoTime());
		run("place thechaos:totem_of_chaos 5 -60 5");
		GAME.tick(20);
		((ServerLevel) player.m_9236_()).setGameTime(5 * 24000L);
		GAME.tick(1);
		assertEquals(2, VoidTotemClientEffect.getSkyPhase());
	}

	@Test
	void traderIsNeverDrawnAndAStalkerOnlyForItsBoundPlayer() {
		ServerLevel overworld = (ServerLevel) player.m_9236_();
		run("place thechaos:totem_of_chaos 5 -60 5");
		// The trader stays in the overworld while the local player leaves for errorland, so the
		// second player is alone there.
		Entity trader = spawn(ThechaosModEntities.THE_TRADER.get(), overworld, 4, -60, 0);
		run("tp 0 -60 0 thechaos:errorland");
		ServerPlayer bob = GAME.join("Bob", player.m_20183_());
		// Gives the second player the thechaos:totem_placed progress, so the stalker spawned next
		// belongs to that player.
		bob.m_8960_().m_135988_(GAME.server().m_129889_().m_136041_(new ResourceLocation("thechaos", "totem_placed")), "placed_totem");
		Entity bobs = spawn(ThechaosModEntities.CURSED_555_STALKER.get(), overworld, 0, -60, -4);
		GAME.tick(1);
		run("tp 0 -60 0 minecraft:overworld");
		GAME.tick(2);
		// Seen from the local client, neither the trader nor the other player's stalker is drawn.
		assertFalse(drawn(twin(trader)));
		assertFalse(drawn(twin(bobs)));
		bobs.m_146870_();
		// With that stalker removed and its player gone, the next stalker belongs to the local
		// player.
		GAME.leave(bob);
		GAME.tick(1);
		// behind the player (who faces +z), where it is not looked at and so does not vanish
		Entity mine = spawn(ThechaosModEntities.CURSED_555_STALKER.get(), overworld, 0, -60, -4);
		GAME.tick(2);
		assertTrue(drawn(twin(mine)));
	}
}
