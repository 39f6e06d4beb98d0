/*
 * Holds one player's raid state: a cooldown timer, the raid flag, the fixed centre, the mobs still
 * to spawn and the delay before the next burst. A new instance starts with timer 0, no raid and a
 * null centre. MRManager sets the centre in startRaid before any spawn reads it.
 */
package com.lordatec.mobraids.raid;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;

public class MRPlayerData {
    private int timer;
    private boolean raid;
    private BlockPos center;
    private int remainingMobs;
    private int spawnDelay;
    private ServerBossEvent bossBar;
    private List<String> currentPreset;

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public void tickCooldown() {
        // tickCooldown stops at 0 and never takes the timer below it, so timer <= 0 is the ready
        // state.
        if (timer > 0) timer--;
    }

    public boolean isRaid() {
        return raid;
    }

    public void setRaid(boolean raid) {
        this.raid = raid;
    }

    public BlockPos getCenter() {
        return center;
    }

    public void setCenter(BlockPos center) {
        this.center = center;
    }

    public int getRemainingMobs() {
        return remainingMobs;
    }

    public void setRemainingMobs(int remainingMobs) {
        this.remainingMobs = remainingMobs;
    }

    public void decrementRemainingMobs() {
        // Has no lower bound; delayedSpawn keeps the count from going below 0 by capping each
        // burst at the remaining count.
        remainingMobs--;
    }

    public int getSpawnDelay() {
        return spawnDelay;
    }

    public void setSpawnDelay(int spawnDelay) {
        this.spawnDelay = spawnDelay;
    }

    public void tickSpawnDelay() {
        if (spawnDelay > 0) spawnDelay--;
    }

    public ServerBossEvent getBossBar() {
        return bossBar;
    }

    public void setBossBar(ServerBossEvent bossBar) {
        this.bossBar = bossBar;
    }

    public List<String> getCurrentPreset() {
        return currentPreset;
    }

    public void setCurrentPreset(List<String> currentPreset) {
        this.currentPreset = currentPreset;
    }
}
