// Stand-in for NeoForge's net.neoforged.fml.ModLoader: loads the mod once per JVM the way NeoForge does (construct, subscribe, register, set up), then lets JEI load the @JeiPlugin.
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.load.PluginLoader;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /** The package scanned for @Mod and @EventBusSubscriber classes. */
    private static final String MOD_PACKAGE = "com.rennelin.powercraft";
    /** Registries filled first, in this order (later ones use these); the rest follow in BuiltInRegistries order. */
    private static final List<ResourceLocation> FIRST_REGISTRIES = Stream.of(
            "sound_event", "data_component_type", "armor_material", "block", "fluid", "item")
            .map(ResourceLocation::withDefaultNamespace).toList();
    /** Registration events posted after setup if their class exists; each needs a public no-argument constructor. */
    private static final List<String> LATER_EVENTS = List.of(
            "net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent",
            "net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent",
            "net.neoforged.neoforge.client.event.RegisterMenuScreensEvent",
            "net.neoforged.neoforge.client.event.EntityRenderersEvent$RegisterRenderers",
            "net.neoforged.neoforge.client.event.EntityRenderersEvent$RegisterLayerDefinitions",
            "net.neoforged.neoforge.client.event.RegisterColorHandlersEvent$Block",
            "net.neoforged.neoforge.client.event.RegisterColorHandlersEvent$Item");

    private static final List<ModContainer> MODS = new ArrayList<>();
    private static boolean loaded;
    private static Throwable failure;

    private ModLoader() {
    }

    /** Loads the mod; later calls do nothing (or report the first call's failure). */
    public static synchronized void load() {
        if (failure != null) {
            throw new IllegalStateException("Mod loading failed earlier", failure);
        }
        if (loaded) {
            return;
        }
        try {
            doLoad();
            loaded = true;
        } catch (RuntimeException | Error e) {
            failure = e;
            throw e;
        }
    }

    /** Stand-in only: the loaded mods. */
    public static synchronized List<ModContainer> getMods() {
        return Collections.unmodifiableList(new ArrayList<>(MODS));
    }

    private static void doLoad() {
        ClassLoader loader = ModLoader.class.getClassLoader();
        // Only these three classes are initialized up front, unlike the game, which runs its full
        // bootstrap of the built-in registries before mods load.
        initialize("net.neoforged.neoforge.common.NeoForge", loader);
        initialize("net.minecraft.world.level.block.Blocks", loader);
        initialize("net.minecraft.world.item.Items", loader);

        List<Class<?>> classes = new ArrayList<>();
        // Only classes under MOD_PACKAGE are found, unlike NeoForge, which reads the annotations
        // of every class in each mod file.
        for (String name : scan(loader)) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Cannot load mod class " + name, e);
            }
        }

        for (Class<?> cls : classes) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod == null) {
                continue;
            }
            for (ModContainer c : MODS) {
                if (c.getModId().equals(mod.value())) {
                    throw new IllegalStateException("Two @Mod classes have the id " + mod.value());
                }
            }
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(mod.value(), modBus);
            MODS.add(container);
            construct(cls, container);
        }
        if (MODS.isEmpty()) {
            throw new IllegalStateException("No @Mod class found under " + MOD_PACKAGE);
        }

        for (Class<?> cls : classes) {
            EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
            // Only client-side subscribers are registered, as if the game always ran as a client,
            // unlike NeoForge, which checks the side it actually runs on.
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                continue;
            }
            ModContainer container = sub.modid().isEmpty() ? MODS.get(0) : find(sub.modid());
            if (container == null) {
                continue; // belongs to a mod that is not loaded
            }
            IEventBus bus = sub.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS;
            bus.register(cls);
        }

        for (Registry<?> registry : orderedRegistries()) {
            postToMods(new RegisterEvent(registry.key(), registry));
        }
        postToMods(new FMLCommonSetupEvent());
        postToMods(new FMLClientSetupEvent());
        postToMods(new RegisterPayloadHandlersEvent());
        // FMLLoadCompleteEvent and the inter-mod message events, which NeoForge posts once setup
        // is done, are never posted here.
        for (String name : LATER_EVENTS) {
            Class<?> eventClass;
            try {
                eventClass = Class.forName(name, true, loader);
            } catch (ClassNotFoundException e) {
                continue; // not part of the stand-in yet
            }
            for (ModContainer c : MODS) {
                c.getEventBus().post((Event) newInstance(eventClass));
            }
        }
        // JEI, another mod, loads the @JeiPlugin classes.
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> cls : classes) {
            if (cls.isAnnotationPresent(JeiPlugin.class)) plugins.add((IModPlugin) newInstance(cls));
        }
        PluginLoader.load(plugins);
    }

    private static void initialize(String name, ClassLoader loader) {
        try {
            Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Missing class " + name, e);
        }
    }

    private static ModContainer find(String modId) {
        for (ModContainer c : MODS) {
            if (c.getModId().equals(modId)) {
                return c;
            }
        }
        return null;
    }

    private static void postToMods(Event event) {
        for (ModContainer c : MODS) {
            c.getEventBus().post(event);
        }
    }

    /** Builds the @Mod class through its one public constructor, whose parameters may be IEventBus, ModContainer and Dist. */
    private static void construct(Class<?> cls, ModContainer container) {
        Constructor<?>[] constructors = cls.getConstructors();
        if (constructors.length != 1) {
            throw new IllegalStateException(cls.getName() + " must have exactly one public constructor");
        }
        Constructor<?> constructor = constructors[0];
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == IEventBus.class) {
                args[i] = container.getEventBus();
            } else if (types[i] == ModContainer.class) {
                args[i] = container;
            } else if (types[i] == Dist.class) {
                // Always the client side here, unlike NeoForge, which passes the side the game
                // actually runs on, so FMLClientSetupEvent is also always posted.
                args[i] = Dist.CLIENT;
            } else {
                throw new IllegalStateException(cls.getName() + " has a constructor parameter of unsupported type " + types[i].getName());
            }
        }
        try {
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + cls.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + cls.getName(), e);
        }
    }

    private static Object newInstance(Class<?> cls) {
        try {
            return cls.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(cls.getName() + " needs a public no-argument constructor for ModLoader to post it", e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Creating " + cls.getName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + cls.getName(), e);
        }
    }

    /** The registries in BuiltInRegistries.REGISTRY: FIRST_REGISTRIES in that order, then the others in registration order. */
    private static List<Registry<?>> orderedRegistries() {
        List<Registry<?>> rest = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(rest::add);
        List<Registry<?>> ordered = new ArrayList<>();
        for (ResourceLocation id : FIRST_REGISTRIES) {
            for (Registry<?> r : rest) {
                if (r.key().location().equals(id)) {
                    ordered.add(r);
                }
            }
        }
        rest.removeAll(ordered);
        ordered.addAll(rest);
        return ordered;
    }

    /** The names of the classes under MOD_PACKAGE in the class path's directories and jars. */
    private static Set<String> scan(ClassLoader loader) {
        String base = MOD_PACKAGE.replace('.', '/');
        Set<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader.getResources(base);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                            String rel = dir.relativize(p).toString().replace('\\', '/');
                            names.add(toClassName(base + "/" + rel));
                        });
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String entry = e.nextElement().getName();
                            if (entry.startsWith(base + "/") && entry.endsWith(".class")) {
                                names.add(toClassName(entry));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        names.removeIf(n -> n.endsWith("package-info") || n.endsWith("module-info"));
        return names;
    }

    private static String toClassName(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
