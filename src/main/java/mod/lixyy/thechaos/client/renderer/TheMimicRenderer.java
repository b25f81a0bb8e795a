package mod.lixyy.thechaos.client.renderer;

import mod.lixyy.thechaos.entity.TheMimicEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class TheMimicRenderer extends HumanoidMobRenderer<TheMimicEntity, HumanoidModel<TheMimicEntity>> {
	private static final ResourceLocation TRUE_SKIN = new ResourceLocation("thechaos:textures/entities/themimic.png");
	/** Used when the copied player's skin can't be resolved client-side. */
	private static final ResourceLocation FALLBACK_SKIN = new ResourceLocation("minecraft:textures/entity/player/wide/steve.png");

	/**
	 * In the DUPLICATOR state, some cycles open a short window in which the
	 * mimic shows the skin of a random player instead of its target.
	 */
	private static final long GLITCH_CYCLE_TICKS = 100L;
	/**
	 * These are the ticks at the start of a picked cycle while the random skin shows: 6 out of
	 * every 100.
	 */
	private static final long GLITCH_WINDOW_TICKS = 6L;
	/**
	 * One cycle in this many glitches for each entity. The multiplier leaves remainder 1 when
	 * divided by 5, so the test reduces to (cycle + id) mod 5.
	 */
	private static final long GLITCH_CHANCE_MODULO = 5L;

	public TheMimicRenderer(EntityRendererProvider.Context context) {
		super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
		this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
				new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
	}

	@Override
	public ResourceLocation m_5478_(TheMimicEntity entity) {
		TheMimicEntity.MimicState state = entity.getMimicState();
		// Disguised states show the copied player's skin, or Steve if it can't be resolved. All
		// other states show the mimic's own texture.
		if (state == TheMimicEntity.MimicState.HUNTING || state == TheMimicEntity.MimicState.SUCCESS
				|| state == TheMimicEntity.MimicState.DUPLICATOR) {
			ResourceLocation skin = this.resolveSkin(entity);
			if (skin != null)
				return skin;
			return FALLBACK_SKIN;
		}
		return TRUE_SKIN;
	}

	/**
	 * Looks up the copied player in the client level and returns their skin,
	 * or null if there is no level or the player isn't known to the client.
	 */
	private ResourceLocation resolveSkin(TheMimicEntity entity) {
		net.minecraft.world.level.Level level =
			net.minecraft.client.Minecraft.m_91087_().f_91073_;
		if (level == null)
			return null;
		// A glitch pick overrides the target only for this call.
		java.util.UUID uuid = maybeGlitchUUID(entity, level);
		if (uuid == null)
			uuid = entity.getTargetUUID().orElse(null);
		if (uuid == null)
			return null;
		net.minecraft.world.entity.player.Player player = level.m_46003_(uuid);
		if (player instanceof net.minecraft.client.player.AbstractClientPlayer clientPlayer)
			return clientPlayer.m_108560_();
		return null;
	}

	/**
	 * Derived from the entity id and the game time: a cycle is picked by hashing
	 * its index with the entity id, and during the first ticks of a picked cycle
	 * a random player from the client's player list is returned.
	 */
	private java.util.UUID maybeGlitchUUID(TheMimicEntity entity, net.minecraft.world.level.Level level) {
		if (entity.getMimicState() != TheMimicEntity.MimicState.DUPLICATOR)
			return null;
		// Adding the entity id shifts each mimic's phase. For example, game time 1197 with id 3
		// gives time 1200, cycle 12 and inCycle 0. Since (12 + 3) mod 5 = 0, combined times 1200
		// to 1205 glitch.
		long time = level.m_46467_() + entity.m_19879_();
		long cycle = time / GLITCH_CYCLE_TICKS;
		long inCycle = time % GLITCH_CYCLE_TICKS;
		// floorMod keeps the result in 0..4 even if the product wraps.
		boolean glitchesThisCycle = Math.floorMod(
			cycle * 2654435761L + entity.m_19879_(), GLITCH_CHANCE_MODULO) == 0L;
		if (!glitchesThisCycle || inCycle >= GLITCH_WINDOW_TICKS)
			return null;
		java.util.List<? extends net.minecraft.world.entity.player.Player> players =
			level.m_6907_();
		if (players.isEmpty())
			return null;
		// The pick is redrawn from the entity's random on every call, so the shown player can
		// change within one window.
		return players.get(entity.m_217043_().m_188503_(players.size())).m_20148_();
	}
}
