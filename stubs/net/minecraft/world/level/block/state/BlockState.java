// Stand-in of the host's BlockState (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block plus its property values; each combination exists once (made through Block.stateWith). */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /** getBlock(). */
    public Block m_60734_() {
        return block;
    }

    /** is(block). */
    public boolean m_60713_(Block other) {
        return block == other;
    }

    /** is(tag). */
    public boolean m_204336_(TagKey<Block> tag) {
        return block.m_204297_().m_203656_(tag);
    }

    /** isAir(). */
    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    /** getDestroySpeed(level, pos): the block's destroy time, -1 when unbreakable. */
    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.properties.destroyTime;
    }

    /** getCollisionShape(level, pos). */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.m_5909_(this, level, pos, CollisionContext.m_82749_());
    }

    /** The light this state gives off, 0 to 15. */
    public int getLightEmission() {
        return block.properties.lightEmission.applyAsInt(this);
    }

    /** hasProperty(property). */
    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    /** getValue(property). */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) value;
    }

    /** setValue(property, value): the state of the same block with that value. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return block.stateWith(changed);
    }

    @Override
    public String toString() {
        return values.isEmpty() ? block.toString() : block + values.toString();
    }
}
