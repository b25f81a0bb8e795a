// Stand-in of the host's Registry (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    /** key(): the key of this registry. */
    ResourceKey<? extends Registry<T>> m_123023_();

    /** getKey(value): its id, or null when it is not registered. */
    ResourceLocation m_7981_(T value);

    /** get(id): the value, or null. */
    T m_7745_(ResourceLocation id);

    /** wrapAsHolder(value). */
    Holder<T> m_263177_(T value);
}
