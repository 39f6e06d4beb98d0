// Stand-in for Minecraft's CompoundTag: named values, with the type numbers of the real format (3 int, 9 list, 10 compound, 11 UUID).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    private static int typeOf(Object value) {
        return value instanceof Integer ? 3 : value instanceof ListTag ? 9 : value instanceof CompoundTag ? 10 : value instanceof UUID ? 11 : 0;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /**
     * Minecraft's CompoundTag treats type 99 as any numeric tag; here 99 never matches.
     */
    public boolean m_128425_(String key, int type) {
        return typeOf(values.get(key)) == type;
    }

    public ListTag m_128437_(String key, int elementType) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || typeOf(list.get(0)) == elementType)) return list;
        return new ListTag();
    }

    public UUID m_128342_(String key) {
        return (UUID) values.get(key);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public void m_128362_(String key, UUID value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }
}
