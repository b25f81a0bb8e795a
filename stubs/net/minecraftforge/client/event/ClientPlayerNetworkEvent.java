// Stand-in of the host's ClientPlayerNetworkEvent (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /** The client's player leaves its world (the connection to the server closes). */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
