// Stand-in of the host's EntityType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: its factory, category and size, plus Forge's tracking settings. */
public class EntityType<T extends Entity> {
    // Vanilla types the mod names. Only those the stand-in can build have a factory; the mobs its quests name
    // are plain animals or monsters of their size and max health, with no AI of their own.
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", LightningBolt::new, 0.0F, 0.0F);
    /**
     * Registers the vanilla types the mod names and builds new types through the builder; unlike
     * the real class, every vanilla type here shares one set of category and tracking settings,
     * and each mob is a bare animal or monster with only its max health set, where the real one is
     * its own class with its own AI and attributes.
     */
    public static final EntityType<ArmorStand> f_20529_ = vanilla("armor_stand", ArmorStand::new, 0.5F, 1.975F);
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", ItemEntity::new, 0.25F, 0.25F);
    /**
     * The player type has no factory, so creating one throws in this stub, whereas the real player
     * type's factory gives null.
     */
    public static final EntityType<Player> f_20532_ = vanilla("player", null, 0.6F, 1.8F);
    public static final EntityType<?> f_20501_ = monster("zombie", 0.6F, 1.95F, 20);
    public static final EntityType<?> f_20458_ = monster("husk", 0.6F, 1.95F, 20);
    public static final EntityType<?> f_20562_ = monster("drowned", 0.6F, 1.95F, 20);
    public static final EntityType<?> f_20530_ = monster("zombie_villager", 0.6F, 1.95F, 20);
    public static final EntityType<?> f_20510_ = animal("pig", 0.9F, 0.9F, 10);
    public static final EntityType<?> f_20520_ = animal("sheep", 0.9F, 1.3F, 8);
    public static final EntityType<?> f_20555_ = animal("chicken", 0.4F, 0.7F, 4);
    public static final EntityType<?> f_20524_ = monster("skeleton", 0.6F, 1.99F, 20);
    public static final EntityType<?> f_20481_ = monster("stray", 0.6F, 1.99F, 20);
    public static final EntityType<?> f_20497_ = monster("wither_skeleton", 0.7F, 2.4F, 20);
    public static final EntityType<?> f_20479_ = monster("spider", 1.4F, 0.9F, 16);
    public static final EntityType<?> f_20554_ = monster("cave_spider", 0.7F, 0.5F, 12);
    public static final EntityType<?> f_20558_ = monster("creeper", 0.6F, 1.7F, 20);
    public static final EntityType<?> f_20495_ = monster("witch", 0.6F, 1.95F, 26);
    public static final EntityType<?> f_20566_ = monster("enderman", 0.6F, 2.9F, 40);
    public static final EntityType<?> f_20482_ = monster("magma_cube", 2.04F, 2.04F, 16);
    public static final EntityType<?> f_20511_ = monster("piglin", 0.6F, 1.95F, 16);
    public static final EntityType<?> f_20531_ = monster("zombified_piglin", 0.6F, 1.95F, 20);
    public static final EntityType<?> f_20551_ = monster("blaze", 0.6F, 1.8F, 20);
    public static final EntityType<?> f_20453_ = monster("ghast", 4.0F, 4.0F, 10);
    public static final EntityType<?> f_20567_ = monster("endermite", 0.4F, 0.3F, 8);
    public static final EntityType<?> f_20521_ = monster("shulker", 1.0F, 1.0F, 30);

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
        // Every vanilla type gets the misc category, tracking range 5, update interval 3 and
        // velocity updates on, whereas the real types differ by kind; zombies and pigs, for
        // instance, are not misc there.
        EntityType<T> type = new EntityType<>(factory, MobCategory.MISC, EntityDimensions.m_20395_(width, height), true, 5, 3, null);
        BuiltInRegistries.f_256780_.register(new ResourceLocation(id), type);
        return type;
    }

    private static EntityType<PlainAnimal> animal(String id, float width, float height, double health) {
        return mob(vanilla(id, PlainAnimal::new, width, height), health);
    }

    private static EntityType<PlainMonster> monster(String id, float width, float height, double health) {
        return mob(vanilla(id, PlainMonster::new, width, height), health);
    }

    private static <T extends Mob> EntityType<T> mob(EntityType<T> type, double health) {
        DefaultAttributes.put(type, Mob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22265_());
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

    private static class PlainAnimal extends Animal {
        PlainAnimal(EntityType<PlainAnimal> type, Level level) {
            super(type, level);
        }
    }

    private static class PlainMonster extends Monster {
        PlainMonster(EntityType<PlainMonster> type, Level level) {
            super(type, level);
        }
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
