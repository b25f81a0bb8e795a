// Stand-in of the host's Block (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private final Holder.Reference<Block> holder = new Holder.Reference<>(this);
    private final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Declares a state property and its default value (subclasses call this in their constructor). */
    protected <T extends Comparable<T>> void addStateProperty(Property<T> property, T defaultValue) {
        defaults.put(property, defaultValue);
    }

    /** defaultBlockState(). */
    public BlockState m_49966_() {
        return stateWith(defaults);
    }

    /** The one state object of this block for these property values. */
    public BlockState stateWith(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(this, v));
    }

    /** builtInRegistryHolder(): carries the block's tags. */
    public Holder.Reference<Block> m_204297_() {
        return holder;
    }

    /** asItem(): the item registered under the block's id. */
    @Override
    public Item m_5456_() {
        Item item = ForgeRegistries.ITEMS.getValue(id());
        if (item == null) {
            throw new IllegalStateException("No item registered for block " + id());
        }
        return item;
    }

    /** getDescriptionId(): "block.<namespace>.<path>". */
    public String m_7705_() {
        ResourceLocation id = id();
        return "block." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    private ResourceLocation id() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        if (id == null) {
            throw new IllegalStateException("Block is not registered: " + getClass().getName());
        }
        return id;
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id != null ? id : getClass().getSimpleName()) + "}";
    }
}
