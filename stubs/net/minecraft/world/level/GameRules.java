// Stand-in of the host's GameRules (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

/** The world's game rules: each key with its default value until set. */
public class GameRules {
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing", true);
    public static final Key<BooleanValue> f_46134_ = new Key<>("doMobSpawning", true);

    private final Map<Key<BooleanValue>, Boolean> booleans = new HashMap<>();

    /** getBoolean(key). */
    public boolean m_46207_(Key<BooleanValue> key) {
        return booleans.getOrDefault(key, key.defaultValue);
    }

    public void set(Key<BooleanValue> key, boolean value) {
        booleans.put(key, value);
    }

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static final class BooleanValue {
        private BooleanValue() {
        }
    }
}
