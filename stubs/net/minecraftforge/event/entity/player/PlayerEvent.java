// Stand-in for Forge's PlayerEvent: the player logout event.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;

public class PlayerEvent {
    private final Entity entity;

    public PlayerEvent(Entity entity) {
        this.entity = entity;
    }

    /**
     * Returns a plain Entity, where Forge returns a Player.
     */
    public Entity getEntity() {
        return entity;
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Entity entity) {
            super(entity);
        }
    }
}
