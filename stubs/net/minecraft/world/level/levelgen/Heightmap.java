// Stand-in for Minecraft's Heightmap: the kinds of surface height.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { WORLD_SURFACE }
}
