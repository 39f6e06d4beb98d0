// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, which keeps and shows what is sent to it.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final List<Object> received = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public List<Object> getReceived() {
        return received;
    }

    /**
     * Kept here; Minecraft sends it to the client.
     */
    public void m_9829_(Packet packet) {
        receive(packet);
    }

    /**
     * Keeps a packet or chat message and prints it on the server's output.
     */
    public void receive(Object message) {
        received.add(message);
        player.m_284548_().getServer().out.println(player.m_5446_() + " <- " + message);
    }
}
