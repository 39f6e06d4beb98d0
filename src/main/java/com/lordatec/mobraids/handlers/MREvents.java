/*
 * Drives the raid manager from the server tick, at the END phase when m_129921_() is a multiple of
 * 20, for each level whose dimension the config allows. Clears a player's stored raid data when
 * they log out.
 */
package com.lordatec.mobraids.handlers;

import com.lordatec.mobraids.config.MRCommonConfig;
import com.lordatec.mobraids.raid.MRManager;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MREvents
{
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END && event.getServer().m_129921_() % 20 == 0)
            for (ServerLevel level : event.getServer().m_129785_())
                if (isDimensionAllowed(level))
                    MRManager.getInstance().tick(level);
    }

    private boolean isDimensionAllowed(ServerLevel level)
    {
        List<String> allowedDimensions = MRCommonConfig.getAllowedDimensions();
        if (allowedDimensions.isEmpty()) return true;

        // Compared as text, so config entries must match this string form exactly, like the
        // default minecraft:overworld.
        return allowedDimensions.contains(level.m_46472_().m_135782_().toString());
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player)
            MRManager.getInstance().clearPlayerData(player.m_20148_(), player.m_284548_());
    }
}
