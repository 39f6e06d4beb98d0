package com.lordatec.mobraids.handlers;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Registers the raid game rule during common setup; event.MRGameRules is the one on the mod bus.
 */
public class MRGameRules
{
    public static GameRules.Key<GameRules.BooleanValue> DO_RAIDS;

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event)
    {
        // Deferred with enqueueWork; DO_RAIDS stays null until this runs, and canStartRaid reads
        // it.
        event.enqueueWork(() ->
                DO_RAIDS = GameRules.m_46189_(
                        "doRaids",
                        GameRules.Category.MOBS,
                        GameRules.BooleanValue.m_46250_(true)
                )
        );
    }
}
