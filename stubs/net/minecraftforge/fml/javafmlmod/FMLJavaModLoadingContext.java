// Stand-in for Forge's FMLJavaModLoadingContext: the mod bus, and config files read from the config folder.
package net.minecraftforge.fml.javafmlmod;

import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final EventBus modEventBus = new EventBus();
    private final Path configDir;

    public FMLJavaModLoadingContext(Path configDir) {
        this.configDir = configDir;
    }

    public EventBus getModEventBus() {
        return modEventBus;
    }

    /**
     * Loads configDir/fileName into the spec when the file exists; otherwise every value keeps
     * its default.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        // Ignores type and loads at once; Forge picks the folder by type.
        Path file = configDir.resolve(fileName);
        try {
            spec.load(Files.exists(file) ? new TomlParser().parse(Files.readString(file)) : null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
