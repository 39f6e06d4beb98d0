/*
 * Drives raids from server ticks and drops each player's raid state on logout. At the END phase,
 * when m_129921_() is a multiple of 20, each level that passes the dimension filter is handed to
 * MRManager.tick.
 */
package com.lordatec.mobraids.core;

import com.lordatec.mobraids.core.config.MRCommonConfig;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MREvents {
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.getServer().m_129921_() % 20 == 0) {
            for (ServerLevel world : event.getServer().m_129785_()) {
                if (isDimensionAllowed(world)) {
                    MRManager.getInstance().tick(world);
                }
            }
        }
    }

    private boolean isDimensionAllowed(ServerLevel world) {
        List<String> allowedDims = MRCommonConfig.getAllowedDimensions();
        // An empty list allows every level; otherwise the string form of
        // world.m_46472_().m_135782_() must equal one of the entries.
        if (allowedDims.isEmpty()) return true;
        return allowedDims.contains(world.m_46472_().m_135782_().toString());
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // A returning player gets a fresh entry with timer 0, so no cooldown is left to wait
            // out.
            MRManager.getInstance().clearPlayerData(player.m_20148_());
        }
    }
}
