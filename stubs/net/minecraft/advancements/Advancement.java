// Stand-in of the host's Advancement (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.advancements;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** An advancement as loaded from data/<ns>/advancements/<path>.json; done when every criterion is. */
public class Advancement {
    private final ResourceLocation id;
    private final Map<String, Criterion> criteria;
    private final String title;
    private final boolean announce;

    public Advancement(ResourceLocation id, Map<String, Criterion> criteria, String title, boolean announce) {
        this.id = id;
        this.criteria = Collections.unmodifiableMap(new LinkedHashMap<>(criteria));
        this.title = title;
        this.announce = announce;
    }

    /**
     * Reads the json's "criteria" (each with "trigger" and optional "conditions") and its "display":
     * the title, and whether earning it is announced in chat (announce_to_chat, true by default).
     */
    public static Advancement fromJson(ResourceLocation id, JsonObject json) {
        Map<String, Criterion> criteria = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("criteria").entrySet()) {
            JsonObject criterion = entry.getValue().getAsJsonObject();
            JsonObject conditions = criterion.has("conditions") ? criterion.getAsJsonObject("conditions") : new JsonObject();
            criteria.put(entry.getKey(), new Criterion(new ResourceLocation(criterion.get("trigger").getAsString()), conditions));
        }
        String title = id.toString();
        boolean announce = false;
        if (json.has("display")) {
            JsonObject display = json.getAsJsonObject("display");
            announce = !display.has("announce_to_chat") || display.get("announce_to_chat").getAsBoolean();
            JsonElement t = display.get("title");
            if (t != null && t.isJsonPrimitive()) {
                title = t.getAsString();
            } else if (t != null && t.getAsJsonObject().has("text")) {
                title = t.getAsJsonObject().get("text").getAsString();
            } else if (t != null && t.getAsJsonObject().has("translate")) {
                title = t.getAsJsonObject().get("translate").getAsString();
            }
        }
        return new Advancement(id, criteria, title, announce);
    }

    /** getId(). */
    public ResourceLocation m_138327_() {
        return id;
    }

    /** getCriteria(). */
    public Map<String, Criterion> m_138325_() {
        return criteria;
    }

    public String getTitle() {
        return title;
    }

    public boolean announces() {
        return announce;
    }

    @Override
    public String toString() {
        return "Advancement{" + id + "}";
    }
}
