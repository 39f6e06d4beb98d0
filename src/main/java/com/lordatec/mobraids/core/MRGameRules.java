/*
 * Registers a boolean game rule named doRaids in the MOBS category, built from m_46250_(true),
 * during common setup. DO_RAIDS stays null until the work queued by enqueueWork runs.
 */
package com.lordatec.mobraids.core;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class MRGameRules {
    public static GameRules.Key<GameRules.BooleanValue> DO_RAIDS;

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            DO_RAIDS = GameRules.m_46189_(
                    "doRaids",
                    GameRules.Category.MOBS,
                    GameRules.BooleanValue.m_46250_(true)
            );
        });
    }
}
