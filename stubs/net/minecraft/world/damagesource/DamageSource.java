// Stand-in of the host's DamageSource (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

/** Why an entity is hurt: the damage type and the entity behind it. */
public class DamageSource {
    private final ResourceKey<DamageType> typeKey;
    private final DamageType type;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> typeKey, DamageType type, Entity causingEntity) {
        this.typeKey = typeKey;
        this.type = type;
        this.causingEntity = causingEntity;
    }

    /** is(key) */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return typeKey == key;
    }

    /** getEntity: who is responsible. */
    public Entity m_7639_() {
        return causingEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.f_268677_() + ")";
    }
}
