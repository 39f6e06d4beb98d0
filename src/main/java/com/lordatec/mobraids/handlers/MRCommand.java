/*
 * Registers a "/raid start <player>" command that at once starts a raid for the named player
 * through the shared MRManager, skipping the game-rule, sky and night checks a natural raid must
 * pass.
 */
package com.lordatec.mobraids.handlers;

import com.lordatec.mobraids.raid.MRManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class MRCommand
{
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        dispatcher.register(
                Commands.m_82127_("raid")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("start")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(context -> {
                                            ServerPlayer player = EntityArgument.m_91474_(context, "player");
                                            MRManager.getInstance().forceRaid(player);
                                            // Returning 1 reports one success, even when forceRaid
                                            // only replied that a raid is already running.
                                            return 1;
                                        })
                                )
                        )
        );
    }
}
