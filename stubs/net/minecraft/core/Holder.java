// Stand-in of the host's Holder (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;

/** A value plus the tags bound to it. */
public interface Holder<T> {
    /** value(). */
    T m_203334_();

    /** get(): Forge's name for value(). */
    default T get() {
        return m_203334_();
    }

    /** is(tag). */
    boolean m_203656_(TagKey<T> tag);

    /** direct(value): a holder with no tags. */
    static <T> Holder<T> m_205709_(T value) {
        return new Reference<>(value);
    }

    /** A holder whose tags are bound by the code that defines the value (Blocks, Biome). */
    class Reference<T> implements Holder<T> {
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(T value) {
            this.value = value;
        }

        public Reference<T> bindTag(TagKey<T> tag) {
            tags.add(tag);
            return this;
        }

        @Override
        public T m_203334_() {
            return value;
        }

        @Override
        public boolean m_203656_(TagKey<T> tag) {
            return tags.contains(tag);
        }
    }
}
