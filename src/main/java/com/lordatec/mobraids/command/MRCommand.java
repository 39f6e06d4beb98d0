/*
 * Builds the mobraids start command, which forces a raid through RCManager with a fresh MRRequest.
 * The raid is started either for a named player or for the command source's own player. When the
 * start is refused, the source gets a translated message naming the player.
 */
package com.lordatec.mobraids.command;

import com.lordatec.mobraids.raid.MRRequest;
import com.lordatec.raidcore.raid.RCManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class MRCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate sits on the root literal, so it gates both forms of start.
        dispatcher.register(Commands.m_82127_("mobraids")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("start")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(context -> {
                                    ServerPlayer player = EntityArgument.m_91474_(context, "player");
                                    // Unlike the timed path in MREvents, canStart is not called
                                    // here before startRaid. A false result is reported to the
                                    // source and returned as 0, the Brigadier failure count.
                                    if (!RCManager.getInstance().startRaid(player, new MRRequest())) {
                                        context.getSource().m_81352_(Component.m_237110_("raid.force.none", player.m_5446_()));
                                        return 0;
                                    }
                                    return 1;
                                })
                        )
                        .executes(context -> {
                            // The argument-less form needs the source to be a player entity. Any
                            // other source, such as the console, gets 0 back with no message.
                            Entity entity = context.getSource().m_81373_();
                            if (entity instanceof ServerPlayer player) {
                                if (!RCManager.getInstance().startRaid(player, new MRRequest())) {
                                    context.getSource().m_81352_(Component.m_237110_("raid.force.none", player.m_5446_()));
                                    return 0;
                                }
                                return 1;
                            }
                            return 0;
                        })
                )
        );
    }
}
