// Stand-in for Minecraft's ServerLevel: a flat world, solid below the surface and air above, with its players, mobs, day time and saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel {
    public static final int SURFACE = 64;

    private final MinecraftServer server;
    private final ResourceKey dimension;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private long dayTime;

    public ServerLevel(MinecraftServer server, String dimension) {
        this.server = server;
        this.dimension = new ResourceKey(new ResourceLocation(dimension));
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public ResourceKey m_46472_() {
        return dimension;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public GameRules m_46469_() {
        return server.getGameRules();
    }

    /**
     * Gives 64 for every column and heightmap type, where Minecraft reads the actual terrain.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return SURFACE;
    }

    public BlockState m_8055_(BlockPos pos) {
        return pos.y() >= m_141937_() && pos.y() < SURFACE ? BlockState.STONE : BlockState.AIR;
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    public int m_151558_() {
        return 320;
    }

    public int m_141937_() {
        return -64;
    }

    public boolean m_45527_(BlockPos pos) {
        return pos.y() >= SURFACE;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    /**
     * Always keeps the entity and returns true, while Minecraft's addFreshEntity gives false for
     * an entity whose id is already in the level.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        BlockPos pos = entity.m_20183_();
        server.out.println("spawned " + entity.m_5446_() + " at " + pos.x() + " " + pos.y() + " " + pos.z() + " in " + dimension.m_135782_());
        return true;
    }
}
