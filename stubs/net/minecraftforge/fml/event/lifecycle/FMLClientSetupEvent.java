// Stand-in of the host's FMLClientSetupEvent (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
