/*
 * Stores each player's raid-day timer, keyed by UUID, in a level's saved data. get loads the
 * stored data or creates it fresh. load and the save override turn the map into a PlayerRaids list
 * of UUID and Timer compounds and back. MREvents changes the returned map in place and marks the
 * data dirty itself.
 */
package com.lordatec.mobraids.raid;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class MRSavedData extends SavedData {
    private static final String DATA_NAME = "mobraids_player_data";
    private final Map<UUID, MRPlayerData> playerRaids = new HashMap<>();

    public static MRSavedData get(ServerLevel level) {
        // The stored data under DATA_NAME is read through load if present; otherwise an empty
        // instance comes from the constructor.
        return level.m_8895_().m_164861_(MRSavedData::load, MRSavedData::new, DATA_NAME);
    }

    public static MRSavedData load(CompoundTag tag) {
        MRSavedData data = new MRSavedData();

        // Tag type 9 is a list and 10 is a compound, so only a PlayerRaids list of compounds is
        // read. Any other shape leaves the map empty.
        if (tag.m_128425_("PlayerRaids", 9)) {
            ListTag list = tag.m_128437_("PlayerRaids", 10);

            for (int i = 0; i < list.size(); i++) {
                CompoundTag playerTag = list.m_128728_(i);
                UUID uuid = playerTag.m_128342_("UUID");

                MRPlayerData playerData = new MRPlayerData();

                // An entry without a Timer keeps whatever timer a new MRPlayerData starts with.
                if (playerTag.m_128441_("Timer")) {
                    playerData.setTimer(playerTag.m_128451_("Timer"));
                }

                // A repeated UUID in the list overwrites the earlier entry, so the last one wins.
                data.playerRaids.put(uuid, playerData);
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();

        for (Map.Entry<UUID, MRPlayerData> entry : playerRaids.entrySet()) {
            CompoundTag playerTag = new CompoundTag();
            playerTag.m_128362_("UUID", entry.getKey());
            playerTag.m_128405_("Timer", entry.getValue().getTimer());
            list.add(playerTag);
        }

        tag.m_128365_("PlayerRaids", list);
        return tag;
    }

    /**
     * The live map is returned, so callers that change it must mark the data dirty for the change
     * to be saved.
     */
    public Map<UUID, MRPlayerData> getPlayerRaids() {
        return this.playerRaids;
    }
}
