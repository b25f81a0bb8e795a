// Stand-in of the host's SimpleParticleType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.core.particles;

/** A particle type with no options, named by its id. */
public class SimpleParticleType implements ParticleOptions {
    private final String id;

    SimpleParticleType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
