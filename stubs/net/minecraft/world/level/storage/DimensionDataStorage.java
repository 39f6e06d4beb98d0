// Stand-in for Minecraft's DimensionDataStorage: one SavedData per name, saved to tags and loaded back from them.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> live = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) live.computeIfAbsent(name, key -> saved.containsKey(key) ? load.apply(saved.get(key)) : create.get());
    }

    /**
     * Writes each dirty entry to its tag and drops every live entry, so the next read loads it
     * from the tag.
     */
    public void saveAndUnload() {
        live.forEach((name, data) -> {
            if (data.isDirty()) saved.put(name, data.m_7176_(new CompoundTag()));
        });
        live.clear();
    }
}
