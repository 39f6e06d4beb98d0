// Stand-in for Minecraft's Monster: a hostile mob, named by its type id.
package net.minecraft.world.entity.monster;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;

public class Monster extends Entity {
    public Monster(String typeId, ServerLevel level) {
        super(UUID.randomUUID(), typeId, level);
    }

    /**
     * Hands groupData back and sets nothing up, where Minecraft prepares the mob here.
     */
    public SpawnGroupData m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData groupData, CompoundTag tag) {
        return groupData;
    }
}
