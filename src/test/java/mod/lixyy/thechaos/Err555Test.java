/*
 * Exercises Err555 chat replies, the stalking Err555, the Err5552 phases and the Cursed555 stalker
 * through console lines, ticks and direct calls on the entities. The totem of chaos changes
 * behaviour throughout: it silences Err555 chat, removes a stalking Err555 and is placed before
 * Err5552 and the stalker appear. Several checks read printed output, so exact reply texts and the
 * action-bar format are part of what is tested.
 */
package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;


import mod.lixyy.thechaos.entity.Cursed555StalkerEntity;
import mod.lixyy.thechaos.entity.Err5552Entity;
import mod.lixyy.thechaos.entity.Err555Entity;
import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs W5 (ErrChat2), E1 (Err555), E2 (Err5552) and E3 (Cursed555Stalker). */
class Err555Test extends InWorld {
	/** What the game prints while the lines run (chat, action bar, sounds...). */
	private String shown(String... lines) {
		// Runs all lines under one capture, so a single string covers the whole sequence of
		// commands and ticks.
		return shown(() -> {
			for (String line : lines) {
				run(line);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T extends Entity> T find(EntityType<T> type) {
		// Returns the first server entity of exactly this type, or null; the unchecked cast relies
		// on that type match.
		for (Entity entity : ((ServerLevel) player.m_9236_()).m_8583_()) {
			if (entity.m_6095_() == type) {
				return (T) entity;
			}
		}
		return null;
	}

	private static boolean has(LivingEntity entity, MobEffect effect) {
		// Effects are compared by identity, not by amplifier or duration.
		return entity.m_21220_().stream().anyMatch(instance -> instance.m_19544_() == effect);
	}

	/**
	 * Ignores height, since the stalking Err555 hovers 100 blocks above the player.
	 */
	private double horizontal(Entity entity) {
		return Math.hypot(entity.m_20185_() - player.m_20185_(), entity.m_20189_() - player.m_20189_());
	}

	@Test
	void chatRepliesManifestsWithACooldownTalksOnAdvancementsAndFallsSilentAfterTheTotem() {
		// A second player three blocks away lets the test check that the bed's position is told
		// only to the one who asked.
		GAME.join("Bob", player.m_20183_().m_7918_(3, 0, 0));
		// The bed is slept in first so there is a bed to report; the 130 ticks give the forced
		// manifestation time to happen.
		String out = shown("place minecraft:white_bed 3 -59 3", "sleep 3 -59 3", "wake", "where is my bed err555",
				"show yourself", "come here", "tick 130");
		assertTrue(out.contains("<err555> your bed is at 3, -59, 3."), out);
		// the bed is told to the one who asked, not to the other players
		assertFalse(out.contains("to Bob: chat <err555> your bed"), out);
		assertTrue(out.contains("<err555> i'm coming."), out);
		assertTrue(out.contains("<err555> not now."), out);
		Err555Entity err = find(ThechaosModEntities.ERR_555.get());
		// The first "show yourself" starts a manifestation, and the second is refused with "not
		// now." while the cooldown runs.
		assertTrue(err.isForcedManifestation());

		out = shown("tp 0.5 -59 0.5 thechaos:errorland", "show yourself", "tick 100");
		assertTrue(out.contains("<Zilurg_> I dont have much time"), out);
		// in errorland the request is answered where it lives, with no manifestation
		assertTrue(out.matches("(?s).*<err555> (here|somewhere far|where i belong|close enough|not where you are)\\..*"), out);
		assertNull(find(ThechaosModEntities.ERR_555.get()));
		run("tp 0.5 -59 0.5 minecraft:overworld");

		// With the totem placed, the greeting and the request get only "Why ?" and no Err555
		// appears.
		out = shown("place thechaos:totem_of_chaos 2 -59 2", "tick 50", "hello err555", "show yourself", "tick 110");
		assertTrue(out.contains("<err555> Why ?"), out);
		assertFalse(out.matches("(?s).*<err555> (hi\\.|hey\\.|hello, Dev\\.|not now\\.|i'm coming\\.).*"), out);
		assertNull(find(ThechaosModEntities.ERR_555.get()));

		// the next world played in this game starts with no cooldown left
		GAME.quit();
		// A fresh world in the same game: the request is answered at once with "i'm coming.", so
		// the cooldown does not carry over.
		play("Err555Test-next-" + System.nanoTime());
		assertTrue(shown("show yourself", "tick 130").contains("<err555> i'm coming."));
	}

	@Test
	void err555StalksUnseenAboveItsTargetIsListedAndRetreatsOnceSeenUntilTheTotem() {
		run("summon thechaos:err_555");
		// Two are summoned, but after two ticks only one remains within 200 blocks.
		run("summon thechaos:err_555 5 -59 5");
		GAME.tick(2);
		Err555Entity err = find(ThechaosModEntities.ERR_555.get());
		assertEquals(1, ((ServerLevel) player.m_9236_()).m_45976_(Err555Entity.class, player.m_20191_().m_82400_(200)).size());
		// The survivor hovers exactly 100 blocks above the player with an effect that the forced
		// manifestation removes.
		assertEquals(player.m_20186_() + 100.0, err.m_20186_(), 1e-6);
		assertTrue(has(err, MobEffects.f_19609_));
		assertTrue(GAME.minecraft().m_91403_().m_105142_().stream().anyMatch(p -> p.m_105312_().getName().equals("err555")));

		// Forcing for 600 ticks brings it down to between 19 and 36 blocks from the player
		// horizontally.
		err.triggerForcedManifestation(player, 600);
		assertFalse(has(err, MobEffects.f_19609_));
		assertTrue(horizontal(err) >= 19.0 && horizontal(err) <= 36.0, "at " + horizontal(err));
		// Once faced, within 60 ticks it says "i am here.", ends the manifestation and goes back
		// to 100 blocks above.
		run("face thechaos:err_555");
		String out = shown("tick 60");
		assertTrue(out.contains("<err555> i am here."), out);
		assertFalse(err.isForcedManifestation());
		assertEquals(player.m_20186_() + 100.0, err.m_20186_(), 1e-6);

		run("place thechaos:totem_of_chaos 2 -59 2");
		GAME.tick(1);
		// With the totem placed, one tick is enough for it to be removed.
		assertTrue(err.m_213877_());
	}

	@Test
	void err555AppearsBesideItsSleepingPlayerAndStays() {
		((ServerLevel) player.m_9236_()).m_8615_(13000L);
		run("summon thechaos:err_555");
		run("place minecraft:white_bed 3 -59 3");
		run("sleep 3 -59 3");
		Err555Entity err = find(ThechaosModEntities.ERR_555.get());
		GAME.tick(1);
		assertTrue(has(err, MobEffects.f_19609_));
		// Ticks until the effect drops, at most 4000 ticks; the assertion after it fails if it
		// never does.
		for (int i = 0; i < 4000 && has(err, MobEffects.f_19609_); i++) {
			GAME.tick(1);
		}
		assertFalse(has(err, MobEffects.f_19609_));
		GAME.tick(2);
		// Two ticks after the effect drops it must stand within 5 blocks of the sleeping player.
		assertTrue(err.m_20270_(player) < 5.0F, "at " + err.m_20270_(player));
	}

	@Test
	void err5552ArrivesByLightningFreezesWhileSeenAndKillsWhenItReachesThePlayer() {
		run("place thechaos:totem_of_chaos 2 -59 2");
		run("summon thechaos:err_5552 8.5 -59 0.5");
		GAME.tick(1);
		// An entity of this second type appears with it one tick after the summon, the lightning
		// the test name refers to.
		assertNotNull(find(EntityType.f_20465_));
		Err5552Entity err = find(ThechaosModEntities.ERR_5552.get());
		assertTrue(err.m_20145_());
		// Width in the blinker phase is compared with the hunter phase, which must be half as
		// wide.
		err.setPhase(1);
		float width = err.m_20205_();
		err.setPhase(2);
		assertEquals(width / 2, err.m_20205_(), 1e-6);
		// the hunter's distance on the action bar, scrambled letter by letter, never its spaces
		assertTrue(shown("tick 45").matches("(?s).*\\[actionbar\\] \\S{6} \\S{2} \\S+ \\S{6} \\S{4}\n.*"));

		// Back to blinker at its summon spot and faced by the player: between ticks 10 and 30 its
		// x moves less than 0.01.
		err.setPhase(1);
		err.m_6034_(8.5, -59, 0.5);
		run("face thechaos:err_5552");
		GAME.tick(10);
		double x = err.m_20185_();
		GAME.tick(20);
		assertEquals(x, err.m_20185_(), 0.01);
		// Turning 180 degrees away stops the looking, and 120 ticks let it reach and kill the
		// player.
		player.m_146922_(player.m_146908_() + 180.0F);
		try {
			GAME.tick(120);
		} catch (RuntimeException crash) {
			// one jumpscare in twenty ends in the server's crash instead
			assertEquals("Cursed Err555: WHY?", crash.getMessage());
			// A crash ends the test here without the death check.
			return;
		}
		assertTrue(player.m_21224_());
	}

	@Test
	void err5552HunterClimbsAWallItCannotBreak() {
		run("place thechaos:totem_of_chaos 2 -59 8");
		// Builds a wall at x 5, z -4 to 4 and y -59 to -56, between the hunter summoned at x 12.5
		// and the player; it has 200 ticks to get past x 5.
		for (int z = -4; z <= 4; z++) {
			for (int y = -59; y <= -56; y++) {
				player.m_9236_().m_7731_(new BlockPos(5, y, z), Blocks.f_50752_.m_49966_(), 3);
			}
		}
		run("summon thechaos:err_5552 12.5 -59 0.5");
		Err5552Entity err = find(ThechaosModEntities.ERR_5552.get());
		err.setPhase(2);
		for (int i = 0; i < 200 && err.m_20185_() > 5.0; i++) {
			GAME.tick(1);
		}
		assertTrue(err.m_20185_() < 5.0);
	}

	@Test
	void cursedStalkerEitherHallucinatesAwayFromItsPlayerOrStrikesUpClose() {
		run("place thechaos:totem_of_chaos 2 -59 2");
		run("summon thechaos:cursed_555_stalker 0.5 -59 -1.5");
		GAME.tick(1);
		Cursed555StalkerEntity stalker = find(ThechaosModEntities.CURSED_555_STALKER.get());
		// Both outcomes pass: a hallucination 9 to 19 blocks away that vanishes within 180 ticks
		// without harm, or a strike that removes the stalker, leaves 16 health and adds three
		// effects.
		if (stalker != null && stalker.isHallucination()) {
			// The bound player's UUID is kept as a string, so it is compared with the string form.
			assertEquals(player.m_20148_().toString(), stalker.getBoundPlayerUUID());
			assertTrue(horizontal(stalker) >= 9.0 && horizontal(stalker) <= 19.0, "at " + horizontal(stalker));
			GAME.tick(180);
			assertTrue(stalker.m_213877_());
			assertEquals(20.0F, player.m_21223_());
		} else {
			assertNull(stalker);
			assertEquals(16.0F, player.m_21223_());
			assertTrue(has(player, MobEffects.f_19610_) && has(player, MobEffects.f_216964_) && has(player, MobEffects.f_19597_));
		}
	}
}
