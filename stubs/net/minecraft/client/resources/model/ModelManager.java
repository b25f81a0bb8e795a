// Stand-in of the host's ModelManager (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.resources.model;

/** The baked block/item models and atlases; the stand-in loads none, so it holds nothing. */
public class ModelManager {
}
