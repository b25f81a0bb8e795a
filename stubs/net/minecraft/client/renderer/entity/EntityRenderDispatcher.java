// Stand-in of the host's EntityRenderDispatcher (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Keeps what the registration events registered (renderer providers per entity type, layer definitions per
 * model layer) and, once built, one renderer per entity type; draws an entity through its renderer.
 */
public class EntityRenderDispatcher {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYER_DEFINITIONS = new LinkedHashMap<>();
    /** The host's own layers the mod's renderers bake (player body and its two armor shells). */
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> VANILLA_LAYERS = Map.of(
        ModelLayers.f_171162_, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.0F), 0.0F), 64, 64),
        ModelLayers.f_171164_, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0.0F), 64, 32),
        ModelLayers.f_171165_, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(1.0F), 0.0F), 64, 32));

    private final ModelManager modelManager = new ModelManager();
    private Map<EntityType<?>, EntityRenderer<?>> renderers;
    private boolean renderShadow = true;

    public EntityRenderDispatcher() {
    }

    public static <T extends Entity> void registerRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    public static void registerLayerDefinition(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
        LAYER_DEFINITIONS.put(location, definition);
    }

    /** The renderer providers registered so far, by entity type. */
    public static Map<EntityType<?>, EntityRendererProvider<?>> registeredRenderers() {
        return Collections.unmodifiableMap(PROVIDERS);
    }

    /** The layer definitions the mod registered (the host's own player layers are not in it). */
    public static Map<ModelLayerLocation, Supplier<LayerDefinition>> registeredLayerDefinitions() {
        return Collections.unmodifiableMap(LAYER_DEFINITIONS);
    }

    /** Resource reload: creates every layer definition once, then one renderer per registered entity type. */
    public void buildRenderers() {
        Map<ModelLayerLocation, LayerDefinition> layers = new LinkedHashMap<>();
        VANILLA_LAYERS.forEach((location, definition) -> layers.put(location, definition.get()));
        LAYER_DEFINITIONS.forEach((location, definition) -> layers.put(location, definition.get()));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, layers, modelManager);
        Map<EntityType<?>, EntityRenderer<?>> built = new LinkedHashMap<>();
        PROVIDERS.forEach((type, provider) -> built.put(type, provider.m_174009_(context)));
        renderers = built;
    }

    public boolean hasRenderer(Entity entity) {
        return renderers().containsKey(entity.m_6095_());
    }

    /** getRenderer */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityRenderer<?> renderer = renderers().get(entity.m_6095_());
        if (renderer == null) {
            throw new UnsupportedOperationException("stand-in: no renderer for " + entity.m_6095_() + " (the host's own entity renderers are not there)");
        }
        return (EntityRenderer<? super T>) renderer;
    }

    /** setRenderShadow */
    public void m_114468_(boolean renderShadow) {
        this.renderShadow = renderShadow;
    }

    /** render: draws the entity at x, y, z (relative to the camera) through its renderer */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, rotationYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    private Map<EntityType<?>, EntityRenderer<?>> renderers() {
        if (renderers == null) {
            buildRenderers();
        }
        return renderers;
    }
}
