/*
 * Exercises the mod's blocks, items and screens through typed commands and clicks, each starting
 * from InWorld's player. The travel tests use an errblock, the computer's zilurg-build link and
 * the void_err_dim igniter, then tick until the player lands and check that health is still 20.
 * The screen tests read the open screen, and the last drawn frame through drawn().
 */
package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;


import mod.lixyy.thechaos.client.BootScreen;
import mod.lixyy.thechaos.client.VCordScreen;
import mod.lixyy.thechaos.client.gui.BookOfZilurgGUIScreen;
import mod.lixyy.thechaos.client.gui.ComputerGUIScreen;
import mod.lixyy.thechaos.init.ThechaosModBlocks;

import net.minecraft.advancements.Advancement;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** Jobs W2, W3, W12, S5, S6 (with W5's talk_toerr_555) and C1: the mod's blocks, items, screens and their packets. */
class WorldJobsTest extends InWorld {
	@Test
	void errblockTakesThePlayerToErrorlandAndBackWithoutFallDamage() {
		run("hold thechaos:errblock");
		run("place thechaos:errblock 2 -59 0");
		run("use 2 -59 0");
		assertEquals("thechaos:errorland", dimension());
		// The player arrives 5 below the level's m_151558_(), so they fall, and the next step
		// waits for the landing.
		assertEquals(player.m_9236_().m_151558_() - 5, player.m_20186_(), 1e-6);
		tickUntilLanded(400);
		assertTrue(player.m_20096_());
		// Health is still 20 after that long fall, so no fall damage was taken.
		assertEquals(20.0F, player.m_21223_());

		// The return errblock goes two blocks along x from where the player landed, because the
		// landing spot in errorland is only known at run time.
		BlockPos feet = player.m_20183_();
		run("place thechaos:errblock " + (feet.m_123341_() + 2) + " " + feet.m_123342_() + " " + feet.m_123343_());
		run("use " + (feet.m_123341_() + 2) + " " + feet.m_123342_() + " " + feet.m_123343_());
		assertEquals("minecraft:overworld", dimension());
	}

	@Test
	void bookAndComputerOpenTheirScreens() {
		run("hold thechaos:zilurg_book_item");
		run("use");
		GAME.tick(1);
		assertInstanceOf(BookOfZilurgGUIScreen.class, screen());
		run("key ESCAPE");
		run("place thechaos:computer 1 -59 1");
		run("use 1 -59 1");
		GAME.tick(1);
		assertInstanceOf(ComputerGUIScreen.class, screen());
		// Five ticks must add exactly 5 to the game time; this fails if the open screen pauses the
		// world.
		long time = player.m_9236_().m_46467_();
		GAME.tick(5);
		assertEquals(time + 5, player.m_9236_().m_46467_(), "the world runs under the computer");
	}

	@Test
	void bookSpreadsStayWaterDamagedUntilTheirAdvancementIsDoneTalkingToErr555OpensTheThird() {
		run("hold thechaos:zilurg_book_item");
		run("use");
		GAME.tick(1);
		// the next-page arrow is the only button on the first spread
		AbstractWidget next = (AbstractWidget) screen().m_6702_().get(0);
		// Clicks one pixel inside the widget's top-left corner, so the click hits the arrow
		// whatever its size.
		GAME.minecraft().click(next.m_252754_() + 1, next.m_252907_() + 1);
		GAME.tick(1);
		assertFalse(drawn("Second Day"));
		Advancement discovered = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("thechaos", "discover_the_bad"));
		// Granting discover_the_bad by code is what makes the second spread readable on the next
		// frame.
		player.m_8960_().m_135988_(discovered, "granted_by_code");
		GAME.tick(1);
		assertTrue(drawn("Second Day"));
		GAME.minecraft().click(next.m_252754_() + 1, next.m_252907_() + 1);
		run("who are you");
		GAME.tick(1);
		assertFalse(drawn("Third Day"));
		// Only the message addressed with err555 counts; the same words without it leave the third
		// spread hidden.
		run("err555 who are you");
		GAME.tick(1);
		assertTrue(drawn("Third Day"));
	}

	@Test
	void computerIgnoresEscapeWithANotRespondingPopup() {
		run("place thechaos:computer 1 -59 1");
		run("use 1 -59 1");
		GAME.tick(1);
		run("key ESCAPE");
		GAME.tick(1);
		assertInstanceOf(ComputerGUIScreen.class, screen());
		assertTrue(drawn("ne repond pas"));
		run("click OK");
		GAME.tick(1);
		assertFalse(drawn("ne repond pas"));
	}

	private boolean drawn(String text) {
		return GAME.minecraft().lastFrame().graphics().texts().stream().anyMatch(t -> t.text().contains(text));
	}

	@Test
	void computerLinkLiftsThePlayerWhoLandsUnhurtOnce() {
		run("place thechaos:computer 1 -59 1");
		run("use 1 -59 1");
		GAME.tick(1);
		run("click zilurg-build");
		GAME.tick(1);
		assertTrue(player.m_20186_() > player.m_9236_().m_151558_());
		tickUntilLanded(400);
		assertEquals(20.0F, player.m_21223_());
		// the next fall is an ordinary one
		run("tp 0.5 -40 0.5");
		tickUntilLanded(100);
		assertTrue(player.m_21223_() < 20.0F);
	}

	@Test
	void bootCommandOpensBootScreenWhoseVCordLinkLiftsThePlayer() {
		run("/thechaosboot");
		GAME.tick(1);
		assertInstanceOf(BootScreen.class, screen());
		run("click Demarrer");
		assertInstanceOf(VCordScreen.class, screen());
		run("click zilurg-build");
		GAME.tick(1);
		assertTrue(player.m_20186_() > player.m_9236_().m_151558_());
	}

	@Test
	void bootCommandFromTheServerConsoleIsRefused() {
		String shown = shown(() -> {
			// Sent through the command dispatcher from a source not built from a player, so the
			// command must refuse and open no screen.
			GAME.commands().m_230957_(new CommandSourceStack(null, player.m_284548_(), 4), "thechaosboot");
			GAME.tick(1);
		});
		assertTrue(shown.contains("Cette commande doit etre executee par un joueur."));
		assertFalse(screen() instanceof BootScreen);
	}

	@Test
	void totemOfChaosIsPlacedUnbreakableWithoutCollisionAndEarnsTotemPlaced() {
		run("place thechaos:totem_of_chaos 2 -59 2");
		run("break 2 -59 2");
		assertEquals(ThechaosModBlocks.TOTEM_OF_CHAOS.get(), player.m_9236_().m_8055_(new BlockPos(2, -59, 2)).m_60734_());
		// a player above it falls through it to the grass below
		run("tp 2.5 -57 2.5");
		tickUntilLanded(40);
		// Ending at -59 means the player passed through the totem's space at y -59 and stopped on
		// the block beneath it.
		assertEquals(-59.0, player.m_20186_(), 1e-6);
		assertTrue(player.m_8960_().m_135996_(player.f_8924_.m_129889_().m_136041_(new ResourceLocation("thechaos", "totem_placed"))).m_8193_());
	}

	@Test
	void igniterMakesAPortalThatTakesThePlayerToTheGroundOfItsDimension() {
		run("hold thechaos:void_err_dim");
		run("use 3 -60 3");
		// Using the igniter on the block at y -60 puts the portal in the space above it, at -59.
		assertEquals(ThechaosModBlocks.VOID_ERR_DIM_PORTAL.get(), player.m_9236_().m_8055_(new BlockPos(3, -59, 3)).m_60734_());
		run("tp 3.5 -59 3.5");
		// Two ticks let the portal act on the player standing in it.
		GAME.tick(2);
		assertEquals("thechaos:void_err_dim", dimension());
		tickUntilLanded(100);
		assertTrue(player.m_20096_());
		assertEquals(20.0F, player.m_21223_());
	}
}
