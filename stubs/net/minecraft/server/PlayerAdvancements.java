// Stand-in of the host's PlayerAdvancements (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AdvancementEvent;

/** One player's progress on the server's advancements, kept in the world's advancements/<uuid>.json. */
public class PlayerAdvancements {
    private final ServerAdvancementManager manager;
    private final Path file;
    private ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    /** Reads back the criteria the player obtained in this world: {advancement id: [criterion, ...]}. */
    public PlayerAdvancements(ServerAdvancementManager manager, Path file, ServerPlayer player) {
        this.manager = manager;
        this.file = file;
        this.player = player;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    Advancement advancement = manager.m_136041_(new ResourceLocation(entry.getKey()));
                    for (JsonElement criterion : advancement == null ? new JsonArray() : entry.getValue().getAsJsonArray()) {
                        m_135996_(advancement).m_8196_(criterion.getAsString());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** save(): the obtained criteria of each advancement. */
    public void m_135991_() {
        JsonObject saved = new JsonObject();
        progress.forEach((advancement, p) -> {
            JsonArray obtained = new JsonArray();
            advancement.m_138325_().keySet().forEach(obtained::add);
            p.m_8219_().forEach(criterion -> obtained.remove(new JsonPrimitive(criterion)));
            saved.add(advancement.m_138327_().toString(), obtained);
        });
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                writer.write(saved.toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
