// Stand-in of the host's Property (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/** A block state property: a name and its possible values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Collection<T> getPossibleValues();

    @Override
    public String toString() {
        return name;
    }
}
