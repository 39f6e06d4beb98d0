/*
 * Holds the client HUD settings, which are built once in a static block. Static getters read the
 * live values: whether raid-cooldown text is shown and where it is placed.
 */
package com.lordatec.mobraids.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class MRClient {
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final ClientConfig CLIENT;

    static {
        // configure constructs ClientConfig against the builder and returns it paired with the
        // finished spec. Left is the value holder and right is the spec that MobRaids registers.
        final Pair<ClientConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(ClientConfig::new);
        CLIENT_SPEC = specPair.getRight();
        CLIENT = specPair.getLeft();
    }

    public static class ClientConfig {
        public final ForgeConfigSpec.BooleanValue enableHudText;
        public final ForgeConfigSpec.ConfigValue<String> hudTextPosition;

        ClientConfig(ForgeConfigSpec.Builder builder) {
            // push and pop put both keys inside one "HUD Settings" section of the toml file.
            builder.push("HUD Settings");
            this.enableHudText = builder
                    .comment("Enable or disable HUD text display for raid cooldown")
                    .define("enableHudText", true);

            // Any string is accepted here. MREvents passes the value as-is to
            // RCManager.sendHudText.
            this.hudTextPosition = builder
                    .comment("Position of the HUD text: 'top_left', 'top_center', or 'top_right'")
                    .define("hudTextPosition", "top_center");
            builder.pop();
        }
    }

    public static boolean isHudEnabled() {
        return CLIENT.enableHudText.get();
    }

    public static String getHudPosition() {
        return CLIENT.hudTextPosition.get();
    }
}
