/*
 * Spawns five mod entities, checks that each starts at full health and that the client draws its
 * copy with the expected renderer class. It also follows the kill sequence that ends with TheBad
 * hunting the player. Server entities are found by type within 32 blocks of the player; client
 * copies are looked up in the client level after two ticks let them arrive.
 */
package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import mod.lixyy.thechaos.client.renderer.Cursed555JumpscareRenderer;
import mod.lixyy.thechaos.client.renderer.TheEyeRenderer;
import mod.lixyy.thechaos.client.renderer.TheGoodRenderer;
import mod.lixyy.thechaos.client.renderer.ThePlayerRenderer;
import mod.lixyy.thechaos.client.renderer.TheSleeperRenderer;
import mod.lixyy.thechaos.entity.Cursed555JumpscareEntity;
import mod.lixyy.thechaos.entity.TheBadEntity;
import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/** Jobs E9 and R4 for the five entities the first commit lacked, and the start of W10 through TheGood. */
class EntitiesTest extends InWorld {
	/**
	 * Maps each entity's path in the thechaos namespace to the renderer class its client copy must
	 * use; Map.of gives no fixed iteration order, so no step may depend on the order.
	 */
	private static final Map<String, Class<?>> RENDERERS = Map.of("the_good", TheGoodRenderer.class,
			"the_sleeper", TheSleeperRenderer.class, "the_player", ThePlayerRenderer.class, "the_eye", TheEyeRenderer.class,
			"cursed_555_jumpscare", Cursed555JumpscareRenderer.class);

	/**
	 * Returns the first entity of exactly that type near the player, or null; the cast throws if
	 * that entity is not a LivingEntity.
	 */
	private LivingEntity nearest(EntityType<?> type) {
		return (LivingEntity) player.m_9236_().m_45933_(player, player.m_20191_().m_82400_(32)).stream()
				.filter(e -> e.m_6095_() == type).findFirst().orElse(null);
	}

	@Test
	void eachSpawnsHasItsAttributesAndIsDrawnThroughItsRenderer() {
		player.m_150110_().f_35934_ = true;
		RENDERERS.forEach((id, renderer) -> {
			EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation("thechaos", id));
			// The jumpscare is summoned directly, while the other four come from their spawn eggs
			// used on the ground block at -60.
			if (id.equals("cursed_555_jumpscare")) {
				run("summon thechaos:" + id + " 4 -59 4");
			} else {
				run("hold thechaos:" + id + "_spawn_egg");
				run("use 4 -60 4");
			}
			LivingEntity spawned = nearest(type);
			assertNotNull(spawned, id);
			// A spawned entity must start with health equal to the value of that attribute.
			assertEquals(spawned.m_21051_(Attributes.f_22276_).m_22135_(), spawned.m_21223_(), id);
			GAME.tick(2);
			Entity twin = null;
			// Keeps the last client entity of this type; earlier iterations' entities have other
			// types, so they never match.
			for (Entity e : GAME.minecraft().f_91073_.m_104735_()) {
				if (e.m_6095_() == type) {
					twin = e;
				}
			}
			assertNotNull(twin, id);
			assertEquals(renderer, GAME.minecraft().m_91290_().m_114382_(twin).getClass(), id);
			// Discards the server copy before the next entity is spawned.
			spawned.m_146870_();
		});
	}

	@Test
	void jumpscareAnimationRunsOnANeverTickedCopy() {
		Cursed555JumpscareEntity copy = new Cursed555JumpscareEntity(ThechaosModEntities.CURSED_555_JUMPSCARE.get(), GAME.minecraft().f_91073_);
		// The copy is built directly on the client level and never ticked, so its animation must
		// already be running from construction.
		assertTrue(copy.animationState0.m_216984_());
	}

	@Test
	void killingTheGoodAfterAFirstKillStartsTheBadsSequence() {
		player.m_150110_().f_35934_ = true;
		// Killing TheSleeper first is the first kill and grants discover_the_bad; the 80 ticks
		// after it pass before TheGood appears.
		run("summon thechaos:the_sleeper 3 -59 0");
		nearest(ThechaosModEntities.THE_SLEEPER.get()).m_6469_(player.m_269291_().m_269075_(player), 1000.0F);
		assertTrue(player.m_8960_().m_135996_(player.f_8924_.m_129889_().m_136041_(new ResourceLocation("thechaos", "discover_the_bad"))).m_8193_());
		GAME.tick(80);

		run("hold thechaos:the_good_spawn_egg");
		run("use 3 -60 0");
		nearest(ThechaosModEntities.THE_GOOD.get()).m_6469_(player.m_269291_().m_269075_(player), 1000.0F);
		assertTrue(player.m_21220_().stream().anyMatch(effect -> effect.m_19544_() == MobEffects.f_19610_));
		GAME.tick(1);
		assertTrue(GAME.minecraft().m_91106_().playing().stream()
				.anyMatch(s -> s.m_7904_().equals(new ResourceLocation("thechaos", "the_badscream"))));
		// With the tick before, 299 ticks after the kill TheBad has not yet targeted the player;
		// the next tick it has, so the hunt starts 300 ticks after the kill.
		GAME.tick(298);
		assertFalse(huntingTheBad());
		GAME.tick(1);
		assertTrue(huntingTheBad());
		// its hit kills the player 50 ticks later, invulnerable or not
		GAME.tick(60);
		// The 60 ticks cover the 50-tick delay before the hit kills the player.
		assertEquals(0.0F, player.m_21223_());
	}

	private boolean huntingTheBad() {
		List<TheBadEntity> bads = ((ServerLevel) player.m_9236_()).m_45976_(TheBadEntity.class, player.m_20191_().m_82400_(64));
		return bads.stream().anyMatch(bad -> bad.m_5448_() == player);
	}
}
