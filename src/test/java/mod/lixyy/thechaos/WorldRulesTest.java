/*
 * Checks the world rules the mod keeps across the overworld and the level named by ERRORLAND.
 * These cover mirrored blocks, chest contents with a cross-level lock, the ghost armor stand,
 * lights from held items, the one-time totem core drop, the TheBad sequence and its ban, and the
 * welcome_to_hell advancement. Each test acts through typed commands and GAME calls, ticks the
 * game, then reads block states, entities, effects, persistent data or advancement progress,
 * mostly through the helpers below.
 */
package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mod.lixyy.thechaos.entity.TheBadEntity;
import mod.lixyy.thechaos.init.ThechaosModBlocks;
import mod.lixyy.thechaos.init.ThechaosModEntities;
import mod.lixyy.thechaos.init.ThechaosModItems;
import mod.lixyy.thechaos.procedures.MenuEtSettingProcedure;
import mod.lixyy.thechaos.procedures.TheBadSpawn;

import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** Jobs W4, W8, W9, W10 and W11: the rules the mod keeps in the world. */
class WorldRulesTest extends InWorld {
	private static final ResourceKey<Level> ERRORLAND = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thechaos", "errorland"));

	private ServerLevel errorland() {
		// Looked up through the player on each call, so it stays current after player is
		// reassigned to a new or reloaded world.
		return player.f_8924_.m_129880_(ERRORLAND);
	}

	private ServerLevel overworld() {
		return player.f_8924_.m_129783_();
	}

	/** What the game prints while the action runs. */

	private boolean advancementDone(ServerPlayer who, String id) {
		// Reads who's progress on thechaos:<id> from the server's advancement list.
		return who.m_8960_().m_135996_(who.f_8924_.m_129889_().m_136041_(new ResourceLocation("thechaos", id))).m_8193_();
	}

	/**
	 * The tests use this effect on a player as the sign that a TheBad event reached them.
	 */
	private static boolean blind(LivingEntity who) {
		return who.m_21220_().stream().anyMatch(effect -> effect.m_19544_() == MobEffects.f_19610_);
	}

	private <T extends Entity> List<T> around(ServerLevel level, Class<T> type) {
		// The 48-block box is built from the player's bounding box even when level is a different
		// one, so in errorland it covers the same coordinates.
		return level.m_45976_(type, player.m_20191_().m_82400_(48));
	}

	// ---- W4 DimensionLinker ----

	@Test
	void blocksPlacedAndBrokenByThePlayerAreMirroredInErrorland() {
		BlockPos pos = new BlockPos(2, -59, 0);
		run("place minecraft:stone 2 -59 0");
		GAME.tick(1);
		// One tick is enough for the block to appear at the same position in errorland.
		assertEquals(Blocks.f_50069_, errorland().m_8055_(pos).m_60734_());
		run("break 2 -59 0");
		GAME.tick(1);
		assertTrue(errorland().m_8055_(pos).m_60795_());
	}

	@Test
	void anOpenChestIsLockedForOthersAndCopiedToTheOtherLevelOnClose() {
		BlockPos pos = new BlockPos(3, -59, 0);
		run("place minecraft:chest 3 -59 0");
		GAME.tick(1);
		ServerPlayer other = GAME.join("Bob", new BlockPos(5, -59, 5));
		// Bob is moved to errorland so that he faces the copy of the chest the player has open.
		other.m_8999_(errorland(), 5.5, -59, 5.5, 0, 0);
		run("use 3 -59 0");
		GAME.tick(1);
		assertInstanceOf(ContainerScreen.class, screen());

		assertTrue(shown(() -> GAME.use(other, pos)).contains("to Bob: chat §cCe conteneur est en cours d'utilisation dans l'autre dimension !"));
		// The refusal leaves Bob with no open menu, not just a chat message.
		assertNull(other.f_36096_);

		((Container) overworld().m_7702_(pos)).m_6836_(0, new ItemStack(Items.f_42415_, 3));
		run("key ESCAPE");
		// No tick follows ESCAPE, so the copy to errorland must happen on close itself.
		ItemStack copied = ((Container) errorland().m_7702_(pos)).m_8020_(0);
		assertEquals(Items.f_42415_, copied.m_41720_());
		assertEquals(3, copied.m_41613_());
	}

	@Test
	void aLockIsReleasedWhenItsHolderLeaves() {
		BlockPos pos = new BlockPos(3, -59, 0);
		run("place minecraft:chest 3 -59 0");
		GAME.tick(1);
		ServerPlayer other = GAME.join("Bob", new BlockPos(5, -59, 5));
		// Bob takes the lock by opening the chest, then leaves without closing it.
		GAME.use(other, pos);
		run("leave Bob");
		run("tp 0.5 -59 0.5 thechaos:errorland");
		run("use 3 -59 0");
		GAME.tick(1);
		// The chest opens in errorland, which shows that Bob's departure released his lock.
		assertInstanceOf(ContainerScreen.class, screen());
	}

	@Test
	void onlyPlayersMayPlaceErrblockInErrorland() {
		Entity mob = ThechaosModEntities.THE_GOOD.get().m_20615_(errorland());
		BlockPos pos = new BlockPos(0, -59, 0);
		// Forge's post returns true when the event was canceled, so a placement by a THE_GOOD mob
		// must be refused.
		assertTrue(MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(errorland(), pos,
				ThechaosModBlocks.ERRBLOCK.get().m_49966_(), errorland().m_8055_(pos.m_7495_()), mob)));
	}

	@Test
	void theGhostStandShowsThePlayerInTheOtherLevelAndFollows() {
		GAME.tick(1);
		List<ArmorStand> ghosts = around(errorland(), ArmorStand.class);
		// Exactly one stand is expected in errorland at the player's coordinates, and it bears the
		// player's name.
		assertEquals(1, ghosts.size());
		ArmorStand ghost = ghosts.get(0);
		assertEquals("Dev", ghost.m_7770_().getString());
		run("tp 10.5 -59 4.5");
		GAME.tick(2);
		// After the move it is still the same single stand, not a new one, and it now sits at the
		// player's x and z.
		assertEquals(List.of(ghost), around(errorland(), ArmorStand.class));
		assertEquals(10.5, ghost.m_20185_(), 1e-6);
		assertEquals(4.5, ghost.m_20189_(), 1e-6);
	}

	// ---- W8 LightSystem ----

	@Test
	void aHeldTorchKeepsALightAtThePlayerUntilPutAway() {
		run("hold minecraft:torch");
		GAME.tick(1);
		BlockPos first = player.m_20183_();
		// While the torch is held, the f_152480_ block sits at the player's block position and
		// moves with the player.
		assertEquals(Blocks.f_152480_, overworld().m_8055_(first).m_60734_());
		run("tp 6.5 -59 0.5");
		GAME.tick(1);
		assertTrue(overworld().m_8055_(first).m_60795_());
		BlockPos second = player.m_20183_();
		assertEquals(Blocks.f_152480_, overworld().m_8055_(second).m_60734_());
		run("hold minecraft:air");
		GAME.tick(1);
		assertTrue(overworld().m_8055_(second).m_60795_());
		// a light left behind by a change of level is removed from the level left
		run("hold minecraft:torch");
		GAME.tick(1);
		run("tp 6.5 -59 0.5 thechaos:errorland");
		GAME.tick(1);
		// Going to errorland clears the block left at the player's last overworld position.
		assertTrue(overworld().m_8055_(second).m_60795_());
	}

	@Test
	void noLightWithTheSettingOffAndTheLightGoesAtLogout() {
		ServerPlayer other = GAME.join("Bob", new BlockPos(8, -59, 8));
		other.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.LANTERN));
		MenuEtSettingProcedure.dynamicLightingEnabled = false;
		// The setting is off for a single tick and restored in finally, so later tests keep it on
		// even if the tick throws.
		try {
			GAME.tick(1);
		} finally {
			MenuEtSettingProcedure.dynamicLightingEnabled = true;
		}
		BlockPos at = other.m_20183_();
		assertTrue(overworld().m_8055_(at).m_60795_());
		GAME.tick(1);
		// One tick with the setting back on places the block at Bob's lantern.
		assertEquals(Blocks.f_152480_, overworld().m_8055_(at).m_60734_());
		run("leave Bob");
		// No tick follows leave, so the removal happens at logout itself.
		assertTrue(overworld().m_8055_(at).m_60795_());
	}

	// ---- W9 BookNCore ----

	@Test
	void onlyTheFirstCaveHunterOfTheWorldDropsATotemCore() {
		killCaveHunter();
		killCaveHunter();
		long cores = around(overworld(), ItemEntity.class).stream()
				.filter(item -> item.m_32055_().m_41720_() == ThechaosModItems.TOTEM_CORE.get()).count();
		// Two kills in the same world yield only one core.
		assertEquals(1, cores);
	}

	@Test
	void theDropIsRememberedAfterARestart() {
		// A unique name makes a new world, which quit and play then reload from its save.
		String world = "WorldRulesTest-restart-" + System.nanoTime();
		GAME.play(world);
		player = GAME.player();
		killCaveHunter();
		GAME.quit();
		GAME.play(world);
		player = GAME.player();
		killCaveHunter();
		// After the reload the second kill drops nothing, so the first drop was saved with the
		// world.
		assertTrue(around(overworld(), ItemEntity.class).isEmpty());
	}

	private void killCaveHunter() {
		LivingEntity hunter = (LivingEntity) GAME.summon(ThechaosModEntities.CAVE_HUNTER.get(), 4.5, -59, 0.5);
		// 1000 damage from the player kills it in one hit, so the kill counts as the player's.
		hunter.m_6469_(player.m_269291_().m_269075_(player), 1000.0F);
	}

	// ---- W10 TheBadSpawn ----

	@Test
	void aFirstKillGrantsDiscoverTheBadToAllAndShowsAFakeTheBadThatVanishes() {
		ServerPlayer other = GAME.join("Bob", new BlockPos(20, -59, 20));
		LivingEntity mob = (LivingEntity) GAME.summon(ThechaosModEntities.THE_SLEEPER.get(), 3.5, -59, 0.5);
		mob.m_6469_(player.m_269291_().m_269075_(player), 1000.0F);
		// Bob is 20 blocks away on both x and z and still gets the advancement and the blindness.
		assertTrue(advancementDone(other, "discover_the_bad"));
		assertTrue(blind(other));
		List<TheBadEntity> bads = around(overworld(), TheBadEntity.class);
		assertEquals(1, bads.size());
		GAME.tick(120);
		// The fake is still there after 120 ticks and removed on the 121st.
		assertFalse(bads.get(0).m_213877_());
		GAME.tick(1);
		assertTrue(bads.get(0).m_213877_());
	}

	@Test
	void theTenthDayRollStartsTheSequence() {
		GAME.tick(1);
		// A game time of 240,000 is the start of day 10, at 24,000 ticks a day.
		overworld().setGameTime(10 * 24000L);
		GAME.tick(1);
		assertTrue(blind(player));
		// The cooldown ends 12,000 ticks after the tick of the roll: 240,000 + 1 + 12,000 =
		// 252,001.
		assertEquals(10 * 24000L + 1 + 12000L, player.getPersistentData().m_128454_("TheBadCooldownEnd"));
		// the TheBad scheduled 300 ticks later is not carried into the next world played
		play("WorldRulesTest-next-" + System.nanoTime());
		// 300 ticks in the new world is when the scheduled TheBad would play the_badscreamer; it
		// must not.
		String shown = shown(() -> GAME.tick(300));
		assertFalse(shown.contains("thechaos:the_badscreamer"), shown);
	}

	@Test
	void theBadsHitShowsTheJumpscareAndKillsThePlayer50TicksLater() {
		GAME.summon(ThechaosModEntities.THE_BAD.get(), 1.5, -59, 0.5);
		// Allows up to 100 ticks for TheBad, summoned a block away, to hit the player and blind
		// them.
		for (int i = 0; i < 100 && !blind(player); i++) {
			GAME.tick(1);
		}
		assertTrue(blind(player));
		GAME.minecraft().m_91152_(null); // the HUD shows once the boot screen, which may have opened, is closed
		GAME.tick(1);
		assertTrue(GAME.minecraft().lastFrame().graphics().fills().stream().anyMatch(fill -> (fill.color() & 0xFFFFFF) == 0x880000));
		// The player is still alive 1 + 47 ticks after the blindness appears; the next tick kills
		// them.
		GAME.tick(47);
		assertTrue(player.m_21223_() > 0.0F);
		GAME.tick(1);
		assertEquals(0.0F, player.m_21223_());
	}

	@Test
	void killingTheBadSetsTheBanThatEndsTheDailyRolls() {
		LivingEntity bad = (LivingEntity) GAME.summon(ThechaosModEntities.THE_BAD.get(), 30.5, -59, 0.5);
		// The ban starts unset in this fresh world.
		assertFalse(TheBadSpawn.BanData.isBanned(overworld()));
		GAME.tick(1);
		bad.m_6469_(player.m_269291_().m_269075_(player), 1000.0F);
		assertTrue(TheBadSpawn.BanData.isBanned(overworld()));
		// no daily roll ever again
		overworld().setGameTime(10 * 24000L);
		GAME.tick(1);
		assertFalse(blind(player));
	}

	// ---- W11 advancements ----

	@Test
	void enteringErrorlandEarnsWelcomeToHell() {
		assertFalse(advancementDone(player, "welcome_to_hell"));
		// The advancement is granted by the teleport itself, with no tick in between.
		run("tp 0.5 -59 0.5 thechaos:errorland");
		assertTrue(advancementDone(player, "welcome_to_hell"));
	}
}
