// Replacement for RaidCore's RCManager, written from the mod's calls: runs one raid per player, from its spawns to its win title.
package com.lordatec.raidcore.raid;

import com.lordatec.raidcore.api.IRaidRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class RCManager {
    private static RCManager instance;

    private final Map<UUID, Raid> raids = new HashMap<>();
    private final Random random = new Random();

    /**
     * A text shown on the player's HUD at the given position for the given number of ticks.
     */
    public record HudText(Component text, String position, int durationTicks) implements Packet {
    }

    private record Raid(ServerPlayer player, IRaidRequest request, ServerBossEvent bossBar, List<Entity> mobs) {
        long alive() {
            return mobs.stream().filter(Entity::isAlive).count();
        }
    }

    public static RCManager getInstance() {
        if (instance == null) {
            instance = new RCManager();
            MinecraftForge.EVENT_BUS.register(instance);
        }
        return instance;
    }

    /**
     * Spawns the request's mobs around the player and shows the start title and the boss bar;
     * false, doing nothing, while the player has a raid already. canStart is the caller's to ask.
     */
    public boolean startRaid(ServerPlayer player, IRaidRequest request) {
        if (raids.containsKey(player.m_20148_())) return false;
        ServerLevel level = player.m_284548_();
        List<String> mobList = request.getMobList();
        List<Entity> mobs = new ArrayList<>();
        for (int i = 0; i < request.getTotalMobCount(); i++) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(mobList.get(random.nextInt(mobList.size()))));
            if (type == null) continue;
            Entity mob = type.m_20615_(level);
            BlockPos pos = spawnPos(level, player.m_20183_(), request.getSpawnRadius());
            mob.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            if (mob instanceof Monster monster) monster.m_6518_(level, level.m_6436_(pos), MobSpawnType.EVENT, null, null);
            level.m_7967_(mob);
            mobs.add(mob);
        }
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 60, 10));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237115_(request.getStartTranslationKey())));
        ServerBossEvent bossBar = new ServerBossEvent(Component.m_237115_(request.getStatusTranslationKey()), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
        bossBar.m_6543_(player);
        raids.put(player.m_20148_(), new Raid(player, request, bossBar, mobs));
        return true;
    }

    private BlockPos spawnPos(ServerLevel level, BlockPos center, int radius) {
        int dx, dz;
        do {
            dx = random.nextInt(-radius, radius + 1);
            dz = random.nextInt(-radius, radius + 1);
        } while (dx * dx + dz * dz > radius * radius);
        int x = center.m_123341_() + dx, z = center.m_123343_() + dz;
        return new BlockPos(x, level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z), z);
    }

    public boolean isRaidActive(ServerPlayer player) {
        Raid raid = raids.get(player.m_20148_());
        return raid != null && raid.alive() > 0;
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (Raid raid : List.copyOf(raids.values())) {
            long alive = raid.alive();
            if (alive > 0) {
                raid.bossBar().m_142711_((float) alive / raid.mobs().size());
                continue;
            }
            raid.player().f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
            raid.player().f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237115_(raid.request().getWinTranslationKey())));
            raid.bossBar().m_7706_();
            raids.remove(raid.player().m_20148_());
        }
    }

    public void sendHudText(ServerPlayer player, Component text, String position, int durationTicks) {
        player.f_8906_.m_9829_(new HudText(text, position, durationTicks));
    }

    public void clearPlayerData(String playerUuid, ServerLevel level) {
        Raid raid = raids.remove(UUID.fromString(playerUuid));
        if (raid != null) raid.bossBar().m_7706_();
    }
}
