// Stand-in of the host's AttributeInstance (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.entity.ai.attributes;

/** One entity's value of an attribute (its base value, kept within the attribute's range). */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    /** setBaseValue */
    public void m_22100_(double value) {
        this.baseValue = value;
    }

    /** getValue */
    public double m_22135_() {
        return attribute.m_6740_(baseValue);
    }
}
