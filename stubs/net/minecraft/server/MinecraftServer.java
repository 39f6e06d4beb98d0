// Stand-in for Minecraft's MinecraftServer: the tick count, the levels, the online players, the game rules and the command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;

public class MinecraftServer {
    public final PrintStream out;
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private int tickCount;

    public MinecraftServer(PrintStream out, String... dimensions) {
        this.out = out;
        for (String dimension : dimensions) levels.put(dimension, new ServerLevel(this, dimension));
    }

    /**
     * The tick count moves only when addTick is called, not once per tick on its own as on
     * Minecraft's server.
     */
    public int m_129921_() {
        return tickCount;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    public ServerLevel getLevel(String dimension) {
        return levels.get(dimension);
    }

    public Map<String, ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayer(String name) {
        return players.get(name);
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public CommandDispatcher<CommandSourceStack> getCommands() {
        return dispatcher;
    }

    public void addTick() {
        tickCount++;
    }
}
