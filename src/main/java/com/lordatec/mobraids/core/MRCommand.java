/*
 * Registers the Brigadier command "raid start <player>", gated by m_6761_(2) on the source. It
 * passes the resolved player to MRManager.forceRaid, so the cooldown and the canStartRaid checks
 * are skipped.
 */
package com.lordatec.mobraids.core;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class MRCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("raid")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("start")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(context -> {
                                    ServerPlayer player = EntityArgument.m_91474_(context, "player");
                                    MRManager.getInstance().forceRaid(player);
                                    // Returns 1 even when the player already has a raid and
                                    // forceRaid only sends a message.
                                    return 1;
                                })
                        )
                )
        );
    }
}
