// Stand-in of the host's AdvancementProgress (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Which criteria of one advancement a player has obtained. */
public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> obtained = new LinkedHashSet<>();

    public AdvancementProgress(Set<String> criteria) {
        this.criteria = new LinkedHashSet<>(criteria);
    }

    /** isDone(): every criterion obtained. */
    public boolean m_8193_() {
        return !criteria.isEmpty() && obtained.containsAll(criteria);
    }

    /** getRemainingCriteria(). */
    public Iterable<String> m_8219_() {
        List<String> remaining = new ArrayList<>(criteria);
        remaining.removeAll(obtained);
        return remaining;
    }

    /** grantProgress(criterion): true when it was not obtained before. */
    public boolean m_8196_(String criterion) {
        return criteria.contains(criterion) && obtained.add(criterion);
    }
}
