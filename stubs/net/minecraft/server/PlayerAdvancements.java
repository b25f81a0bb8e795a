// Stand-in of the host's PlayerAdvancements (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AdvancementEvent;

/** One player's progress on the server's advancements. */
public class PlayerAdvancements {
    private final ServerAdvancementManager manager;
    private ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerAdvancementManager manager, ServerPlayer player) {
        this.manager = manager;
        this.player = player;
    }

    /** setPlayer: a respawned player carries on its predecessor's progress. */
    public void m_135979_(ServerPlayer player) {
        this.player = player;
    }

    /** getOrStartProgress(advancement). */
    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.m_138325_().keySet()));
    }

    /**
     * award(advancement, criterion): true when the criterion was new. When that completes the
     * advancement it is announced in chat (if its display says so) and AdvancementEarnEvent is posted.
     */
    public boolean m_135988_(Advancement advancement, String criterion) {
        AdvancementProgress p = m_135996_(advancement);
        boolean wasDone = p.m_8193_();
        if (!p.m_8196_(criterion)) {
            return false;
        }
        if (!wasDone && p.m_8193_()) {
            if (advancement.announces()) {
                player.f_8924_.m_6846_().m_240416_(Component.m_237113_(
                        player.m_7755_().getString() + " has made the advancement [" + advancement.getTitle() + "]"), false);
            }
            MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player, advancement));
        }
        return true;
    }

    /** Awards every criterion with this trigger whose json conditions the test accepts. */
    public void trigger(ResourceLocation trigger, Predicate<JsonObject> conditionsMet) {
        for (Advancement advancement : manager.m_136028_()) {
            for (Map.Entry<String, Criterion> entry : advancement.m_138325_().entrySet()) {
                if (entry.getValue().trigger().equals(trigger) && conditionsMet.test(entry.getValue().conditions())) {
                    m_135988_(advancement, entry.getKey());
                }
            }
        }
    }
}
