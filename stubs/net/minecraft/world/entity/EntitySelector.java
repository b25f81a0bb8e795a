// Stand-in of the host's EntitySelector (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public final class EntitySelector {
    /** ENTITY_STILL_ALIVE */
    public static final Predicate<Entity> f_20402_ = Entity::m_6084_;

    private EntitySelector() {
    }
}
