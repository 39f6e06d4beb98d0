/*
 * Declares the mod's common Forge config and static getters over it. The static block builds the
 * spec and a CommonConfig together through Builder.configure, which hands the builder to the
 * CommonConfig constructor. register then passes the spec to Forge as a COMMON config. MRManager
 * and MREvents read settings through the getters.
 */
package com.lordatec.mobraids.core.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.commons.lang3.tuple.Pair;

public class MRCommonConfig {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final CommonConfig COMMON;

    static {
        Pair<CommonConfig, ForgeConfigSpec> serverPair =
                new ForgeConfigSpec.Builder().configure(CommonConfig::new);
        // configure returns the built object on the left of the pair and the spec on the right.
        COMMON_SPEC = serverPair.getRight();
        COMMON = serverPair.getLeft();
    }

    public static class CommonConfig {
        public final ForgeConfigSpec.IntValue interval;
        public final ForgeConfigSpec.IntValue radius;
        public final ForgeConfigSpec.IntValue count;
        public final ForgeConfigSpec.BooleanValue nightOnly;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> mobList;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> allowedDimensions;

        CommonConfig(ForgeConfigSpec.Builder builder) {
            // startRaid stores this in the player's timer, which must count down to 0 before
            // canStartRaid is consulted.
            interval = builder
                    .comment("Interval between raids in days", "Default: 10")
                    .defineInRange("interval", 10, 1, 100);

            // The minimum of 1 keeps radius * 2 positive for nextInt in findValidSpawn; at the
            // maximum of 128, offsets run from -128 to 127.
            radius = builder
                    .comment("Mob spawn radius", "Default: 32")
                    .defineInRange("radius", 32, 1, 128);

            // MRManager spawns twice this value per raid, so a raid has 2 to 128 mobs.
            count = builder
                    .comment("Number of mobs per raid", "Default: 12")
                    .defineInRange("count", 12, 1, 64);

            nightOnly = builder
                    .comment("Night-only raids", "Default: true")
                    .define("nightOnly", true);

            // Each entry must be a string containing a colon; MRManager picks one at random for
            // every mob it spawns.
            mobList = builder
                    .comment("Allowed mobs list")
                    .defineList(
                            "mobList",
                            Arrays.asList(
                                    "minecraft:zombie",
                                    "minecraft:skeleton",
                                    "minecraft:spider"
                            ),
                            obj -> obj instanceof String && ((String) obj).contains(":")
                    );

            // Defaults to minecraft:overworld only; an empty list makes MREvents accept every
            // level.
            allowedDimensions = builder
                    .comment("Allowed dimensions list", "Leave empty to allow all dimensions")
                    .defineList(
                            "allowedDimensions",
                            Arrays.asList("minecraft:overworld"),
                            obj -> obj instanceof String && ((String) obj).contains(":")
                    );
        }
    }

    public static void register() {
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                COMMON_SPEC
        );
    }

    public static int getInterval() {
        return COMMON.interval.get();
    }

    public static int getRadius() {
        return COMMON.radius.get();
    }

    public static int getCount() {
        return COMMON.count.get();
    }

    public static boolean getNightOnly() {
        return COMMON.nightOnly.get();
    }

    public static List<String> getMobList() {
        // Returns a copy, so callers cannot change the config list; an empty list falls back to a
        // single zombie entry, as nextInt(0) rejects a zero bound.
        if (COMMON.mobList.get().isEmpty()) return List.of("minecraft:zombie");
        return new ArrayList<>(COMMON.mobList.get());
    }

    public static List<String> getAllowedDimensions() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(COMMON.allowedDimensions.get());
    }
}
