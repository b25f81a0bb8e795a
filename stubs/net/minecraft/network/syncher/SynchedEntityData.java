// Stand-in of the host's SynchedEntityData (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.world.entity.Entity;

/**
 * Values an entity shares with its client twin, keyed by accessor id. Ids are numbered per class,
 * continuing from the superclass's ids, as the host does.
 */
public class SynchedEntityData {
    private static final Map<Class<? extends Entity>, Integer> ID_POOL = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, DataItem<?>> items = new TreeMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: the next free id for this class. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (ID_POOL.containsKey(clazz)) {
            id = ID_POOL.get(clazz) + 1;
        } else {
            int last = -1;
            Class<?> c = clazz;
            while (c != Entity.class && c != null) {
                c = c.getSuperclass();
                if (ID_POOL.containsKey(c)) {
                    last = ID_POOL.get(c);
                    break;
                }
            }
            id = last + 1;
        }
        if (id > 254) {
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        }
        ID_POOL.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    /** define: registers the accessor with its first value. */
    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.m_135015_();
        if (items.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + "!");
        }
        items.put(id, new DataItem<>(accessor, value));
    }

    /** get */
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        return item(accessor).value;
    }

    /** set: the entity is told of a changed value. */
    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        DataItem<T> item = item(accessor);
        if (!java.util.Objects.equals(item.value, value)) {
            item.value = value;
            entity.m_7350_(accessor);
        }
    }

    /** Every value, copied, in id order (what the host packs for a new client entity). */
    public List<DataValue<?>> m_252804_() {
        List<DataValue<?>> all = new ArrayList<>();
        for (DataItem<?> item : items.values()) {
            all.add(item.pack());
        }
        return all;
    }

    /** assignValues: takes the values packed from the server entity (client side). */
    public void m_135356_(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            assign(value);
        }
    }

    private <T> void assign(DataValue<T> value) {
        @SuppressWarnings("unchecked")
        DataItem<T> item = (DataItem<T>) items.get(value.id());
        if (item == null || !java.util.Objects.equals(item.value, value.value())) {
            if (item != null) {
                item.value = value.value();
                entity.m_7350_(item.accessor);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<T> item = (DataItem<T>) items.get(accessor.m_135015_());
        if (item == null) {
            throw new IllegalArgumentException("Unknown data id " + accessor.m_135015_() + " for " + entity.getClass().getSimpleName());
        }
        return item;
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;

        DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        DataValue<T> pack() {
            return new DataValue<>(accessor.m_135015_(), accessor.m_135016_().m_7020_(value));
        }
    }

    public record DataValue<T>(int id, T value) {
    }
}
