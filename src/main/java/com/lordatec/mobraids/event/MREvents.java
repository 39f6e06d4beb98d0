/*
 * Drives timed raids from the server tick. About once a second, each allowed level with players is
 * scanned, and each player's day timer kept in MRSavedData is advanced and checked. Once the timer
 * reaches zero and no raid is active, MRRequest.canStart decides whether RCManager starts one.
 * Logout clears that player's RCManager data.
 */
package com.lordatec.mobraids.event;

import com.lordatec.mobraids.MobRaids;
import com.lordatec.mobraids.config.MRClient;
import com.lordatec.mobraids.config.MRCommon;
import com.lordatec.mobraids.raid.MRPlayerData;
import com.lordatec.mobraids.raid.MRRequest;
import com.lordatec.mobraids.raid.MRSavedData;
import com.lordatec.raidcore.raid.RCManager;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = MobRaids.MOD_ID)
public class MREvents {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.side.isServer() && event.phase == TickEvent.Phase.END) {

            // The rest runs only when this counter is a multiple of 20, so levels are scanned on
            // one tick in every 20.
            if (event.getServer().m_129921_() % 20 != 0) return;


            for (ServerLevel level : event.getServer().m_129785_()) {
                if (isDimensionAllowed(level)) {
                    processLevelRaids(level);
                }
            }
        }
    }

    private static void processLevelRaids(ServerLevel level) {
        List<ServerPlayer> players = level.m_6907_();
        if (players.isEmpty()) return;

        MRSavedData savedData = MRSavedData.get(level);
        boolean dataChanged = false;

        for (ServerPlayer player : players) {
            // This must be checked before computeIfAbsent, because afterwards the key always
            // exists and a new entry could not be told apart.
            if (!savedData.getPlayerRaids().containsKey(player.m_20148_())) {
                dataChanged = true;
            }

            MRPlayerData data = savedData.getPlayerRaids().computeIfAbsent(player.m_20148_(), uuid -> {
                MRPlayerData newPlayerData = new MRPlayerData();
                // New players wait half an interval, with integer division: interval 10 gives 5,
                // and interval 1 gives 0, raised to 1.
                newPlayerData.setTimer(Math.max(1, MRCommon.getInterval() / 2));
                return newPlayerData;
            });

            // This matches day-time ticks 6000 to 6019 of each 24000-tick cycle (6000/20 = 300).
            // With scans 20 ticks apart, it normally fires once per in-game day, lowering the
            // timer and showing the days left.
            if (level.m_46468_() / 20L % 1200L == 300L) {
                data.tickCooldown();
                dataChanged = true;
                sendRaidHudNotification(player, data.getTimer());
            }

            // If canStart or startRaid refuses, the timer stays at or below zero and the start is
            // retried on the next scan. Only a started raid resets the timer to the full interval.
            if (data.getTimer() <= 0 && !RCManager.getInstance().isRaidActive(player)) {
                MRRequest request = new MRRequest();

                if (request.canStart(player)) {
                    if (RCManager.getInstance().startRaid(player, request)) {
                        data.setTimer(MRCommon.getInterval());
                        dataChanged = true;
                    }
                }
            }
        }

        // Saved data is marked for writing only when an entry was added, a timer ticked or a timer
        // was reset.
        if (dataChanged) {
            savedData.m_77762_();
        }
    }

    private static void sendRaidHudNotification(ServerPlayer player, int daysLeft) {
        // This reads the client config on the server, which works because MobRaids registers that
        // config as COMMON.
        if (!MRClient.isHudEnabled()) return;

        Component text = Component.m_237110_("hud.mobraids.days_left", daysLeft);
        String position = MRClient.getHudPosition();

        RCManager.getInstance().sendHudText(player, text, position, 100);
    }

    private static boolean isDimensionAllowed(ServerLevel level) {
        List<String> allowedDimensions = MRCommon.getDimensions();
        // An empty list allows every dimension; otherwise the level's dimension id, such as
        // "minecraft:overworld", must be listed.
        return allowedDimensions.isEmpty() || allowedDimensions.contains(level.m_46472_().m_135782_().toString());
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Only RCManager's per-player data is cleared. The day timer in MRSavedData is kept
            // for the player's return.
            RCManager.getInstance().clearPlayerData(player.m_20148_().toString(), player.m_284548_());
        }
    }
}
