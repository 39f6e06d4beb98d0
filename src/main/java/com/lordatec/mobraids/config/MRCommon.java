/*
 * Defines the shared raid settings: the interval in days, the spawn radius, the mob count,
 * night-only, the mob presets and the allowed dimensions. Static getters read live config values,
 * so callers such as MRRequest and MREvents see edits on their next call. getPreset picks one
 * preset at random for each raid request.
 */
package com.lordatec.mobraids.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class MRCommon {
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final CommonConfig COMMON;

    public static class CommonConfig {
        public final ForgeConfigSpec.IntValue interval;
        public final ForgeConfigSpec.IntValue radius;
        public final ForgeConfigSpec.IntValue count;
        public final ForgeConfigSpec.BooleanValue nightOnly;
        public final ForgeConfigSpec.ConfigValue<List<? extends List<? extends String>>> mobPresets;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> allowedDimensions;

        CommonConfig(ForgeConfigSpec.Builder builder) {
            // MREvents counts this down once per in-game day. It also starts new players at half
            // this value.
            interval = builder
                    .comment("Interval between raids in days (Default: 10)")
                    .defineInRange("interval", 10, 1, 100);

            // Out-of-range values are corrected to the 4..128 bounds by the spec, rather than
            // passed on.
            radius = builder
                    .comment("Mob spawn radius (Default: 32)")
                    .defineInRange("radius", 32, 4, 128);

            count = builder
                    .comment("Number of mobs per raid (Default: 12)")
                    .defineInRange("count", 12, 1, 64);

            nightOnly = builder
                    .comment("Night-only raids (Default: true)")
                    .define("nightOnly", true);

            // Each entry must be a list whose every element is a string containing a colon, such
            // as "minecraft:zombie". An empty inner list passes this check.
            mobPresets = builder
                    .comment("List of mob presets for raids")
                    .defineList("mobPresets", List.of(
                            List.of("minecraft:zombie", "minecraft:skeleton", "minecraft:spider")
                    ), obj -> obj instanceof List<?> list && list.stream().allMatch(e -> e instanceof String s && s.contains(":")));

            // An empty list switches dimension filtering off in both MREvents.isDimensionAllowed
            // and MRRequest.canStart.
            allowedDimensions = builder
                    .comment("Allowed dimensions list (Leave empty to allow all dimensions)")
                    .defineList("allowedDimensions", List.of("minecraft:overworld"),
                            obj -> obj instanceof String str && str.contains(":"));
        }
    }

    static {
        final Pair<CommonConfig, ForgeConfigSpec> serverPair = new ForgeConfigSpec.Builder().configure(CommonConfig::new);
        COMMON_SPEC = serverPair.getRight();
        COMMON = serverPair.getLeft();
    }

    public static int getInterval() { return COMMON.interval.get(); }
    public static int getRadius() { return COMMON.radius.get(); }
    public static int getCount() { return COMMON.count.get(); }
    public static boolean getNightOnly() { return COMMON.nightOnly.get(); }
    /**
     * One generator is shared by every getPreset call.
     */
    private static final Random RANDOM = new Random();

    /**
     * Each inner list is copied into a new ArrayList, so callers get plain List<String> values
     * instead of the wildcard-typed config lists.
     */
    public static List<List<String>> getPresets() {
        List<? extends List<? extends String>> rawPresets = COMMON.mobPresets.get();
        List<List<String>> result = new ArrayList<>(rawPresets.size());
        for (List<? extends String> rawList : rawPresets) {
            result.add(new ArrayList<>(rawList));
        }
        return result;
    }

    public static List<String> getPreset() {
        var presets = getPresets();

        // An empty preset list falls back to a single zombie entry, as nextInt(0) rejects a zero bound.
        if (presets.isEmpty()) return List.of("minecraft:zombie");
        // Each preset has an equal chance; for example, with three presets nextInt(3) yields index
        // 0, 1 or 2.
        return presets.get(RANDOM.nextInt(presets.size()));
    }

    /**
     * The raw cast drops the wildcard type so callers can use List<String>.
     */
    public static List<String> getDimensions() { return (List) COMMON.allowedDimensions.get(); }
}
