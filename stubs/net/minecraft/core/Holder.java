// Stand-in for the game's holder: a value and the tags it carries.
package net.minecraft.core;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Holder<T> {
    private final T value;
    private final Set<TagKey<T>> tags;

    @SafeVarargs
    public Holder(T value, TagKey<T>... tags) {
        this.value = value;
        this.tags = Set.of(tags);
    }

    public boolean m_203656_(TagKey<T> tag) {
        return tags.contains(tag);
    }

    public T m_203334_() {
        return value;
    }
}
