// Stand-in for Minecraft's EntityType: an id and a way to create an entity of that type.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.server.level.ServerLevel;

public class EntityType<T extends Entity> {
    private final String id;
    private final BiFunction<String, ServerLevel, T> factory;

    public EntityType(String id, BiFunction<String, ServerLevel, T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public String getId() {
        return id;
    }

    public T m_20615_(ServerLevel level) {
        return factory.apply(id, level);
    }
}
