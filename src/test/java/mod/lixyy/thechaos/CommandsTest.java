/*
 * Drives the mod's operator commands, its waking-up handler and its world corrupter through
 * console lines on a fresh world per test. It then checks the resulting entities, blocks, time of
 * day and printed text. Rolls that would be random are fixed by reseeding a mod class's static
 * RANDOM field before the call that draws from it. Each seeded test therefore depends on the exact
 * number and order of draws the mod makes after the reseed.
 */
package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mod.lixyy.thechaos.client.VoidTotemClientEffect;
import mod.lixyy.thechaos.entity.Err5552Entity;
import mod.lixyy.thechaos.entity.TheMimicEntity;
import mod.lixyy.thechaos.entity.TheTraderEntity;
import mod.lixyy.thechaos.procedures.NoSleep;
import mod.lixyy.thechaos.procedures.WorldCorrupter;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Jobs C2 to C6 (the operator commands), W6 (waking up) and W7 (the world corrupter). */
class CommandsTest extends InWorld {
	/** What the game prints while the console line runs. */
	private String shown(String line) {
		// Wraps the single line in a Runnable so the returned string holds only what that one line
		// prints, not earlier output.
		return shown(() -> run(line));
	}


	/** Seeds the random source of a mod class, so its rolls come out known. */
	private static void seed(Class<?> owner, long seed) throws ReflectiveOperationException {
		// getDeclaredField looks only at fields declared on the class itself, not inherited ones,
		// and throws if there is none, which fails the test.
		Field field = owner.getDeclaredField("RANDOM");
		// Lets the read succeed even if the field is not public; the cast below then requires the
		// field to hold a java.util.Random.
		field.setAccessible(true);
		((Random) field.get(null)).setSeed(seed);
	}

	/**
	 * Used both to fetch a spawned entity and to count how many exist; callers that take get(0)
	 * fail with an index exception, not an assertion, when nothing matches.
	 */
	private <T extends Entity> List<T> near(Class<T> type, double range) {
		return player.m_9236_().m_45976_(type, player.m_20191_().m_82400_(range));
	}

	@Test
	void cursed555SetsThePhaseOfTheErr5552InRange() {
		// Err5552 only stays in a world where the totem has been placed
		run("place thechaos:totem_of_chaos 2 -59 2");
		run("summon thechaos:err_5552");
		Err5552Entity err = near(Err5552Entity.class, 10).get(0);
		// The three words map to the phases checked after them: stalk 0, blinker 1, hunter 2, and
		// "Hunter" shows the word is matched regardless of case.
		run("/cursed555 stalk");
		assertEquals(0, err.getPhase());
		// Read while in the stalk phase, so the half-size check below compares the hunter with
		// stalk, not with blinker.
		float height = err.m_20206_();
		run("/cursed555 blinker");
		assertEquals(1, err.getPhase());
		assertTrue(shown("/cursed555 Hunter").contains("Cursed Err555 phase successfully set to: HUNTER"));
		assertEquals(2, err.getPhase());
		assertEquals(height / 2, err.m_20206_(), 1e-6); // the hunter is half size
	}

	@Test
	void cursed555RefusesABadWordNoneInRangeAndNoExecutor() {
		run("place thechaos:totem_of_chaos 2 -59 2");
		// Placed 150 blocks out in x, beyond the 100 blocks named in the refusal, yet inside the
		// 200 range used to fetch it.
		run("summon thechaos:err_5552 150 -59 0");
		Err5552Entity far = near(Err5552Entity.class, 200).get(0);
		int phase = far.getPhase();
		// Neither refusal may change the far entity's phase, which is checked after both.
		assertTrue(shown("/cursed555 sleep").contains("Invalid phase! Use: stalk, blinker, hunter"));
		assertTrue(shown("/cursed555 hunter").contains("No active Cursed Err555 entity found within 100 blocks."));
		assertEquals(phase, far.getPhase());
		// A source with no entity but permission level 4 passes any permission check and still
		// must be refused for having no player.
		assertTrue(shown(() -> GAME.commands().m_230957_(new CommandSourceStack(null, player.m_284548_(), 4), "cursed555 hunter"))
				.contains("This command must be executed by an active in-game player."));
	}

	@Test
	void skyReadsAndSetsTheSkyHolePhase() {
		// The sky phase is static on the client effect class and outlives the world, so the
		// finally block resets it to -1 for later tests.
		try {
			assertTrue(shown("/sky set 3").contains("Sky Hole Phase set to: §e3 / 5 §7(Ripped Atmosphere Abyss (6-7 days)§7)"));
			assertTrue(shown("/sky").contains("Current Sky Hole Phase: §d3 / 5"));
			run("/sky set phase 5");
			// Nine is not accepted: the phase stays at the 5 set just before, and both "set phase"
			// and plain "phase" spellings set it.
			run("/sky phase 9");
			assertEquals(5, VoidTotemClientEffect.getSkyPhase());
			run("/sky phase 1");
			assertTrue(shown("/sky phase").contains("§d1 / 5 §7(Hole Appears (2-3 days)§7)"));
		} finally {
			VoidTotemClientEffect.setSkyPhase(-1);
		}
	}

	@Test
	void mimicTestDuplicateRingsThePlayerWithThreeDuplicators() {
		assertTrue(shown("/mimic testduplicate").contains("Vague de Fonction 2 invoquée (triangle de 3 entités) autour de toi."));
		List<TheMimicEntity> wave = near(TheMimicEntity.class, 50);
		assertEquals(3, wave.size());
		for (TheMimicEntity mimic : wave) {
			assertEquals(TheMimicEntity.MimicState.DUPLICATOR, mimic.getMimicState());
			// Each of the three stands exactly 45 blocks from the player in the horizontal plane,
			// whatever the height difference.
			assertEquals(45.0, Math.hypot(mimic.m_20185_() - player.m_20185_(), mimic.m_20189_() - player.m_20189_()), 1e-6);
			// Clones hold 1 health and the non-clone 10; the count below requires exactly one
			// non-clone, the leader whose music the next tick must play.
			assertEquals(mimic.isClone() ? 1.0F : 10.0F, mimic.m_21223_());
		}
		assertEquals(1, wave.stream().filter(m -> !m.isClone()).count());
		// the leader's music reaches the player across the ring
		assertTrue(shown(() -> GAME.tick(1)).contains("[sound] play thechaos:lifegoeson"));
	}

	@Test
	void traderTimeShowsTheCountdownAndForceSpawnsHimOnThePlayerOnce() {
		// (?s) lets .* span the other lines printed with the countdown of minutes and seconds.
		assertTrue(shown("/trader time").matches("(?s).*Next spawn in: §f\\d+m \\d+s.*"));
		assertTrue(shown("/trader force").contains("He is coming..."));
		// A range of 1 is enough because the trader must appear at the player's exact position,
		// asserted next.
		List<TheTraderEntity> traders = near(TheTraderEntity.class, 1);
		assertEquals(1, traders.size());
		assertEquals(player.m_20182_(), traders.get(0).m_20182_());
		// A second force finds him present and adds no trader, so the 64-block count stays at 1.
		assertTrue(shown("/trader force").contains("He is already here."));
		assertEquals(1, near(TheTraderEntity.class, 64).size());
	}

	/** The blocks hanging in the air over the 31 x 31 square around the player. */
	private List<BlockPos> lifted() {
		List<BlockPos> found = new ArrayList<>();
		BlockPos feet = player.m_20183_();
		for (BlockPos pos : BlockPos.m_121940_(new BlockPos(feet.m_123341_() - 15, -50, feet.m_123343_() - 15),
				new BlockPos(feet.m_123341_() + 15, -5, feet.m_123343_() + 15))) {
			if (!player.m_9236_().m_8055_(pos).m_60795_()) {
				found.add(pos.m_7949_());
			}
		}
		return found;
	}

	@Test
	void corruptTestLiftsASurfaceBlockIntoTheAir() {
		// Unseeded, so the column and height vary; the checks hold for any roll: exactly one block
		// raised, between y -40 and -10, with its column at -60 now empty.
		run("/corrupt_test");
		List<BlockPos> lifted = lifted();
		assertEquals(1, lifted.size());
		BlockPos up = lifted.get(0);
		assertEquals(Blocks.f_50440_, player.m_9236_().m_8055_(up).m_60734_());
		assertTrue(up.m_123342_() >= -40 && up.m_123342_() <= -10);
		assertTrue(player.m_9236_().m_8055_(new BlockPos(up.m_123341_(), -60, up.m_123343_())).m_60795_());
	}

	@Test
	void noSleepTestBreaksTheBedAndWakesThePlayer() throws ReflectiveOperationException {
		BlockPos bed = new BlockPos(2, -59, 2);
		run("place white_bed 2 -59 2");
		run("sleep 2 -59 2");
		seed(NoSleep.class, 2); // the command breaks the bed; the waking up does nothing
		run("/nosleep_test");
		// After the command the player no longer sleeps, the bed spot is empty and one item
		// entity, the dropped bed, lies within 5 blocks.
		assertFalse(player.m_5803_());
		assertTrue(player.m_9236_().m_8055_(bed).m_60795_());
		assertEquals(1, near(ItemEntity.class, 5).size());
	}

	@Test
	void wakingUpBreaksTheBedOrBringsBackTheNightOrNothing() throws ReflectiveOperationException {
		BlockPos bed = new BlockPos(2, -59, 2);
		run("place white_bed 2 -59 2");
		seed(NoSleep.class, 7); // rolls 1, 2, 0
		run("sleep 2 -59 2");
		// The first seeded roll breaks the bed and drops it as a white_bed item.
		run("wake");
		assertTrue(player.m_9236_().m_8055_(bed).m_60795_());
		assertEquals(new ResourceLocation("white_bed"), BuiltInRegistries.f_257033_.m_7981_(near(ItemEntity.class, 5).get(0).m_32055_().m_41720_()));
		run("place white_bed 2 -59 2");
		run("sleep 2 -59 2");
		// The second roll turns the time of day back to 13000.
		run("wake");
		assertEquals(13000, player.m_9236_().m_46468_());
		// Time is moved to 500 so that the third roll, which does nothing, shows as an unchanged
		// time and a bed still in place.
		player.m_284548_().m_8615_(500);
		run("sleep 2 -59 2");
		run("wake");
		assertEquals(500, player.m_9236_().m_46468_());
		assertEquals(Blocks.f_50066_, player.m_9236_().m_8055_(bed).m_60734_());
	}

	@Test
	void worldCorrupterLiftsBlocksOnlyOnceTheTotemIsPlaced() throws ReflectiveOperationException {
		// The same winning roll lifts nothing before the totem, so the totem gates the corrupter,
		// not the chance.
		seed(WorldCorrupter.class, 605); // the first roll of 1 in 1200 hits
		GAME.tick(1);
		assertTrue(lifted().isEmpty());
		run("place thechaos:totem_of_chaos 2 -59 2");
		// Reseeded so the second tick sees the same first roll whether or not the first tick drew
		// from the random source.
		seed(WorldCorrupter.class, 605);
		GAME.tick(1);
		assertEquals(1, lifted().size());
	}

	@Test
	void corruptTestPropsALiftedFallingBlockOnABarrier() throws ReflectiveOperationException {
		run("place sand -13 -60 -13");
		seed(WorldCorrupter.class, 0); // the column -13 -13, lifted 40 blocks
		run("/corrupt_test");
		// The block now sits at -20, 40 above its start at -60, with a different block just under
		// it at -21 and the start left empty.
		assertEquals(Blocks.f_49992_, player.m_9236_().m_8055_(new BlockPos(-13, -20, -13)).m_60734_());
		assertEquals(Blocks.f_50375_, player.m_9236_().m_8055_(new BlockPos(-13, -21, -13)).m_60734_());
		assertTrue(player.m_9236_().m_8055_(new BlockPos(-13, -60, -13)).m_60795_());
	}

	@Test
	void wakingUpBreaksNoBlockThatIsNoLongerABed() throws ReflectiveOperationException {
		run("place white_bed 2 -59 2");
		run("sleep 2 -59 2");
		// The bed spot becomes stone while the player still counts as sleeping; the seeded roll
		// would break a bed, but the stone must stay.
		run("place stone 2 -59 2");
		seed(NoSleep.class, 2); // rolls the broken bed
		run("wake");
		assertEquals(Blocks.f_50069_, player.m_9236_().m_8055_(new BlockPos(2, -59, 2)).m_60734_());
	}

	@Test
	void onlyOperatorsSetTheSkySpawnMimicsOrForceTheTrader() {
		// Permission level 0 with the player as entity, so the three operator commands must leave
		// everything as it was.
		CommandSourceStack notOp = new CommandSourceStack(player, player.m_284548_(), 0);
		int phase = VoidTotemClientEffect.getSkyPhase();
		// (phase + 1) % 6 always differs from the current phase, so an unchanged value proves
		// refusal: 5 gives 0 and the reset value -1 gives 0.
		GAME.commands().m_230957_(notOp, "sky set " + (phase + 1) % 6);
		GAME.commands().m_230957_(notOp, "mimic testduplicate");
		GAME.commands().m_230957_(notOp, "trader force");
		assertEquals(phase, VoidTotemClientEffect.getSkyPhase());
		assertTrue(near(TheMimicEntity.class, 64).isEmpty());
		assertTrue(near(TheTraderEntity.class, 64).isEmpty());
		// The dispatcher returns 1 here, so the countdown runs even for this non-operator source.
		assertEquals(1, GAME.commands().m_230957_(notOp, "trader time")); // the countdown is for anyone
	}
}
