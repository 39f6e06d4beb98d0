// Stand-in for Minecraft's Component: translatable or literal text, shown through the language map that the host loads.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * The language map's text for the key with the arguments filled in; the key itself when the
     * map has no text for it.
     */
    public String getString() {
        if (args == null) return key;
        return String.format(LANGUAGE.getOrDefault(key, key), Arrays.stream(args).map(String::valueOf).toArray());
    }

    @Override
    public String toString() {
        return getString();
    }
}
