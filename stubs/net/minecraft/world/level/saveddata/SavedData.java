// Stand-in of the host's SavedData (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/** World data kept by a DimensionDataStorage and written when the world saves. */
public abstract class SavedData {
    private boolean dirty;

    /** save(tag): writes this data into tag and returns it. */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty(): marks the data as changed since the last save. */
    public void m_77762_() {
        m_77760_(true);
    }

    /** setDirty(dirty). */
    public void m_77760_(boolean dirty) {
        this.dirty = dirty;
    }

    /** isDirty(). */
    public boolean m_77764_() {
        return dirty;
    }
}
