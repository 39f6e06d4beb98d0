// Stand-in for Minecraft's ServerPlayer: a player with a game mode, a permission level and a connection.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    public final ServerGamePacketListenerImpl f_8906_;
    private final String gameMode;
    private int permissionLevel;

    /**
     * The id is made from the name, as on an offline-mode server.
     */
    public ServerPlayer(String name, ServerLevel level, String gameMode) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name, level);
        this.gameMode = gameMode;
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel m_284548_() {
        return m_9236_();
    }

    public boolean m_7500_() {
        return gameMode.equals("creative");
    }

    public boolean m_5833_() {
        return gameMode.equals("spectator");
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public void m_213846_(Component message) {
        f_8906_.receive(message);
    }
}
