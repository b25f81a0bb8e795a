/*
 * Sets up the mod when it loads. It hands six registries (sounds, blocks, items, entities, tabs
 * and menus) to the mod event bus, puts three listener objects on the Forge game bus, and
 * registers two network set-ups. Everything runs once, inside the constructor.
 */
package mod.lixyy.thechaos;

import mod.lixyy.thechaos.command.OpenGuiCommand;
import mod.lixyy.thechaos.init.ThechaosModBlocks;
import mod.lixyy.thechaos.init.ThechaosModEntities;
import mod.lixyy.thechaos.init.ThechaosModItems;
import mod.lixyy.thechaos.init.ThechaosModMenus;
import mod.lixyy.thechaos.init.ThechaosModSounds;
import mod.lixyy.thechaos.init.ThechaosModTabs;
import mod.lixyy.thechaos.network.NetworkHandler;
import mod.lixyy.thechaos.network.VoiceNetworking;
import mod.lixyy.thechaos.server.FallEvents;
import mod.lixyy.thechaos.server.ServerEvents;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("thechaos")
public class ThechaosMod {
	public ThechaosMod() {
		// The mod bus is taken once and shared by all six registry calls below.
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ThechaosModSounds.REGISTRY.register(bus);
		ThechaosModBlocks.REGISTRY.register(bus);
		ThechaosModItems.REGISTRY.register(bus);
		ThechaosModEntities.REGISTRY.register(bus);
		ThechaosModTabs.REGISTRY.register(bus);
		ThechaosModMenus.REGISTRY.register(bus);
		// These three objects go on MinecraftForge.EVENT_BUS, not on the mod bus, so their
		// handlers receive game events rather than loading events.
		MinecraftForge.EVENT_BUS.register(new ServerEvents());
		MinecraftForge.EVENT_BUS.register(new FallEvents());
		MinecraftForge.EVENT_BUS.register(new OpenGuiCommand());
		// Both network set-ups run here in the constructor, alongside the registries.
		NetworkHandler.register();
		VoiceNetworking.register();
	}
}
