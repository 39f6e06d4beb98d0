// Stand-in for Minecraft's ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        // A new viewer gets the packet even when the bar is hidden; Minecraft sends it only while
        // the bar is visible.
        if (players.add(player)) player.f_8906_.m_9829_(new ClientboundBossEventPacket(name, true));
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) player.f_8906_.m_9829_(new ClientboundBossEventPacket(name, false));
    }

    public void m_7706_() {
        List.copyOf(players).forEach(this::m_6539_);
    }
}
