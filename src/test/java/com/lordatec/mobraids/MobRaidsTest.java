/*
 * Runs the mod end to end: each test may write TOML files into the temporary config folder, builds
 * a server with Main.load, feeds it operator lines through Main.run, and then inspects the packets
 * a player received, the overworld's entities, saved timers or the printed console output. Lines
 * run strictly in order, so day time set by "time" and advanced by "tick" is what the raid timer
 * and the night checks see. A second start in the same test builds a new server from the config as
 * it is at that moment, while both servers print into the same buffer.
 */
package com.lordatec.mobraids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lordatec.mobraids.config.MRCommon;
import com.lordatec.mobraids.raid.MRRequest;
import com.lordatec.mobraids.raid.MRSavedData;
import com.lordatec.raidcore.raid.RCManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots the mod as the stand-in server does and drives it with operator input. Each test uses
 * its own player names, since RaidCore keeps raids by player id for the whole run.
 */
class MobRaidsTest {
    /**
     * JUnit gives each test a fresh empty directory here; write puts files under its mobraids
     * folder and start hands it to Main.load, so a write only affects servers started after it.
     */
    @TempDir
    Path config;
    /**
     * Collects every line the test's servers print, flushed as printed, so startCommandErrorPaths
     * can read failures and command results in order.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /**
     * Builds a server from the current config folder, then runs each given line in order as one
     * operator input line.
     */
    private MinecraftServer start(String... lines) throws IOException {
        MinecraftServer server = Main.load(config, new PrintStream(output, true, StandardCharsets.UTF_8));
        run(server, lines);
        return server;
    }

    private static void run(MinecraftServer server, String... lines) {
        for (String line : lines) Main.run(server, line);
    }

    private void write(String file, String toml) throws IOException {
        Files.createDirectories(config.resolve("mobraids"));
        Files.writeString(config.resolve("mobraids").resolve(file), toml);
    }

    /**
     * Keeps only title-text packets and maps each to its translation key, so tests compare keys
     * rather than language-map text; animation and boss bar packets are skipped.
     */
    private static List<String> titles(ServerPlayer player) {
        return player.f_8906_.getReceived().stream().filter(ClientboundSetTitleTextPacket.class::isInstance)
                .map(packet -> ((ClientboundSetTitleTextPacket) packet).text().getKey()).toList();
    }

    /**
     * Takes the first argument of each HudText packet, where the tests expect the remaining day
     * count.
     */
    private static List<Object> hudDays(ServerPlayer player) {
        return player.f_8906_.getReceived().stream().filter(RCManager.HudText.class::isInstance)
                .map(packet -> ((RCManager.HudText) packet).text().getArgs()[0]).toList();
    }

    /**
     * Only the overworld is read, so mobs spawned in any other level are not counted.
     */
    private static List<Entity> mobs(MinecraftServer server) {
        return server.getLevel("minecraft:overworld").getEntities();
    }

    /**
     * Reads the raid timer from the level's MRSavedData entry keyed by the player's m_20148_ id.
     */
    private static int timer(ServerPlayer player) {
        return MRSavedData.get(player.m_284548_()).getPlayerRaids().get(player.m_20148_()).getTimer();
    }

    @Test
    void startCommandForcesARaidFromTheConsoleAndFromAnOp() throws IOException {
        // The console runs at level 4; Bob reaches level 4 through op and, naming no target,
        // starts his own raid, so two raids of the default 12 mobs give 24.
        MinecraftServer server = start("join Ann", "join Bob", "op Bob", "/mobraids start Ann", "Bob /mobraids start");
        for (ServerPlayer player : List.of(server.getPlayer("Ann"), server.getPlayer("Bob"))) {
            assertEquals(List.of("raid.start.message"), titles(player));
            assertTrue(player.f_8906_.getReceived().stream().anyMatch(packet -> packet instanceof ClientboundBossEventPacket boss && boss.shown()));
        }
        assertEquals(24, mobs(server).size());
        for (Entity mob : mobs(server)) {
            assertTrue(List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:spider").contains(mob.m_5446_().getString()));
            // 32 * 32 because m_123331_ gives the squared distance; every player joins at the same
            // spot, so checking against Ann covers both raids.
            assertTrue(mob.m_20183_().m_123331_(server.getPlayer("Ann").m_20183_()) <= 32 * 32);
        }
    }

    @Test
    void aRaidComesByItselfAtNightWhenTheTimerRunsOut() throws IOException {
        // Twenty ticks are enough for the new player to get an entry whose timer reads 5.
        MinecraftServer server = start("join Cid", "time 0", "tick 20");
        ServerPlayer player = server.getPlayer("Cid");
        assertEquals(5, timer(player));
        // Five daily drops show 4 down to 0 on the HUD, but day time is then 108980, still short
        // of 4 * 24000 + 13000 = 109000, where night begins, so no title yet.
        run(server, "tick 108960");
        assertEquals(List.of(4, 3, 2, 1, 0), hudDays(player));
        assertEquals(List.of(), titles(player));
        // These ticks carry day time to 109000, the first night tick, with the timer at 0.
        run(server, "tick 20");
        assertEquals(List.of("raid.start.message"), titles(player));
        // Only Cid is online, so the 12 mobs are one default raid; the timer then restarts at 10,
        // not the 5 a new player gets.
        assertEquals(12, mobs(server).size());
        assertEquals(10, timer(player));

        // The other version's manager starts one at night too.
        run(server, "join Pam", "time 18000");
        // MRManager is ticked directly with the level rather than through the event bus, and it
        // announces the start as a chat Component rather than a title, so the check searches
        // received messages for that key.
        com.lordatec.mobraids.core.MRManager.getInstance().tick(server.getLevel("minecraft:overworld"));
        assertTrue(server.getPlayer("Pam").f_8906_.getReceived().stream().anyMatch(message -> message instanceof Component text && text.getKey().equals("raid.start.message")));
    }

    @Test
    void doRaidsFalseKeepsTheRaidAway() throws IOException {
        // The countdown still runs to 0 over these 120000 ticks, which span several nights, yet
        // with doRaids false no title is sent and no mob spawns.
        MinecraftServer server = start("join Dee", "gamerule doRaids false", "time 0", "tick 120000");
        assertEquals(List.of(4, 3, 2, 1, 0), hudDays(server.getPlayer("Dee")));
        assertEquals(List.of(), titles(server.getPlayer("Dee")));
        assertEquals(0, mobs(server).size());
    }

    @Test
    void timerSurvivesARestart() throws IOException {
        // restart saves and unloads each level's data, so the timer read afterwards comes back
        // from the saved state with the drop that happened within 6020 ticks.
        MinecraftServer server = start("join Eve", "time 0", "tick 6020", "restart");
        assertEquals(4, timer(server.getPlayer("Eve")));
    }

    @Test
    void loggingOutClearsTheRaidSoAForcedStartWorksAgain() throws IOException {
        // leave posts the logout event before dropping the player; the rejoined Fay is a new
        // player whose only title is the second start's, and the 24 mobs are the first raid's 12
        // plus the second raid's 12.
        MinecraftServer server = start("join Fay", "/mobraids start Fay", "leave Fay", "join Fay", "/mobraids start Fay");
        assertEquals(List.of("raid.start.message"), titles(server.getPlayer("Fay")));
        assertEquals(24, mobs(server).size());
    }

    @Test
    void configFilesSetTheMobsAndTheHudNotice() throws IOException {
        // count 3 with two presets limits every mob to the listed ids, and the client file turns
        // the HUD text off, so the day drop by 6020 sends no HudText.
        write("mobraids-common.toml", "count = 3\nmobPresets = [[\"minecraft:husk\"], [\"minecraft:husk\", \"minecraft:creeper\"]]\n");
        write("mobraids-client.toml", "[\"HUD Settings\"]\nenableHudText = false\n");
        MinecraftServer server = start("join Gus", "/mobraids start Gus", "time 0", "tick 6020");
        assertEquals(3, mobs(server).size());
        assertTrue(mobs(server).stream().allMatch(mob -> List.of("minecraft:husk", "minecraft:creeper").contains(mob.m_5446_().getString())));
        assertEquals(List.of(), hudDays(server.getPlayer("Gus")));

        // Rewriting the file drops count = 3 too, and an empty preset list leaves the defaults, so
        // the new server spawns 12.
        write("mobraids-common.toml", "mobPresets = []\n");
        server = start("join Hub", "/mobraids start Hub");
        assertEquals(12, mobs(server).size());
    }

    @Test
    void canStartNeedsSurvivalSkyAnAllowedDimensionAndNight() throws IOException {
        // Hal is the control, in survival in the overworld at the surface; Ivy and Jon differ from
        // him only in game mode, Kim only in dimension, and Lou only in being moved down to y 60,
        // which the test expects to cut him off from the sky.
        MinecraftServer server = start("join Hal", "join Ivy creative", "join Jon spectator", "join Kim minecraft:the_nether", "join Lou");
        server.getPlayer("Lou").m_6034_(0.5, 60, 0.5);
        MRRequest request = new MRRequest();
        ServerPlayer player = server.getPlayer("Hal");
        // 13000 and 23000 are both inside the night window, and 37000 is 13000 of the next day;
        // 12999, 23001 and 0 all fall outside it.
        for (long time : new long[] {13000, 23000, 37000}) {
            run(server, "time " + time);
            assertTrue(request.canStart(player), "at " + time);
        }
        for (long time : new long[] {12999, 23001, 0}) {
            run(server, "time " + time);
            assertFalse(request.canStart(player), "at " + time);
        }
        run(server, "time 18000");
        for (String name : List.of("Ivy", "Jon", "Kim", "Lou")) assertFalse(request.canStart(server.getPlayer(name)), name);

        // nightOnly false and an empty dimension list lift both checks, so a player in the nether
        // can start.
        write("mobraids-common.toml", "nightOnly = false\nallowedDimensions = []\n");
        server = start("join Max minecraft:the_nether");
        assertTrue(request.canStart(server.getPlayer("Max")));
    }

    @Test
    void startCommandErrorPaths() throws IOException {
        // Ned's second start reports that a raid is running and returns 0, the console start with
        // no target returns 0, and Oli, without op, cannot use the start node, so the dispatcher
        // fails; the lines up to the first result: 1 are skipped.
        start("join Ned", "join Oli", "/mobraids start Ned", "/mobraids start Ned", "/mobraids start", "Oli /mobraids start Ned");
        assertEquals(List.of("console <- failure: Ned already has a raid running", "result: 0", "result: 0", "error: Unknown or incomplete command"),
                output.toString(StandardCharsets.UTF_8).lines().dropWhile(line -> !line.equals("result: 1")).skip(1).toList());
    }

    @Test
    void configValuesThatFailTheirChecksFallBackToDefaults() throws IOException {
        // A count of 65 and ids without a namespace fail the config checks.
        write("mobraids-common.toml", "count = 65\nallowedDimensions = [\"overworld\"]\nmobPresets = [[\"zombie\"]]\n");
        start();
        assertEquals(12, MRCommon.getCount());
        assertEquals(List.of("minecraft:overworld"), MRCommon.getDimensions());
        assertEquals(List.of(List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:spider")), MRCommon.getPresets());
    }

    @Test
    void savedEntryWithoutTimerLoadsWithTheDefault() {
        // Builds the saved form by hand: one PlayerRaids entry holding only the id and no timer
        // key, which must load with a timer of 0.
        CompoundTag entry = new CompoundTag();
        UUID uuid = UUID.randomUUID();
        entry.m_128362_("UUID", uuid);
        ListTag list = new ListTag();
        list.add(entry);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("PlayerRaids", list);
        assertEquals(0, MRSavedData.load(tag).getPlayerRaids().get(uuid).getTimer());
    }
}
