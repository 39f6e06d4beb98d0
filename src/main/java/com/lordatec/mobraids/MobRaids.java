/*
 * Mod entry point that registers the common and client config specs as files under a shared
 * mobraids folder. It then subscribes itself to the Forge event bus so the command tree is added
 * each time commands are registered.
 */
package com.lordatec.mobraids;

import com.lordatec.mobraids.command.MRCommand;
import com.lordatec.mobraids.config.MRClient;
import com.lordatec.mobraids.config.MRCommon;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(MobRaids.MOD_ID)
public class MobRaids {
    public static final String MOD_ID = "mobraids";

    public MobRaids(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.COMMON, MRCommon.COMMON_SPEC, "mobraids/mobraids-common.toml");
        // This is registered as a COMMON config, so its values can be read on the server, where
        // MREvents reads them before sending HUD text.
        context.registerConfig(ModConfig.Type.COMMON, MRClient.CLIENT_SPEC, "mobraids/mobraids-client.toml");
        // This registration is needed because onRegisterCommands is an instance method; without
        // it, the mobraids command would never be added.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        MRCommand.register(event.getDispatcher());
    }
}
