// Stand-in of the host's EntityType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: its factory, category and size, plus Forge's tracking settings. */
public class EntityType<T extends Entity> {
    // Vanilla types the mod names. Only those the stand-in can build have a factory.
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", LightningBolt::new, 0.0F, 0.0F);
    public static final EntityType<ArmorStand> f_20529_ = vanilla("armor_stand", ArmorStand::new, 0.5F, 1.975F);
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", ItemEntity::new, 0.25F, 0.25F);
    public static final EntityType<Player> f_20532_ = vanilla("player", null, 0.6F, 1.8F);
    public static final EntityType<?> f_20501_ = vanilla("zombie", null, 0.6F, 1.95F);
    public static final EntityType<?> f_20458_ = vanilla("husk", null, 0.6F, 1.95F);
    public static final EntityType<?> f_20562_ = vanilla("drowned", null, 0.6F, 1.95F);
    public static final EntityType<?> f_20530_ = vanilla("zombie_villager", null, 0.6F, 1.95F);
    public static final EntityType<?> f_20510_ = vanilla("pig", null, 0.9F, 0.9F);
    public static final EntityType<?> f_20520_ = vanilla("sheep", null, 0.9F, 1.3F);
    public static final EntityType<?> f_20555_ = vanilla("chicken", null, 0.4F, 0.7F);
    public static final EntityType<?> f_20524_ = vanilla("skeleton", null, 0.6F, 1.99F);
    public static final EntityType<?> f_20481_ = vanilla("stray", null, 0.6F, 1.99F);
    public static final EntityType<?> f_20497_ = vanilla("wither_skeleton", null, 0.7F, 2.4F);
    public static final EntityType<?> f_20479_ = vanilla("spider", null, 1.4F, 0.9F);
    public static final EntityType<?> f_20554_ = vanilla("cave_spider", null, 0.7F, 0.5F);
    public static final EntityType<?> f_20558_ = vanilla("creeper", null, 0.6F, 1.7F);
    public static final EntityType<?> f_20495_ = vanilla("witch", null, 0.6F, 1.95F);
    public static final EntityType<?> f_20566_ = vanilla("enderman", null, 0.6F, 2.9F);
    public static final EntityType<?> f_20482_ = vanilla("magma_cube", null, 2.04F, 2.04F);
    public static final EntityType<?> f_20511_ = vanilla("piglin", null, 0.6F, 1.95F);
    public static final EntityType<?> f_20531_ = vanilla("zombified_piglin", null, 0.6F, 1.95F);
    public static final EntityType<?> f_20551_ = vanilla("blaze", null, 0.6F, 1.8F);
    public static final EntityType<?> f_20453_ = vanilla("ghast", null, 4.0F, 4.0F);
    public static final EntityType<?> f_20567_ = vanilla("endermite", null, 0.4F, 0.3F);
    public static final EntityType<?> f_20521_ = vanilla("shulker", null, 1.0F, 1.0F);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean shouldReceiveVelocityUpdates;
    private final int trackingRange;
    private final int updateInterval;
    private final BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean shouldReceiveVelocityUpdates,
            int trackingRange, int updateInterval, BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.shouldReceiveVelocityUpdates = shouldReceiveVelocityUpdates;
        this.trackingRange = trackingRange;
        this.updateInterval = updateInterval;
        this.customClientFactory = customClientFactory;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> factory, float width, float height) {
        EntityType<T> type = new EntityType<>(factory, MobCategory.MISC, EntityDimensions.m_20395_(width, height), true, 5, 3, null);
        BuiltInRegistries.f_256780_.register(new ResourceLocation(id), type);
        return type;
    }

    /** create: a new entity of this type in the level (not yet added to it). */
    public T m_20615_(Level level) {
        if (factory == null) {
            throw new UnsupportedOperationException("stand-in: vanilla " + m_20675_() + " is not built by the stand-in");
        }
        return factory.m_20721_(this, level);
    }

    /** canSummon: the stand-in builds entities of this type. */
    public boolean m_20654_() {
        return factory != null;
    }

    /** Forge: the client-side factory used when the spawn message arrives, else the normal one. */
    public T customClientSpawn(PlayMessages.SpawnEntity packet, Level level) {
        if (customClientFactory == null) {
            return m_20615_(level);
        }
        return customClientFactory.apply(packet, level);
    }

    /** getCategory */
    public MobCategory m_20674_() {
        return category;
    }

    /** getDimensions */
    public EntityDimensions m_20680_() {
        return dimensions;
    }

    /** getDescriptionId: "entity.namespace.path" from the registry id. */
    public String m_20675_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
            if (id == null) {
                throw new IllegalStateException("Entity type is not registered");
            }
            descriptionId = "entity." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    /** getDescription */
    public Component m_20676_() {
        return Component.m_237115_(m_20675_());
    }

    /** Forge: getTrackingRange */
    public int clientTrackingRange() {
        return trackingRange;
    }

    /** Forge: getUpdateInterval */
    public int updateInterval() {
        return updateInterval;
    }

    /** Forge: trackDeltas */
    public boolean trackDeltas() {
        return shouldReceiveVelocityUpdates;
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id == null ? "EntityType[unregistered]" : id.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create */
        T m_20721_(EntityType<T> type, Level level);
    }

    /** Collects a type's settings; m_20712_ builds it. */
    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private boolean shouldReceiveVelocityUpdates = true;
        private int trackingRange = 5;
        private int updateInterval = 3;
        private BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = EntityDimensions.m_20395_(width, height);
            return this;
        }

        public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
            this.shouldReceiveVelocityUpdates = value;
            return this;
        }

        public Builder<T> setTrackingRange(int range) {
            this.trackingRange = range;
            return this;
        }

        public Builder<T> setUpdateInterval(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> factory) {
            this.customClientFactory = factory;
            return this;
        }

        /** build: the id only names the type for data fixing; the registry gives its key. */
        public EntityType<T> m_20712_(String id) {
            if (id == null || id.isEmpty()) {
                throw new IllegalArgumentException("Entity type id must not be empty");
            }
            return new EntityType<>(factory, category, dimensions, shouldReceiveVelocityUpdates, trackingRange, updateInterval,
                    customClientFactory);
        }
    }
}
