/*
 * Checks, after one shared game load, that the mod's content, client hooks, event handlers and
 * network channels are each registered once and in the expected place. load() runs first, and
 * every test only reads what that load left: registry key counts through ours(), the client
 * registration lists, the targets of the Forge and mod event buses, and channel names that must
 * already be taken.
 */
package mod.lixyy.thechaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import mod.lixyy.thechaos.client.KeyBindings;
import mod.lixyy.thechaos.command.OpenGuiCommand;
import mod.lixyy.thechaos.init.ThechaosModEntities;
import mod.lixyy.thechaos.init.ThechaosModEntityRenderers;
import mod.lixyy.thechaos.procedures.TheBadSpawn;
import mod.lixyy.thechaos.server.FallEvents;
import mod.lixyy.thechaos.server.ServerEvents;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Game;
import standin.Setup;

/** Job L1: loading the mod registers everything once, on the right bus. */
class LoadingTest {
	@BeforeAll
	static void load() {
		// Runs once before any test in the class; no test loads anything itself, so each one
		// depends on the state this call leaves behind.
		Game.get();
	}

	/**
	 * Counts the keys of a registry whose m_135827_() equals "thechaos" and whose m_135815_()
	 * passes the predicate. Each call streams the keys afresh, so the same registry can be counted
	 * with several filters, as the two f_257033_ checks do.
	 */
	private static long ours(MappedRegistry<?> registry, Predicate<String> path) {
		return registry.getKeys().stream().filter(id -> id.m_135827_().equals("thechaos") && path.test(id.m_135815_())).count();
	}

	@Test
	void registriesHoldTheModsContent() {
		assertEquals(6, ours(BuiltInRegistries.f_256975_, p -> true));
		assertEquals(18, ours(BuiltInRegistries.f_257033_, p -> true));
		// 10 of the 18 f_257033_ entries end in _spawn_egg, which leaves 8 that don't.
		assertEquals(10, ours(BuiltInRegistries.f_257033_, p -> p.endsWith("_spawn_egg")));
		// The forEach after this line makes no assertion of its own. It can fail the test only by
		// throwing, so each of these 13 types must have default attributes.
		assertEquals(13, ours(BuiltInRegistries.f_256780_, p -> true));
		// get throws for a type without attributes
		BuiltInRegistries.f_256780_.getValues().stream()
				.filter(type -> BuiltInRegistries.f_256780_.m_7981_(type).m_135827_().equals("thechaos"))
				.forEach(DefaultAttributes::get);
		assertEquals(25, ours(BuiltInRegistries.f_256894_, p -> true));
		assertEquals(2, ours(BuiltInRegistries.f_256818_, p -> true));
		List<ItemStack> tab = Setup.TAB_CONTENTS.get(ResourceKey.m_135785_(Registries.f_279569_,
				new ResourceLocation("thechaos", "th_3_cha_0s_creative_tab")));
		// The mod's own tab must hold 6 stacks, and the tab keyed by CreativeModeTabs.f_256731_
		// must hold 8.
		assertEquals(6, tab.size());
		assertEquals(8, Setup.TAB_CONTENTS.get(CreativeModeTabs.f_256731_).size());
	}

	@Test
	void clientRegistrationsAreMade() {
		assertTrue(RegisterKeyMappingsEvent.REGISTERED.containsAll(List.of(KeyBindings.OPEN_VOICE_SETTINGS, KeyBindings.PUSH_TO_TALK)));
		assertEquals(8, EntityRenderDispatcher.registeredLayerDefinitions().size());
		// 13 renderers, the same count as the mod's keys in f_256780_ above.
		assertEquals(13, EntityRenderDispatcher.registeredRenderers().size());
		assertTrue(RegisterGuiOverlaysEvent.OVERLAYS.stream().anyMatch(o -> o.id().equals(new ResourceLocation("thechaos", "voice_meter"))));
		assertTrue(RegisterDimensionSpecialEffectsEvent.EFFECTS.containsKey(new ResourceLocation("thechaos", "errorland")));
	}

	@Test
	void handlersAreOnTheirBus() {
		// Both buses are cast to EventBus so that targets() can be read, which lists what was
		// registered on each bus.
		List<Object> forge = ((EventBus) MinecraftForge.EVENT_BUS).targets();
		List<Object> mod = ((EventBus) FMLJavaModLoadingContext.get().getModEventBus()).targets();
		for (Class<?> handler : List.of(ServerEvents.class, FallEvents.class, OpenGuiCommand.class)) {
			// Each handler class must have exactly one instance on the Forge bus. Registering the
			// same handler a second time makes the count 2, and the message names the class that
			// failed.
			assertEquals(1, forge.stream().filter(handler::isInstance).count(), handler.getName());
		}
		// These two are looked for as Class objects, not instances, so they must be registered as
		// classes on the Forge bus.
		assertTrue(forge.containsAll(List.of(TheBadSpawn.class, KeyBindings.TickHandler.class)));
		// The mod bus is checked the same way, by class, for the entity, renderer and
		// key-registration holders.
		assertTrue(mod.containsAll(List.of(ThechaosModEntities.class, ThechaosModEntityRenderers.class, KeyBindings.Registration.class)));
	}

	@Test
	void eachChannelIsRegisteredOnce() throws ClassNotFoundException {
		// TheBadSpawn's channel is made when the class first runs; it must not clash with thechaos:main.
		Class.forName(TheBadSpawn.class.getName(), true, getClass().getClassLoader());
		// Passing true to Class.forName above runs TheBadSpawn's static initializer first. After
		// that, newSimpleChannel must throw IllegalArgumentException for both thechaos:main and
		// thechaos:voice, which shows that each name is already taken.
		for (String name : List.of("main", "voice")) {
			// The version and acceptor lambdas only satisfy the signature; the call is expected to
			// fail on the name alone.
			assertThrows(IllegalArgumentException.class, () -> NetworkRegistry.newSimpleChannel(
					new ResourceLocation("thechaos", name), () -> "1", v -> true, v -> true));
		}
	}
}
