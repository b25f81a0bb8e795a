package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.lixyy.thechaos.client.BootScreen;
import mod.lixyy.thechaos.init.ThechaosModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job W1: the book once per player, BootScreen once per world, remembered after a restart (with the world's clock and the player's advancements). */
class FirstLoginTest extends InWorld {
	private long books() {
		return player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == ThechaosModItems.ZILURG_BOOK_ITEM.get())
				.mapToInt(ItemStack::m_41613_).sum();
	}

	@Test
	void bookAndBootScreenComeOnceAndAreRememberedAfterARestartWithTheClockAndAdvancements() {
		assertEquals(1, books());
		GAME.tick(29);
		assertNull(screen());
		GAME.tick(1);
		assertInstanceOf(BootScreen.class, screen());
		run("key ESCAPE");
		run("err555 who are you");
		String world = player.f_8924_.m_129910_().m_5462_();
		GAME.quit();
		GAME.play(world);
		player = GAME.player();
		// level.dat gives the clock back: game time and time of day go on from 30
		assertEquals(30, player.m_9236_().m_46467_());
		assertTrue(shown(() -> run("me")).contains("time of day 30" + System.lineSeparator()));
		// and the player's advancements are read back
		assertTrue(player.m_8960_().m_135996_(player.f_8924_.m_129889_().m_136041_(new ResourceLocation("thechaos", "talk_toerr_555"))).m_8193_());
		GAME.tick(40);
		assertEquals(1, books());
		assertNull(screen());
	}
}
