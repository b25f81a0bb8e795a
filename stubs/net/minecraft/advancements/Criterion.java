// Stand-in of the host's Criterion (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.advancements;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** One criterion of an advancement: its trigger id and the trigger's conditions as written in the json. */
public record Criterion(ResourceLocation trigger, JsonObject conditions) {
}
