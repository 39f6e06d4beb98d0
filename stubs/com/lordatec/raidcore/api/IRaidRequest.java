// Replacement for RaidCore's IRaidRequest, written from the mod's calls: what a raid spawns and the text it shows.
package com.lordatec.raidcore.api;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public interface IRaidRequest {
    String getRaidTypeId();

    int getTotalMobCount();

    int getSpawnRadius();

    List<String> getMobList();

    String getStartTranslationKey();

    String getStatusTranslationKey();

    String getWinTranslationKey();

    boolean canStart(ServerPlayer player);
}
