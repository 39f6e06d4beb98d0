// Stand-in for Minecraft's ClientboundBossEventPacket: a boss bar shown to or removed from a player.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundBossEventPacket(Component name, boolean shown) implements Packet {
}
