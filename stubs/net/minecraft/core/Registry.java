// Stand-in for the game's registry: objects under their names.
package net.minecraft.core;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /**
     * Duplicate names pass here; the game's registry throws on them.
     */
    public <V extends T> V register(ResourceLocation name, V value) {
        keys.put(value, name);
        return value;
    }

    public ResourceLocation m_7981_(T value) {
        return keys.get(value);
    }

    public Collection<ResourceLocation> keySet() {
        return keys.values();
    }
}
