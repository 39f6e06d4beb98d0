/*
 * Runs timed mob raids around single players. One shared instance keeps an MRPlayerData for each
 * player UUID. Each call to tick covers one level: it counts down a player's cooldown and starts a
 * raid when the timer is out and canStartRaid passes. On later calls it spawns mobs in small
 * bursts around the fixed centre until the count is used up. forceRaid enters the raid phase
 * directly.
 */
package com.lordatec.mobraids.core;

import com.lordatec.mobraids.core.config.MRCommonConfig;
import com.lordatec.mobraids.event.MRGameRules;
import com.lordatec.mobraids.raid.MRPlayerData;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

public class MRManager {
    private static MRManager instance;
    /**
     * Entries are made on the first tick or forceRaid for a player and are removed only by
     * clearPlayerData.
     */
    private final Map<UUID, MRPlayerData> playerRaids = new ConcurrentHashMap<>();
    private final Random random = new Random();

    private MRManager() {}

    public static MRManager getInstance() {
        if (instance == null) {
            instance = new MRManager();
        }
        return instance;
    }

    public void tick(ServerLevel world) {
        if (world.m_6907_() == null) return;

        for (ServerPlayer player : world.m_6907_()) {
            // A new entry has timer 0, so it may start a raid as soon as canStartRaid passes.
            MRPlayerData playerData = playerRaids.computeIfAbsent(player.m_20148_(), uuid -> new MRPlayerData());

            // During a raid the cooldown does not move and no new raid can start; the flag clears
            // on the call after the last mob spawns.
            if (playerData.isRaid()) {
                if (playerData.getRemainingMobs() > 0) {
                    delayedSpawn(world, playerData);
                } else {
                    playerData.setRaid(false);
                }
                continue;
            }

            // The cooldown only advances when the day time passes a multiple of 12000 ticks
            if (player.m_9236_().m_46468_() / 20 % 600 == 0) {
                playerData.tickCooldown();
            }
            if (playerData.getTimer() <= 0 && canStartRaid(player)) {
                startRaid(player, playerData);
            }
        }
    }

    private boolean canStartRaid(ServerPlayer player) {
        if (!player.m_284548_().m_46469_().m_46207_(MRGameRules.DO_RAIDS)) return false;
        if (player.m_7500_()) return false;
        if (!player.m_9236_().m_45527_(player.m_20183_())) return false;

        if (MRCommonConfig.getNightOnly()) {
            long dayTime = player.m_9236_().m_46468_() % 24000;
            // The night window is 13000 to 23000 inclusive: 12999 and 23001 fail, 13000 and 23000
            // pass.
            if (dayTime < 13000 || dayTime > 23000) return false;
        }

        return true;
    }

    private void startRaid(ServerPlayer player, MRPlayerData playerData) {
        // The centre is fixed at the start, so spawns stay around this spot even if the player
        // moves away.
        BlockPos center = player.m_20183_();
        playerData.setTimer(MRCommonConfig.getInterval());
        playerData.setRaid(true);
        playerData.setCenter(center);
        // Twice the configured count: the default 12 gives 24 mobs.
        playerData.setRemainingMobs(MRCommonConfig.getCount() * 2);
        // Each delayedSpawn call lowers the delay before checking it, so the first burst comes on
        // the tenth call.
        playerData.setSpawnDelay(10);
        player.m_213846_(Component.m_237115_("raid.start.message"));
    }

    public void forceRaid(ServerPlayer player) {
        // Skips the timer and canStartRaid, and startRaid resets the cooldown to the configured
        // interval.
        MRPlayerData playerData = playerRaids.computeIfAbsent(player.m_20148_(), uuid -> new MRPlayerData());
        if (!playerData.isRaid()) {
            startRaid(player, playerData);
        } else {
            player.m_213846_(Component.m_237115_("raid.force.none"));
        }
    }

    private void delayedSpawn(ServerLevel world, MRPlayerData playerData) {
        playerData.tickSpawnDelay();
        if (playerData.getSpawnDelay() <= 0) {
            // Spawns 0 to 2 mobs per burst, never more than remain.
            int toSpawn = Math.min(random.nextInt(3), playerData.getRemainingMobs());
            List<String> mobList = MRCommonConfig.getMobList();
            for (int i = 0; i < toSpawn; i++) {
                BlockPos pos = findValidSpawn(world, playerData.getCenter());
                Entity entity = ForgeRegistries.ENTITY_TYPES
                        .getValue(new ResourceLocation(mobList.get(random.nextInt(mobList.size()))))
                        .m_20615_(world);
                entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                if (entity instanceof Monster mob) {
                    mob.m_6518_(world, world.m_6436_(pos), MobSpawnType.EVENT, null, null);
                }
                world.m_7967_(entity);
                playerData.decrementRemainingMobs();
            }
            // Later delays fall from 6 to 11, since nextInt excludes its upper bound.
            playerData.setSpawnDelay(random.nextInt(6, 12));
        }
    }

    private BlockPos findValidSpawn(ServerLevel world, BlockPos center) {
        int radius = MRCommonConfig.getRadius();

        for (int i = 0; i < 10; i++) {
            // Offsets run from -radius to radius - 1; with radius 32, nextInt(64) - 32 gives -32
            // to 31.
            int x = center.m_123341_() + (random.nextInt(radius * 2) - radius);
            int z = center.m_123343_() + (random.nextInt(radius * 2) - radius);
            int y = world.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);

            BlockPos pos = new BlockPos(x, y, z);
            double distance = Math.sqrt(pos.m_123331_(center));

            // radius / 4 is integer division: radius 32 accepts distances above 8 up to 32, while
            // radius 1 to 3 gives a lower limit of 0.
            if (distance > radius / 4 && distance <= radius && isValidSpawn(world, pos)) {
                return pos;
            }
        }

        // After ten failed tries in the ring, ten more tries use offsets of -5 to 4 with no
        // distance check.
        for (int i = 0; i < 10; i++) {
            int x = center.m_123341_() + (random.nextInt(10) - 5);
            int z = center.m_123343_() + (random.nextInt(10) - 5);
            int y = world.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (isValidSpawn(world, pos)) return pos;
        }

        // This last fallback is not passed through isValidSpawn.
        return center.m_7494_();
    }

    /**
     * Passes only if the block below fails m_60795_, m_46859_ holds at pos and at pos.m_7494_(),
     * and y lies from m_141937_() + 1 to m_151558_() - 2.
     */
    private boolean isValidSpawn(ServerLevel world, BlockPos pos) {
        BlockState groundState = world.m_8055_(pos.m_7495_());
        if (groundState.m_60795_()) return false;
        if (!world.m_46859_(pos)) return false;
        if (!world.m_46859_(pos.m_7494_())) return false;

        if (pos.m_123342_() > world.m_151558_() - 2) return false;
        if (pos.m_123342_() < world.m_141937_() + 1) return false;

        return true;
    }

    public void clearPlayerData(UUID playerUUID) {
        playerRaids.remove(playerUUID);
    }
}
