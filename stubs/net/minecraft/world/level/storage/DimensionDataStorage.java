// Stand-in of the host's DimensionDataStorage (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

/** The named SavedData of one level, each kept in <dataFolder>/<name>.dat as {data: ...}. */
public class DimensionDataStorage {
    private final File dataFolder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    /** computeIfAbsent(load, create, name): the cached data, else the one on disk loaded, else a new one. */
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        @SuppressWarnings("unchecked")
        T data = (T) cache.get(name);
        if (data == null) {
            File file = file(name);
            if (file.exists()) {
                try {
                    data = load.apply(NbtIo.m_128937_(file).m_128469_("data"));
                } catch (IOException e) {
                    throw new UncheckedIOException("Could not read saved data " + file, e);
                }
            } else {
                data = create.get();
            }
            cache.put(name, data);
        }
        return data;
    }

    /** save(): writes every dirty entry to its file and marks it clean. */
    public void m_78151_() {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            SavedData data = entry.getValue();
            if (data.m_77764_()) {
                CompoundTag root = new CompoundTag();
                root.m_128365_("data", data.m_7176_(new CompoundTag()));
                File file = file(entry.getKey());
                try {
                    file.getParentFile().mkdirs();
                    NbtIo.m_128944_(root, file);
                } catch (IOException e) {
                    throw new UncheckedIOException("Could not save data " + file, e);
                }
                data.m_77760_(false);
            }
        }
    }

    private File file(String name) {
        return new File(dataFolder, name + ".dat");
    }
}
