package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mod.lixyy.thechaos.entity.CaveHunterEntity;
import mod.lixyy.thechaos.entity.TheBadEntity;
import mod.lixyy.thechaos.entity.TheGotowEntity;
import mod.lixyy.thechaos.entity.TheMimicEntity;
import mod.lixyy.thechaos.entity.TheTraderEntity;
import mod.lixyy.thechaos.init.ThechaosModEntities;
import mod.lixyy.thechaos.init.ThechaosModItems;
import mod.lixyy.thechaos.procedures.TheBadSpawn;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;

import org.junit.jupiter.api.Test;

/** Jobs E4 to E8: the monsters, each spawned and ticked as in the game. */
class MonstersTest extends InWorld {

	private <T extends Entity> List<T> around(Class<T> type) {
		return ((ServerLevel) player.m_9236_()).m_45976_(type, player.m_20191_().m_82400_(96));
	}

	private LivingEntity nearest(EntityType<?> type) {
		return (LivingEntity) player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(96)).stream()
				.filter(e -> e.m_6095_() == type).findFirst().orElse(null);
	}

	private boolean redScreen() {
		return GAME.minecraft().lastFrame().graphics().fills().stream().anyMatch(f -> (f.color() & 0xFFFFFF) == 0x880000);
	}

	@Test
	void theBadsFakeSpawnStaresFleesAndVanishesThenTheRealOneScaresAndBansOnDeath() {
		run("summon thechaos:the_sleeper 3 -59 0");
		nearest(ThechaosModEntities.THE_SLEEPER.get()).m_6469_(player.m_269291_().m_269075_(player), 1000.0F);
		TheBadEntity fake = around(TheBadEntity.class).get(0);
		// eight blocks ahead of the killer (facing +z), staring for 3 s
		assertEquals(8.5, fake.m_20189_(), 0.01);
		GAME.tick(60);
		assertEquals(8.5, fake.m_20189_(), 0.01);
		GAME.tick(60);
		assertTrue(fake.m_20189_() > 12.0, "fled: " + fake.m_20189_());
		assertFalse(fake.m_213877_());
		GAME.tick(1);
		assertTrue(fake.m_213877_());
		assertEquals(20.0F, player.m_21223_());

		// a real one hunts the player: its hit starts the HUD jumpscare (seen once the boot screen is closed)
		GAME.minecraft().m_91152_(null);
		run("summon thechaos:the_bad 3 -59 0");
		for (int i = 0; i < 200 && !redScreen(); i++) {
			GAME.tick(1);
		}
		assertTrue(redScreen());
		GAME.tick(60);
		assertEquals(0.0F, player.m_21223_());

		run("summon thechaos:the_bad 3 -59 0");
		ServerLevel level = (ServerLevel) player.m_9236_();
		assertFalse(TheBadSpawn.BanData.isBanned(level));
		nearest(ThechaosModEntities.THE_BAD.get()).m_6469_(player.m_269291_().m_269075_(player), 1000.0F);
		assertTrue(TheBadSpawn.BanData.isBanned(level));
	}

	@Test
	void caveHunterCrouchesUnderALowCeilingStalksAtThirteenBlocksAndReactsWhenLookedAt() {
		run("place minecraft:stone 0 -57 20");
		run("summon thechaos:cave_hunter 0.5 -59 20.5");
		CaveHunterEntity hunter = around(CaveHunterEntity.class).get(0);
		player.m_146926_(-90.0F); // looking at the sky
		GAME.tick(1);
		assertEquals(Pose.CROUCHING, hunter.m_20089_());
		// it walks to random points about 13 blocks from the player (block offsets cut toward zero) and waits there
		boolean onTheRing = false;
		for (int i = 0; i < 600 && !onTheRing; i++) {
			GAME.tick(1);
			onTheRing = hunter.m_21573_().m_26571_() && hunter.m_20270_(player) > 9.0F && hunter.m_20270_(player) < 14.0F;
		}
		assertTrue(onTheRing, () -> hunter + " " + player);
		assertEquals(CaveHunterEntity.HunterState.STALKING, hunter.getState());
		assertEquals(Pose.STANDING, hunter.m_20089_());
		run("face thechaos:cave_hunter");
		GAME.tick(1);
		assertTrue(hunter.getState() == CaveHunterEntity.HunterState.FLEE || hunter.getState() == CaveHunterEntity.HunterState.CHASE, hunter.getState().name());
	}

	private boolean playing(String sound) {
		return GAME.minecraft().m_91106_().playing().stream().anyMatch(s -> s.m_7904_().toString().matches(sound));
	}

	private boolean done(String advancement) {
		return player.m_8960_().m_135996_(player.f_8924_.m_129889_().m_136041_(new ResourceLocation("thechaos", advancement))).m_8193_();
	}

	@Test
	void theGotowIsSeenBreaksLightsChasesWithMusicAndScreamsThenFleesWhenHurt() {
		run("place minecraft:torch 1 -59 8");
		run("summon thechaos:the_gotow 0.5 -59 10.5");
		TheGotowEntity gotow = around(TheGotowEntity.class).get(0);
		// it takes the player as its target after a random while, then the music comes 11 ticks later
		for (int i = 0; i < 400 && !(playing("thechaos:gotowchase") && playing("thechaos:gotowscream[123]")); i++) {
			GAME.tick(1);
		}
		assertTrue(done("enconter_the_gotow"));
		assertTrue(player.m_9236_().m_8055_(new BlockPos(1, -59, 8)).m_60795_(), () -> "torch left by " + gotow);
		assertTrue(playing("thechaos:gotowchase"));
		assertTrue(playing("thechaos:gotowscream[123]"), () -> GAME.minecraft().m_91106_().playing().toString());

		gotow.m_6469_(player.m_269291_().m_269075_(player), 20.0F);
		GAME.tick(1);
		assertFalse(playing("thechaos:gotowchase"));
		gotow.m_146870_();

		// in a younger world played next, no cooldown is left, and its first sighting is granted too
		play("MonstersTest-next-" + System.nanoTime());
		ServerLevel level = (ServerLevel) player.m_9236_();
		assertFalse(TheGotowEntity.isCooldownActive(level));
		run("summon thechaos:the_gotow 0.5 -59 10.5");
		run("face thechaos:the_gotow");
		GAME.tick(5);
		assertTrue(done("enconter_the_gotow"));
		// a fleeing shadow saved and loaded again goes on fleeing: far from the player, it is gone
		TheGotowEntity fleeing = around(TheGotowEntity.class).get(0);
		fleeing.m_6021_(0.5, -59, 40.5);
		fleeing.setState(TheGotowEntity.ShadowState.FLEEING);
		CompoundTag saved = fleeing.m_20240_(new CompoundTag());
		fleeing.m_146870_();
		TheGotowEntity loaded = ThechaosModEntities.THE_GOTOW.get().m_20615_(level);
		loaded.m_20258_(saved);
		level.m_7967_(loaded);
		GAME.tick(1);
		assertTrue(loaded.m_213877_());
	}

	@Test
	void theMimicHuntsTheIsolatedPlayerAsThemAndItsSuccessKillsThemWithItsVictim() {
		ServerPlayer far = GAME.join("Far", new BlockPos(200, -59, 0));
		run("summon thechaos:the_mimic 3 -59 3");
		TheMimicEntity mimic = around(TheMimicEntity.class).get(0);
		GAME.tick(2);
		assertEquals(TheMimicEntity.MimicState.HUNTING, mimic.getMimicState());
		assertEquals("Dev", mimic.m_7770_().getString());
		assertEquals(ThechaosModItems.ZILURG_BOOK_ITEM.get(), mimic.m_21205_().m_41720_());

		// the player keeps within 6 blocks of it: the hunt turns to SUCCESS before its 1200 ticks are up
		keepAt(mimic, 4.0, TheMimicEntity.MimicState.SUCCESS);
		// the victim comes within its reach, weak enough for one hit (the mimic only wanders about within 5 blocks)
		far.m_6021_(mimic.m_20185_() + 1.0, mimic.m_20186_(), mimic.m_20189_());
		far.m_21153_(1.0F);
		// the mimic's goals run before it moves, so where it stands as the tick starts is where it kills
		BlockPos killedAt = mimic.m_20183_();
		for (int i = 0; i < 100 && far.m_6084_(); i++) {
			killedAt = mimic.m_20183_();
			GAME.tick(1);
		}
		assertFalse(far.m_6084_(), () -> mimic + " " + mimic.getMimicState() + " " + far + " " + far.m_21223_() + " " + player);
		assertFalse(player.m_6084_());
		assertTrue(mimic.m_213877_());
		// the linked death leaves no drops
		assertTrue(around(ItemEntity.class).stream().noneMatch(item -> item.m_20270_(player) < 2.0F));
		// and the mimicked player respawns where the mimic made its kill, with the items they had
		run("respawn");
		assertEquals(killedAt.m_123341_() + 0.5, GAME.player().m_20185_(), 1e-6);
		assertEquals(killedAt.m_123343_() + 0.5, GAME.player().m_20189_(), 1e-6);
		assertEquals(ThechaosModItems.ZILURG_BOOK_ITEM.get(), GAME.player().m_21205_().m_41720_());
	}

	@Test
	void theMimicKeptAtADistanceIsEnragedAndDropsItsDisguise() {
		GAME.join("Far", new BlockPos(200, -59, 0));
		run("summon thechaos:the_mimic 3 -59 3");
		TheMimicEntity mimic = around(TheMimicEntity.class).get(0);
		GAME.tick(2);
		assertEquals("Dev", mimic.m_7770_().getString());
		keepAt(mimic, 12.0, TheMimicEntity.MimicState.ENRAGED);
		assertEquals(null, mimic.m_7770_());
		// and it comes to attack the player
		for (int i = 0; i < 200 && player.m_21223_() == player.m_21233_(); i++) {
			GAME.tick(1);
		}
		assertTrue(player.m_21223_() < player.m_21233_());
	}

	/** The player keeps the given distance from the hunting mimic, every 10 ticks, until it reaches the state. */
	private void keepAt(TheMimicEntity mimic, double distance, TheMimicEntity.MimicState state) {
		for (int i = 0; i < 120 && mimic.getMimicState() == TheMimicEntity.MimicState.HUNTING; i++) {
			run("tp " + (mimic.m_20185_() + distance) + " " + mimic.m_20186_() + " " + mimic.m_20189_());
			GAME.tick(10);
		}
		assertEquals(state, mimic.getMimicState(), () -> "fun gauge " + mimic.getFunGauge());
	}

	private boolean blind() {
		return player.m_21220_().stream().anyMatch(effect -> effect.m_19544_() == MobEffects.f_19610_);
	}

	@Test
	void theTraderComesWhenItsCountdownEndsItsItemAndHuntQuestsAreDoneByPlayAndItsAngerEndsInAJumpscareKill() {
		TheTraderEntity.ticksUntilNextSpawn = 1;
		GAME.tick(3);
		assertTrue(blind());
		String quest = shown(() -> GAME.tick(60));
		assertFalse(blind());
		assertTrue(quest.matches("(?s).*\\[actionbar\\] §8\\[ .* \\]  §701:59.*"));
		// each trader asks at random for an item or for kills; new ones come until both kinds are done
		Set<Boolean> done = new HashSet<>();
		for (int i = 0; i < 30 && done.size() < 2; i++) {
			if (i > 0) {
				quest = shown(() -> {
					run("/trader force");
					GAME.tick(62);
				});
			}
			Matcher item = Pattern.compile("§7\\w+\\.(\\w+)\\.(\\w+)\\. Bring it to me\\.").matcher(quest);
			Matcher hunt = Pattern.compile("§7(\\d) §fentity\\.(\\w+)\\.(\\w+)§7\\. Quickly\\.").matcher(quest);
			boolean asksItem = item.find();
			if (asksItem) {
				run("hold thechaos:zilurg_book_item");
				assertTrue(shown(() -> run("use thechaos:the_trader")).contains("That is not what I requested..."));
				run("hold " + item.group(1) + ":" + item.group(2));
				quest = shown(() -> run("use thechaos:the_trader"));
			} else {
				assertTrue(hunt.find());
				String mob = hunt.group(2) + ":" + hunt.group(3);
				EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(mob));
				quest = shown(() -> {
					for (int kill = 0; kill < Integer.parseInt(hunt.group(1)); kill++) {
						run("summon " + mob);
						for (int hit = 0; hit < 50 && nearest(type).m_6084_(); hit++) {
							run("attack " + mob);
							GAME.tick(10);
						}
						GAME.tick(20);
					}
				});
			}
			assertTrue(quest.contains("Good. You may leave... for now."));
			done.add(asksItem);
		}
		assertEquals(2, done.size());
		assertTrue(shown(() -> {
			GAME.tick(20);
			run("me");
		}).matches("(?s).*slot \\d+: \\d+ (golden_apple|emerald|diamond).*"));

		String anger = shown(() -> {
			run("/trader force");
			GAME.tick(62);
			run("attack thechaos:the_trader");
			for (int i = 0; i < 200 && player.m_6084_(); i++) {
				GAME.tick(1);
			}
		});
		assertFalse(player.m_6084_());
		assertTrue(around(TheTraderEntity.class).isEmpty());
		assertTrue(anger.contains("You disappointed me."));
		assertTrue(anger.contains("[sound] play minecraft:block.bell.use"));
	}
}
