package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;

import org.junit.jupiter.api.Test;

/** The entities' third way in (E1-E9): the natural spawner draws from the biome modifiers and asks the spawn placements. */
class NaturalSpawnTest extends InWorld {
	@Test
	void theModsMonstersComeByThemselvesInTheDark() {
		// a placement that always allows, but no biome modifier: never spawned naturally
		SpawnPlacements.m_21754_(ThechaosModEntities.THE_GOTOW.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(type, world, reason, pos, random) -> true);
		ServerLevel level = (ServerLevel) player.m_9236_();
		player.f_8924_.m_129900_().set(GameRules.f_46134_, true);
		level.m_8615_(18000L);
		boolean spawned = false, gotow = false;
		for (int i = 0; i < 100; i++) {
			GAME.tick(1);
			for (Entity entity : level.m_8583_()) {
				spawned |= SpawnPlacements.registeredTypes().contains(entity.m_6095_()) && entity.m_20270_(player) >= 23.0F;
				gotow |= entity.m_6095_() == ThechaosModEntities.THE_GOTOW.get();
			}
		}
		assertTrue(spawned && !gotow);
	}
}
