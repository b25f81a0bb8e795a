// Stand-in of the host's DamageType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.damagesource;

/** A kind of damage: its message id and exhaustion. */
public record DamageType(String f_268677_, float f_268540_) {
}
