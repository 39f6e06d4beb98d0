/*
 * Runs per-player mob raids: tick walks a level's players, starts a raid when a player's timer is
 * used up and conditions fit, spawns mobs in small delayed waves around the raid's starting spot,
 * and ends the raid once all are spawned. Each player's state lives in MRPlayerData inside the
 * level's MRSavedData, which is marked dirty after changes. One lazily created instance, with one
 * Random for all spawn choices, is shared by the tick handler, the command and the logout handler.
 */
package com.lordatec.mobraids.raid;

import com.lordatec.mobraids.config.MRCommonConfig;
import com.lordatec.mobraids.event.MRGameRules;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

public class MRManager
{
    private static MRManager instance;
    private final Random random = new Random();

    private MRManager() {}

    public static MRManager getInstance()
    {
        if (instance == null)
            instance = new MRManager();
        return instance;
    }

    public void tick(ServerLevel level)
    {
        if (level.m_6907_() == null) return;

        MRSavedData savedData = MRSavedData.get(level);
        Map<UUID, MRPlayerData> playerRaids = savedData.getPlayerRaids();
        boolean dataChanged = false;

        for (ServerPlayer player : level.m_6907_())
        {
            // A player seen for the first time gets a default entry here.
            MRPlayerData data = playerRaids.computeIfAbsent(player.m_20148_(), uuid -> new MRPlayerData());

            if (data.isRaid())
            {
                // Whenever a raid is active but no bar object is held, a new one is made and given
                // to the player.
                if (data.getBossBar() == null)
                {
                    ServerBossEvent bossBar = new ServerBossEvent(
                            Component.m_237115_("raid.status.message"),
                            BossEvent.BossBarColor.RED,
                            BossEvent.BossBarOverlay.NOTCHED_10
                    );
                    bossBar.m_6543_(player);
                    data.setBossBar(bossBar);
                }

                // Remaining counts mobs still to be spawned, not living ones, so the raid ends on
                // the tick after the last spawn whether or not the mobs were killed.
                if (data.getRemainingMobs() > 0)
                {
                    delayedSpawn(level, data);

                    // With count 12 and 3 remaining, the bar shows 0.25. The clamp keeps it within
                    // 0 to 1 if count was lowered mid-raid, e.g. to 2 with 3 left.
                    float progress = (float) data.getRemainingMobs() / MRCommonConfig.getCount();
                    data.getBossBar().m_142711_(Math.max(0, Math.min(1, progress)));
                }
                else
                {
                    data.setRaid(false);
                    if (data.getBossBar() != null)
                    {
                        data.getBossBar().m_6539_(player);
                        data.setBossBar(null);
                    }
                    player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
                    player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237115_("raid.win.message")));
                    dataChanged = true;
                }
            }
            else
            {
                if (data.getBossBar() != null)
                {
                    data.getBossBar().m_6539_(player);
                    data.setBossBar(null);
                }

                // Holds when m_46468_() / 20 mod 1200 equals 300, i.e. for the 20 values 6000 to
                // 6019 of each 24000 span, so the cooldown steps only if a manager tick lands in
                // that window.
                if ((player.m_9236_().m_46468_() / 20) % 1200 == 5 * 60)
                {
                    data.tickCooldown();
                    dataChanged = true;
                }

                if (data.getTimer() <= 0 && canStartRaid(player))
                {
                    startRaid(player, data);
                    dataChanged = true;
                }
            }
        }

        if (dataChanged) savedData.m_77762_();
    }

    private boolean canStartRaid(ServerPlayer player)
    {
        // With nightOnly on, day time mod 24000 must lie in 13000..23000 inclusive: 18000 passes,
        // while 12000 and 23500 fail.
        if (!player.m_284548_().m_46469_().m_46207_(MRGameRules.DO_RAIDS))
            return false;

        if (player.m_7500_())
            return false;

        if (!player.m_9236_().m_45527_(player.m_20183_()))
            return false;

        if (MRCommonConfig.getNightOnly())
        {
            long dayTime = player.m_9236_().m_46468_() % 24000L;
            if (dayTime < 13000 || dayTime > 23000)
                return false;
        }

        return true;
    }

    private void startRaid(ServerPlayer player, MRPlayerData data)
    {
        // The center is fixed at the player's position now, and later waves spawn around it even
        // if the player moves away. Clearing the preset makes the first wave pick a new one, and
        // the delay of 10 must run out before any mob appears.
        BlockPos center = player.m_20183_();
        data.setTimer(MRCommonConfig.getInterval());
        data.setRaid(true);
        data.setCenter(center);
        data.setCurrentPreset(null);
        data.setRemainingMobs(MRCommonConfig.getCount());
        data.setSpawnDelay(10);

        ServerBossEvent bossBar = new ServerBossEvent(
                Component.m_237115_("raid.status.message"),
                BossEvent.BossBarColor.RED,
                BossEvent.BossBarOverlay.NOTCHED_10
        );
        bossBar.m_6543_(player);
        data.setBossBar(bossBar);

        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(10, 60, 10));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237115_("raid.start.message")));
    }

    public void forceRaid(ServerPlayer player)
    {
        MRSavedData savedData = MRSavedData.get(player.m_284548_());
        MRPlayerData data = savedData.getPlayerRaids().computeIfAbsent(player.m_20148_(), uuid -> new MRPlayerData());

        // A running raid is left untouched and the player only gets a message. Otherwise the raid
        // starts regardless of timer or canStartRaid.
        if (!data.isRaid()) {
            startRaid(player, data);
            savedData.m_77762_();
        } else
            player.m_213846_(Component.m_237115_("raid.force.none"));
    }

    private void delayedSpawn(ServerLevel level, MRPlayerData data)
    {
        // The delay steps only on calls from tick, which happen only while mobs remain. A wave
        // fires once the delay reaches zero or below.
        data.tickSpawnDelay();
        if (data.getSpawnDelay() <= 0)
        {
            // From 0 to 2 mobs per wave and never more than remain, so some waves spawn nothing;
            // remaining mobs only fall for mobs that were actually created.
            int count = Math.min(random.nextInt(3), data.getRemainingMobs());
            List<String> currentPreset = data.getCurrentPreset();

            // The preset is picked once per raid and kept, so every wave draws types from the same
            // list.
            if (currentPreset == null || currentPreset.isEmpty()) {
                currentPreset = MRCommonConfig.getRandomPreset();
                data.setCurrentPreset(currentPreset);
            }

            for (int i = 0; i < count; i++)
            {
                ResourceLocation entityId = new ResourceLocation(
                        currentPreset.get(random.nextInt(currentPreset.size()))
                );
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(entityId);
                if (type != null)
                {
                    Entity entity = type.m_20615_(level);
                    if (entity != null)
                    {
                        BlockPos spawnPos = findValidSpawn(level, data.getCenter());
                        entity.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);

                        if (entity instanceof Monster monster)
                            monster.m_6518_(
                                    level,
                                    level.m_6436_(spawnPos),
                                    MobSpawnType.EVENT,
                                    null,
                                    null
                            );

                        level.m_7967_(entity);
                        data.decrementRemainingMobs();
                    }
                }
            }
            // The next wave comes after a delay of 6 to 11, since nextInt(6) yields 0 to 5. The
            // delay is set even when this wave spawned nothing.
            data.setSpawnDelay(6 + random.nextInt(6));
        }
    }

    private BlockPos findValidSpawn(ServerLevel level, BlockPos center)
    {
        int radius = MRCommonConfig.getRadius();
        int attempts = 10;

        for (int i = 0; i < attempts; i++)
        {
            // Offsets range from -radius to radius - 1; radius 32 gives -32..31.
            int x = center.m_123341_() + (random.nextInt(radius * 2) - radius);
            int z = center.m_123343_() + (random.nextInt(radius * 2) - radius);
            int yPos = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            BlockPos candidate = new BlockPos(x, yPos, z);

            if (isValidSpawn(level, candidate))
            {
                double distance = Math.sqrt(candidate.m_123331_(center));
                // Uses integer division: with radius 32, only distances above 8 and up to 32 are
                // accepted.
                if (distance > radius / 4 && distance <= radius)
                return candidate;
            }
        }

        // When ten ring tries fail, ten more with offsets -5..4 of the center skip the distance
        // rule. If those fail too, center.m_7494_() is returned without any check.
        for (int i = 0; i < attempts; i++)
        {
            int x = center.m_123341_() + (random.nextInt(10) - 5);
            int z = center.m_123343_() + (random.nextInt(10) - 5);
            int yPos = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            BlockPos candidate = new BlockPos(x, yPos, z);
            if (isValidSpawn(level, candidate))
                return candidate;
        }

        return center.m_7494_();
    }

    private boolean isValidSpawn(ServerLevel level, BlockPos pos)
    {
        BlockState groundState = level.m_8055_(pos.m_7495_());
        if (groundState.m_60795_()) return false;
        if (!level.m_46859_(pos)) return false;
        if (!level.m_46859_(pos.m_7494_())) return false;
        if (pos.m_123342_() > level.m_151558_() - 2) return false;
        if (pos.m_123342_() < level.m_141937_() + 1) return false;
        return true;
    }

    /**
     * The player's whole entry, including timer and any running raid, is removed from the saved
     * data of their current level. The data is marked dirty even when no entry existed, and a
     * later tick starts the player over with a default entry.
     */
    public void clearPlayerData(UUID playerUUID, ServerLevel level)
    {
        MRSavedData savedData = MRSavedData.get(level);
        MRPlayerData data = savedData.getPlayerRaids().get(playerUUID);
        if (data != null && data.getBossBar() != null)
            data.getBossBar().m_7706_();
        savedData.getPlayerRaids().remove(playerUUID);
        savedData.m_77762_();
    }
}
