// The stand-in game's mod loader: does FML's part for the one mod found in the game's classes.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Imitates FML loading a single mod from the class folder, then posting registry, setup and
 * creative-tab events on the mod bus in a fixed order; unlike FML, it reads no mods.toml and
 * builds one mod instance only.
 */
public final class Loader {
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "standin.");
    private static Object modInstance;

    private Loader() {
    }

    /** Loads the mod once; later calls return the same instance. */
    public static synchronized Object load() {
        if (modInstance != null) {
            return modInstance;
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // The host's own content registers itself as its classes load, before any mod's.
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, EntityType.class, SoundEvents.class)) {
            try {
                Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Class<?> modClass = null;
        for (Class<?> type : modClasses()) {
            // When several classes carry @Mod, the last by name is kept and the others are never
            // built, whereas FML constructs one instance per mod.
            if (type.isAnnotationPresent(Mod.class)) {
                modClass = type;
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The class is registered whatever its modid and dist settings say, while FML
            // subscribes it only when the modid matches and the running side is listed.
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class in the game's classes");
        }
        try {
            modInstance = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass.getName(), e);
        }
        try {
            Setup.vanillaTabs();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (MappedRegistry<?> registry : BuiltInRegistries.ALL) {
            modBus.post(new RegisterEvent(registry));
        }
        Setup.attributes(modBus);
        fire(modBus, new FMLCommonSetupEvent());
        fire(modBus, new FMLClientSetupEvent());
        Setup.client(modBus, modClass.getAnnotation(Mod.class).value());
        Setup.creativeTabs(modBus);
        Console.show("loader", "loaded " + modClass.getAnnotation(Mod.class).value());
        return modInstance;
    }

    private static void fire(IEventBus bus, Event event) {
        bus.post(event);
        if (event instanceof ParallelDispatchEvent parallel) {
            parallel.runEnqueuedWork();
        }
    }

    /** The game's class folder: the stand-in, the mod's classes and its data. */
    static Path root() {
        try {
            return Path.of(Loader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data files of one kind (data/<namespace>/<kind>/<path>.json), relative to root(), sorted. */
    static List<String> dataFiles(String kind) {
        List<String> files = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(root().resolve("data"))) {
            walk.filter(p -> p.toString().endsWith(".json") && p.getParent().getFileName().toString().equals(kind))
                    .forEach(p -> files.add(root().relativize(p).toString().replace(p.getFileSystem().getSeparator(), "/")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.sort(null);
        return files;
    }

    /** Every class in the game's class folder that is not the host's, sorted by name. */
    private static List<Class<?>> modClasses() {
        Path root = root();
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                String name = root.relativize(p).toString().replace(p.getFileSystem().getSeparator(), ".");
                name = name.substring(0, name.length() - ".class".length());
                String candidate = name;
                if (HOST_PACKAGES.stream().noneMatch(candidate::startsWith)) {
                    names.add(candidate);
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        names.sort(null);
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name, false, Loader.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Could not load " + name, e);
            }
        }
        return classes;
    }
}
