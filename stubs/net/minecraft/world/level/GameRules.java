// Stand-in for Minecraft's GameRules: rules registered by name, each answering its default until set.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public enum Category { MOBS }

    private static final Map<String, Key<?>> KEYS = new HashMap<>();
    private final Map<Key<?>, Object> values = new HashMap<>();

    /**
     * A repeated name replaces the key here; Minecraft throws on duplicate registration.
     */
    public static <T> Key<T> m_46189_(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(type);
        KEYS.put(name, key);
        return key;
    }

    public boolean m_46207_(Key<BooleanValue> key) {
        return (Boolean) values.getOrDefault(key, key.type.defaultValue);
    }

    /**
     * Sets a registered boolean rule by name; false when no rule of that name is registered.
     */
    public boolean setBoolean(String name, boolean value) {
        Key<?> key = KEYS.get(name);
        if (key == null || !(key.type.defaultValue instanceof Boolean)) return false;
        values.put(key, value);
        return true;
    }

    public static class Key<T> {
        private final Type<T> type;

        Key(Type<T> type) {
            this.type = type;
        }
    }

    public static class Type<T> {
        private final Object defaultValue;

        Type(Object defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    public static class BooleanValue {
        public static Type<BooleanValue> m_46250_(boolean defaultValue) {
            return new Type<>(defaultValue);
        }
    }
}
