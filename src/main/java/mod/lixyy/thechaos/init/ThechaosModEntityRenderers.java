/*
 * Links each registered entity type to the renderer that draws it on the client. The class is
 * subscribed to the mod bus only on the client side, so the renderer classes are not loaded on a
 * dedicated server. It reads the type objects from ThechaosModEntities, so it depends on those
 * types already being registered when the event fires.
 */
package mod.lixyy.thechaos.init;

import mod.lixyy.thechaos.client.renderer.CaveHunterRenderer;
import mod.lixyy.thechaos.client.renderer.Cursed555JumpscareRenderer;
import mod.lixyy.thechaos.client.renderer.Cursed555StalkerRenderer;
import mod.lixyy.thechaos.client.renderer.Err5552Renderer;
import mod.lixyy.thechaos.client.renderer.Err555Renderer;
import mod.lixyy.thechaos.client.renderer.TheBadRenderer;
import mod.lixyy.thechaos.client.renderer.TheEyeRenderer;
import mod.lixyy.thechaos.client.renderer.TheGoodRenderer;
import mod.lixyy.thechaos.client.renderer.TheGotowRenderer;
import mod.lixyy.thechaos.client.renderer.TheMimicRenderer;
import mod.lixyy.thechaos.client.renderer.ThePlayerRenderer;
import mod.lixyy.thechaos.client.renderer.TheSleeperRenderer;
import mod.lixyy.thechaos.client.renderer.TheTraderRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT keeps this subscriber off the server, where the client renderer classes are not
 * available.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ThechaosModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Each renderer constructor is passed as a factory that the event calls later to create
		// the renderer, so nothing is built here; a registered entity type with no line here has
		// no renderer set up by this method.
		event.registerEntityRenderer(ThechaosModEntities.THE_TRADER.get(), TheTraderRenderer::new);
		event.registerEntityRenderer(ThechaosModEntities.THE_SLEEPER.get(), TheSleeperRenderer::new);
		event.registerEntityRenderer(ThechaosModEntities.ERR_555.get(), Err555Renderer::new);
		event.registerEntityRenderer(ThechaosModEntities.THE_GOOD.get(), TheGoodRenderer::new);
		event.registerEntityRenderer(ThechaosModEntities.THE_GOTOW.get(), TheGotowRenderer::new);
		event.registerEntityRenderer(ThechaosModEntities.THE_PLAYER.get(), ThePlayerRenderer::new);
		event.registerEntityRenderer(ThechaosModEntities.CAVE_HUNTER.get(), CaveHunterRenderer::new);
		event.registerEntityRenderer(ThechaosModEntities.THE_MIMIC.get(), TheMimicRenderer::new);
		event.registerEntityRenderer(ThechaosModEntities.ERR_5552.get(), Err5552Renderer::new);
		event.registerEntityRenderer(ThechaosModEntities.CURSED_555_JUMPSCARE.get(), Cursed555JumpscareRenderer::new);
		event.registerEntityRenderer(ThechaosModEntities.THE_BAD.get(), TheBadRenderer::new);
		event.registerEntityRenderer(ThechaosModEntities.CURSED_555_STALKER.get(), Cursed555StalkerRenderer::new);
		event.registerEntityRenderer(ThechaosModEntities.THE_EYE.get(), TheEyeRenderer::new);
	}
}
