/*
 * Registers the layer definitions for eight entity models on the client, so that each model's
 * renderer can later bake it from its layer location. The single handler runs on the mod event
 * bus. The Dist.CLIENT filter keeps these client model classes from loading on a dedicated server.
 */
package mod.lixyy.thechaos.init;

import mod.lixyy.thechaos.client.model.ModelCaveHunter;
import mod.lixyy.thechaos.client.model.ModelErr555Model;
import mod.lixyy.thechaos.client.model.ModelGotow;
import mod.lixyy.thechaos.client.model.Modelerr555modelphase2;
import mod.lixyy.thechaos.client.model.Modelnewbadmodel;
import mod.lixyy.thechaos.client.model.Modelsleeper_model;
import mod.lixyy.thechaos.client.model.Modelthemimicmodel;
import mod.lixyy.thechaos.client.model.Modeltradermodel;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ThechaosModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// Each createBodyLayer is passed as a method reference, not called, so the event builds
		// the definitions itself. A model whose location is left out here has no definition when
		// its renderer asks for it.
		event.registerLayerDefinition(ModelErr555Model.LAYER_LOCATION, ModelErr555Model::createBodyLayer);
		event.registerLayerDefinition(Modeltradermodel.LAYER_LOCATION, Modeltradermodel::createBodyLayer);
		event.registerLayerDefinition(Modelthemimicmodel.LAYER_LOCATION, Modelthemimicmodel::createBodyLayer);
		event.registerLayerDefinition(Modelsleeper_model.LAYER_LOCATION, Modelsleeper_model::createBodyLayer);
		event.registerLayerDefinition(ModelCaveHunter.LAYER_LOCATION, ModelCaveHunter::createBodyLayer);
		event.registerLayerDefinition(ModelGotow.LAYER_LOCATION, ModelGotow::createBodyLayer);
		event.registerLayerDefinition(Modelnewbadmodel.LAYER_LOCATION, Modelnewbadmodel::createBodyLayer);
		event.registerLayerDefinition(Modelerr555modelphase2.LAYER_LOCATION, Modelerr555modelphase2::createBodyLayer);
	}
}
