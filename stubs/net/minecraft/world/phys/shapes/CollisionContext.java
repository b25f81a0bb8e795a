// Stand-in of the host's CollisionContext (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.world.phys.shapes;

/** Who a shape is asked for; the stand-in's shapes do not depend on it. */
public interface CollisionContext {
    /** empty(): the context of no entity. */
    static CollisionContext m_82749_() {
        return Empty.INSTANCE;
    }

    enum Empty implements CollisionContext {
        INSTANCE
    }
}
