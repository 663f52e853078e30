// Stand-in for the game's compound tag: numbers under string keys; a missing key reads as 0/false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Number> tags = new HashMap<>();

    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    public int m_128451_(String key) {
        return tags.getOrDefault(key, 0).intValue();
    }

    public double m_128459_(String key) {
        return tags.getOrDefault(key, 0).doubleValue();
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128347_(String key, double value) {
        tags.put(key, value);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }
}
