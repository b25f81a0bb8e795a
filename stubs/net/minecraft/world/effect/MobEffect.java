// Stand-in of the host's MobEffect (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.effect;

/** A status effect kind. */
public class MobEffect {
    private final String descriptionId;

    public MobEffect(String name) {
        this.descriptionId = "effect.minecraft." + name;
    }

    /** getDescriptionId */
    public String m_19481_() {
        return descriptionId;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
