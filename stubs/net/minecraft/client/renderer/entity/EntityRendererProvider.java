// Stand-in of the host's EntityRendererProvider (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create */
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        private final EntityRenderDispatcher dispatcher;
        private final Map<ModelLayerLocation, LayerDefinition> layers;
        private final ModelManager modelManager;

        /**
         * Takes only the dispatcher, the layer definitions and the model manager; the host's
         * Context also carries the item renderer, block renderer, resource manager and font.
         */
        public Context(EntityRenderDispatcher dispatcher, Map<ModelLayerLocation, LayerDefinition> layers, ModelManager modelManager) {
            this.dispatcher = dispatcher;
            this.layers = layers;
            this.modelManager = modelManager;
        }

        public EntityRenderDispatcher dispatcher() {
            return dispatcher;
        }

        /** bakeLayer: a fresh part tree from the registered layer definition */
        public ModelPart m_174023_(ModelLayerLocation location) {
            LayerDefinition definition = layers.get(location);
            if (definition == null) {
                throw new IllegalArgumentException("No model for layer " + location);
            }
            return definition.bakeRoot();
        }

        /** getModelManager */
        public ModelManager m_266367_() {
            return modelManager;
        }
    }
}
