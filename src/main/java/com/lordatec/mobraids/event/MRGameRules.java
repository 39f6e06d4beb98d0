/*
 * Registers the doRaids boolean game rule, default true, in the MOBS category during common setup.
 */
package com.lordatec.mobraids.event;

import com.lordatec.mobraids.MobRaids;

import net.minecraft.world.level.GameRules;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = MobRaids.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class MRGameRules {

    /**
     * This stays null until the queued setup work runs, and MRRequest.canStart skips the rule
     * check while it is null.
     */
    public static GameRules.Key<GameRules.BooleanValue> DO_RAIDS;

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the registration out of the parallel setup phase onto the main
        // thread.
        event.enqueueWork(() -> DO_RAIDS = GameRules.m_46189_("doRaids", GameRules.Category.MOBS, GameRules.BooleanValue.m_46250_(true)));
    }
}
