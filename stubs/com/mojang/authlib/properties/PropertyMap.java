// Stand-in of the host's PropertyMap (Minecraft/Forge are not available here): written from the mod's calls only.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Properties by name; a name may hold several. */
public class PropertyMap {
    private final Map<String, List<Property>> properties = new LinkedHashMap<>();

    public boolean put(String key, Property value) {
        return properties.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
