// Stand-in of the host's IEventBus (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an instance its instance methods. */
    void register(Object target);

    /** Runs every listener whose parameter type accepts the event; true when it ends cancelled. */
    boolean post(Event event);
}
