// Stand-in for Forge's ForgeRegistries: a few vanilla monster types; any other id gives null.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;

public class ForgeRegistries {
    /**
     * Only five monster types, unlike Forge's registry of every registered entity type.
     */
    private static final Map<String, EntityType<?>> MONSTERS = Stream.of("zombie", "skeleton", "spider", "creeper", "husk")
            .map(name -> new EntityType<>("minecraft:" + name, Monster::new))
            .collect(Collectors.toMap(EntityType::getId, Function.identity()));

    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = key -> MONSTERS.get(key.toString());
}
