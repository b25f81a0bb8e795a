// Stand-in of the host's ServerAdvancementManager (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** The server's advancements by id (the loader adds those found in data/). */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

    public void add(Advancement advancement) {
        advancements.put(advancement.m_138327_(), advancement);
    }

    /** getAdvancement(id): null when there is none. */
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }

    /** getAllAdvancements(). */
    public Collection<Advancement> m_136028_() {
        return Collections.unmodifiableCollection(advancements.values());
    }
}
