// Stand-in for Minecraft's BossEvent: a boss bar's title, colour, style and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    /**
     * Only one colour and one overlay exist here, unlike Minecraft's several.
     */
    public enum BossBarColor { RED }

    public enum BossBarOverlay { NOTCHED_10 }

    protected final Component name;
    protected final BossBarColor color;
    protected final BossBarOverlay overlay;
    protected float progress = 1.0F;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }
}
