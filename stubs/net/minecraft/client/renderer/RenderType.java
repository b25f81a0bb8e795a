// Stand-in of the host's RenderType (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    private static RenderType named(String name) {
        return TYPES.computeIfAbsent(name, RenderType::new);
    }

    /** eyes: full-bright emissive texture */
    public static RenderType m_110488_(ResourceLocation texture) {
        return named("eyes[" + texture + "]");
    }

    /** gui: untextured coloured quads */
    public static RenderType m_285907_() {
        return named("gui");
    }

    /** lightning: untextured additive coloured quads */
    public static RenderType m_110502_() {
        return named("lightning");
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return named("entity_cutout_no_cull[" + texture + "]");
    }

    public static RenderType armorCutoutNoCull() {
        return named("armor_cutout_no_cull");
    }

    @Override
    public String toString() {
        return name;
    }
}
