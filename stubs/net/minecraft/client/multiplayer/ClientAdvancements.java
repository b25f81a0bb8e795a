// Stand-in of the host's ClientAdvancements (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

/** The local player's advancement progress as the server sent it. */
public class ClientAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new LinkedHashMap<>();

    /** The server's progress of one advancement for this player. */
    public void update(Advancement advancement, AdvancementProgress advancementProgress) {
        progress.put(advancement, advancementProgress);
    }
}
