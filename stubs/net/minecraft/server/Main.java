// Stand-in for Minecraft's dedicated server: loads the mod as Forge does, then runs operator input one line at a time.
package net.minecraft.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordatec.mobraids.MobRaids;
import com.lordatec.mobraids.event.MREvents;
import com.lordatec.mobraids.event.MRGameRules;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    /**
     * Minecraft's Main parses command-line options and starts a full server; this one only loads
     * the mod from the config folder and feeds each standard-input line to run.
     */
    public static void main(String[] args) throws IOException {
        MinecraftServer server = load(Path.of("config"), System.out);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) run(server, line);
    }

    /**
     * Constructs the mod with its configs read from configDir, registers its event subscribers
     * on the bus each names, runs common setup, creates the levels and registers the commands.
     */
    public static MinecraftServer load(Path configDir, PrintStream out) throws IOException {
        try (Reader lang = new InputStreamReader(Main.class.getResourceAsStream("/assets/" + MobRaids.MOD_ID + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Component.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(lang, new TypeToken<Map<String, String>>() {}.getType()));
        }
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(configDir);
        new MobRaids(context);
        // Forge finds @Mod.EventBusSubscriber classes by scanning the mod; here only these two are
        // registered, each on the bus its annotation names.
        for (Class<?> subscriber : List.of(MREvents.class, MRGameRules.class)) {
            boolean modBus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBus ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        context.getModEventBus().post(setup);
        setup.runWork();
        // Only the overworld and the nether exist here; a vanilla server also has the end.
        MinecraftServer server = new MinecraftServer(out, "minecraft:overworld", "minecraft:the_nether");
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands()));
        return server;
    }

    public static void run(MinecraftServer server, String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> join(server, words);
                case "op" -> player(server, words[1]).setPermissionLevel(4);
                case "leave" -> {
                    ServerPlayer player = player(server, words[1]);
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                    player.m_284548_().m_6907_().remove(player);
                    server.getPlayers().remove(words[1]);
                }
                case "time" -> server.m_129785_().forEach(level -> level.setDayTime(Long.parseLong(words[1])));
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        server.addTick();
                        server.m_129785_().forEach(level -> level.setDayTime(level.m_46468_() + 1));
                        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
                        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
                    }
                }
                case "gamerule" -> {
                    if (!server.getGameRules().setBoolean(words[1], Boolean.parseBoolean(words[2]))) server.out.println("no boolean game rule " + words[1]);
                }
                case "kill" -> {
                    int killed = 0;
                    for (ServerLevel level : server.m_129785_()) {
                        level.getEntities().forEach(Entity::remove);
                        killed += level.getEntities().size();
                        level.getEntities().clear();
                    }
                    server.out.println("killed " + killed + " mobs");
                }
                case "restart" -> server.m_129785_().forEach(level -> level.m_8895_().saveAndUnload());
                default -> {
                    if (words[0].startsWith("/")) {
                        command(server, new CommandSourceStack(server, null, 4), line.trim().substring(1));
                    } else if (words.length > 1 && words[1].startsWith("/")) {
                        ServerPlayer player = player(server, words[0]);
                        command(server, new CommandSourceStack(server, player, player.getPermissionLevel()), line.substring(line.indexOf('/') + 1));
                    } else {
                        server.out.println("unknown input: " + line);
                    }
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            server.out.println("bad input: " + line + " (" + e.getMessage() + ")");
        }
    }

    private static void join(MinecraftServer server, String[] words) {
        String dimension = "minecraft:overworld";
        String gameMode = "survival";
        for (int i = 2; i < words.length; i++) {
            if (words[i].contains(":")) dimension = words[i];
            else gameMode = words[i];
        }
        ServerLevel level = server.getLevel(dimension);
        if (level == null) throw new IllegalArgumentException("no level " + dimension);
        if (server.getPlayer(words[1]) != null) throw new IllegalArgumentException(words[1] + " is online already");
        if (!List.of("survival", "creative", "spectator").contains(gameMode)) throw new IllegalArgumentException("no game mode " + gameMode);
        ServerPlayer player = new ServerPlayer(words[1], level, gameMode);
        player.m_6034_(0.5, ServerLevel.SURFACE, 0.5);
        level.m_6907_().add(player);
        server.getPlayers().put(words[1], player);
        server.out.println(words[1] + " joined " + dimension + " in " + gameMode);
    }

    private static ServerPlayer player(MinecraftServer server, String name) {
        ServerPlayer player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private static void command(MinecraftServer server, CommandSourceStack source, String command) {
        try {
            server.out.println("result: " + server.getCommands().execute(command, source));
        } catch (CommandSyntaxException e) {
            server.out.println("error: " + e.getMessage());
        }
    }
}
