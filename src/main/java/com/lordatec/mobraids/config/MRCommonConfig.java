/*
 * Declares the mod's common settings with Forge's config builder and exposes them through static
 * getters. A static initializer builds the spec and the CommonConfig holder in one pass.
 * register() hands the spec to the mod loading context. Every getter reads the live value on each
 * call, so callers see edits to the loaded config, and list getters return copies that callers may
 * change.
 */
package com.lordatec.mobraids.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.commons.lang3.tuple.Pair;

public class MRCommonConfig
{
    public static final ForgeConfigSpec COMMON_SPEC;
    public static final CommonConfig COMMON;

    static
    {
        // configure runs the CommonConfig constructor against a fresh builder and returns both the
        // holder and the finished spec, so the two fields always describe the same entries.
        final Pair<CommonConfig, ForgeConfigSpec> serverPair = new ForgeConfigSpec.Builder().configure(CommonConfig::new);
        COMMON_SPEC = serverPair.getRight();
        COMMON = serverPair.getLeft();
    }

    public static class CommonConfig
    {
        public final ForgeConfigSpec.IntValue interval;
        public final ForgeConfigSpec.IntValue radius;
        public final ForgeConfigSpec.IntValue count;
        public final ForgeConfigSpec.BooleanValue nightOnly;
        public final ForgeConfigSpec.ConfigValue<List<? extends List<? extends String>>> mobPresets;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> allowedDimensions;

        CommonConfig(ForgeConfigSpec.Builder builder)
        {
            // Each defineInRange here sets a minimum of 1, so radius * 2 and the count used as a
            // divisor by the raid manager are never zero.
            interval = builder
                    .comment("Interval between raids in days (Default: 10)")
                    .defineInRange("interval", 10, 1, 100);

            radius = builder
                    .comment("Mob spawn radius (Default: 32)")
                    .defineInRange("radius", 32, 1, 128);

            count = builder
                    .comment("Number of mobs per raid (Default: 12)")
                    .defineInRange("count", 12, 1, 64);

            nightOnly = builder
                    .comment("Night-only raids (Default: true)")
                    .define("nightOnly", true);

            // Each preset must be a list whose every entry contains a colon; an empty inner list
            // also passes, because allMatch on an empty stream is true.
            mobPresets = builder
                    .comment("List of mob presets for raids")
                    .defineList("mobPresets",
                            Arrays.asList(
                                    Arrays.asList("minecraft:zombie", "minecraft:skeleton", "minecraft:spider")
                            ),
                            obj -> obj instanceof List && ((List<?>) obj).stream()
                                    .allMatch(e -> e instanceof String && ((String) e).contains(":")));

            // Entries are only checked for a colon, not for whether such a dimension exists.
            allowedDimensions = builder
                    .comment("Allowed dimensions list (Leave empty to allow all dimensions)")
                    .defineList("allowedDimensions",
                            Arrays.asList("minecraft:overworld"),
                            obj -> obj instanceof String && ((String) obj).contains(":"));
        }
    }

    public static void register()
    {
        // Until the spec is registered and its file loaded, the getters below cannot return
        // values, because Forge rejects get on an unloaded spec.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON_SPEC);
    }

    public static int getInterval()
    {
        return COMMON.interval.get();
    }

    public static int getRadius()
    {
        return COMMON.radius.get();
    }

    public static int getCount()
    {
        return COMMON.count.get();
    }

    public static boolean getNightOnly()
    {
        return COMMON.nightOnly.get();
    }

    public static List<List<String>> getPresets()
    {
        return COMMON.mobPresets.get().stream()
                .<List<String>>map(list -> new ArrayList<>(list)) // Создаем изменяемые копии
                .collect(Collectors.toList());
    }

    public static List<String> getRandomPreset()
    {
        List<List<String>> presets = getPresets();
        // With no presets this returns a single zombie preset. Otherwise it makes a uniform pick:
        // with three presets, nextInt(3) yields index 0, 1 or 2, and the chosen list is copied
        // again.
        if (presets.isEmpty()) {
            return Arrays.asList("minecraft:zombie"); // Fallback пресет
        }
        Random random = new Random();
        return new ArrayList<>(presets.get(random.nextInt(presets.size())));
    }

    public static List<String> getAllowedDimensions()
    {
        // Returns a copy, so callers cannot alter the stored list; an empty result is read by the
        // tick handler as allowing every dimension.
        return new ArrayList<>(COMMON.allowedDimensions.get());
    }
}
