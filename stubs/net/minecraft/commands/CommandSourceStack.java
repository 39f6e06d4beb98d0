// Stand-in for Minecraft's CommandSourceStack: who runs a command, with its permission level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * Minecraft colours a failure message red before sending it; this stub passes it on as it is.
     */
    public void m_81352_(Component message) {
        if (entity instanceof ServerPlayer player) player.m_213846_(message);
        else server.out.println("console <- failure: " + message);
    }

    public Entity m_81373_() {
        return entity;
    }
}
