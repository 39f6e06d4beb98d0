/*
 * Describes a standard mob raid to RCManager: its type id, its chat translation keys, and a mob
 * count, radius and mob list read from MRCommon at the moment of each call. canStart holds the
 * conditions that MREvents checks before starting a timed raid.
 */
package com.lordatec.mobraids.raid;

import com.lordatec.mobraids.config.MRCommon;
import com.lordatec.mobraids.event.MRGameRules;
import com.lordatec.raidcore.api.IRaidRequest;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class MRRequest implements IRaidRequest {

    @Override
    public String getRaidTypeId() {
        return "mobraids:standard";
    }

    @Override
    public int getTotalMobCount() {
        // Config is read on every call, so edits take effect on the next raid without rebuilding
        // the request.
        return MRCommon.getCount();
    }

    @Override
    public int getSpawnRadius() {
        return MRCommon.getRadius();
    }

    @Override
    public List<String> getMobList() {
        // Each call draws a new random preset, so two calls on the same request may return
        // different lists.
        return MRCommon.getPreset();
    }

    @Override
    public String getStartTranslationKey() {
        return "raid.start.message";
    }

    @Override
    public String getStatusTranslationKey() {
        return "raid.status.message";
    }

    @Override
    public String getWinTranslationKey() {
        return "raid.win.message";
    }

    @Override
    public boolean canStart(ServerPlayer player) {
        // The game rule can only block a raid once MRGameRules has registered it.
        if (MRGameRules.DO_RAIDS != null && !player.m_284548_().m_46469_().m_46207_(MRGameRules.DO_RAIDS)) {
            return false;
        }

        if (player.m_7500_() || player.m_5833_()) return false;
        if (!player.m_9236_().m_45527_(player.m_20183_())) return false;

        List<String> allowedDims = MRCommon.getDimensions();
        // This is the same dimension rule as MREvents.isDimensionAllowed, applied to the player's
        // current level.
        if (!allowedDims.isEmpty() && !allowedDims.contains(player.m_9236_().m_46472_().m_135782_().toString())) {
            return false;
        }

        if (MRCommon.getNightOnly()) {
            // The allowed window is 13000 to 23000 inclusive. For example, 12999 is refused, 13000
            // passes and 23001 is refused; after the modulo, 37000 becomes 13000 and passes.
            long dayTime = player.m_9236_().m_46468_() % 24000L;
            if (dayTime < 13000L || dayTime > 23000L) {
                return false;
            }
        }

        return true;
    }
}
