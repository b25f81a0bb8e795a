package mod.lixyy.thechaos.server;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class BootWorldData extends SavedData {

    private boolean introShown = false;

    /** Accès à la donnée depuis n’importe où */
    public static BootWorldData get(ServerLevel level) {
        // Reached through level.m_7654_().m_129783_(), so every level of the same server gives the
        // same stored data, saved as "thechaos_boot_data".
        return level.m_7654_().m_129783_()
                .m_8895_()
                .m_164861_(
                        BootWorldData::load,        // loader NBT
                        BootWorldData::new,         // factory si inexistant
                        "thechaos_boot_data"        // nom du fichier
                );
    }

    public boolean isIntroShown() {
        return introShown;
    }

    public void setIntroShown(boolean value) {
        this.introShown = value;
        m_77762_(); // indique qu'il faut sauvegarder dans le .dat
    }

    /** Nécessaire pour charger depuis le fichier */
    public static BootWorldData load(CompoundTag tag) {
        BootWorldData data = new BootWorldData();
        // The key must match the one written in m_7176_.
        data.introShown = tag.m_128471_("introShown");
        return data;
    }

    /** Nécessaire pour sauvegarder */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("introShown", introShown);
        return tag;
    }
}
