// Stand-in of the host's DamageSources (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/** The damage sources of one level (Level.m_269111_()). */
public class DamageSources {
    private final DamageSource fall = source(DamageTypes.f_268671_, "fall", null);
    private final DamageSource outOfWorld = source(DamageTypes.f_268724_, "outOfWorld", null);
    private final DamageSource lightningBolt = source(DamageTypes.f_268450_, "lightningBolt", null);

    private static DamageSource source(ResourceKey<DamageType> key, String msgId, Entity causing) {
        return new DamageSource(key, new DamageType(msgId, 0.1F), causing);
    }

    /** fall */
    public DamageSource m_268989_() {
        return fall;
    }

    /** fellOutOfWorld */
    public DamageSource m_287172_() {
        return outOfWorld;
    }

    /** lightningBolt */
    public DamageSource m_269548_() {
        return lightningBolt;
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return source(DamageTypes.f_268464_, "mob", mob);
    }

    /** playerAttack */
    public DamageSource m_269075_(Player player) {
        return source(DamageTypes.f_268566_, "player", player);
    }
}
