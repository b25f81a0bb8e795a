// Stand-in of the host's BuiltInRegistries (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final MappedRegistry<SoundEvent> f_256894_ = new MappedRegistry<>(Registries.f_256840_);
    public static final MappedRegistry<Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_);
    public static final MappedRegistry<Item> f_257033_ = new MappedRegistry<>(Registries.f_256913_);
    public static final MappedRegistry<EntityType<?>> f_256780_ = new MappedRegistry<>(Registries.f_256939_);
    public static final MappedRegistry<MenuType<?>> f_256818_ = new MappedRegistry<>(Registries.f_256798_);
    public static final MappedRegistry<CreativeModeTab> f_279662_ = new MappedRegistry<>(Registries.f_279569_);

    /** Every registry, in the order Forge fires their registration events. */
    public static final List<MappedRegistry<?>> ALL = List.of(f_256894_, f_256975_, f_257033_, f_256780_, f_256818_, f_279662_);

    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> byKey(net.minecraft.resources.ResourceKey<? extends Registry<T>> key) {
        // Only six registries are held here, so a key of any other registry, such as the dimension
        // key in Registries, throws, unlike the host's many built-in registries.
        for (MappedRegistry<?> registry : ALL) {
            if (registry.m_123023_() == key) {
                return (MappedRegistry<T>) registry;
            }
        }
        throw new IllegalStateException("Missing registry: " + key);
    }
}
