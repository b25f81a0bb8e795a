// Stand-in of the host's ParticleOptions (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.core.particles;

/** A particle to show, as sent to clients. */
public interface ParticleOptions {
}
