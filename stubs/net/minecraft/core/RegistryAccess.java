// Stand-in of the host's RegistryAccess (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    /** registryOrThrow(key). */
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        @SuppressWarnings("unchecked")
        ResourceKey<? extends Registry<E>> exact = (ResourceKey<? extends Registry<E>>) key;
        return BuiltInRegistries.byKey(exact);
    }
}
