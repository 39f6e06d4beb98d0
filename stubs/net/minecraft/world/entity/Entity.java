// Stand-in for Minecraft's Entity: an id, a level, a position and a name.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class Entity {
    private final UUID uuid;
    private final String name;
    private ServerLevel level;
    private double x, y, z;
    private boolean removed;

    public Entity(UUID uuid, String name, ServerLevel level) {
        this.uuid = uuid;
        this.name = name;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public ServerLevel m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Component m_5446_() {
        return Component.literal(name);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean isAlive() {
        return !removed;
    }

    /**
     * Only sets a flag: there is no removal reason, and the entity stays in its level's list,
     * unlike in Minecraft.
     */
    public void remove() {
        removed = true;
    }
}
