package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.Test;

/** The entities' third way in (E1-E9): the natural spawner asks their registered spawn placements. */
class NaturalSpawnTest extends InWorld {
	@Test
	void theModsMonstersComeByThemselvesInTheDark() {
		ServerLevel level = (ServerLevel) player.m_9236_();
		player.f_8924_.m_129900_().set(GameRules.f_46134_, true);
		level.m_8615_(18000L);
		boolean spawned = false;
		for (int i = 0; i < 200 && !spawned; i++) {
			GAME.tick(1);
			for (Entity entity : level.m_8583_()) {
				spawned |= SpawnPlacements.registeredTypes().contains(entity.m_6095_()) && entity.m_20270_(player) >= 23.0F;
			}
		}
		assertTrue(spawned);
	}
}
