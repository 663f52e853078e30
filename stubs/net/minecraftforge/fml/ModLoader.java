// Stand-in for Forge's mod loader: finds the mod by its META-INF/mods.toml, constructs its @Mod
// class and registers each of its @Mod.EventBusSubscriber classes on the bus it names.
package net.minecraftforge.fml;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() {
    }

    // Loads once per run; a second call finds the mod already built.
    public static synchronized void loadMods() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;

        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/mods.toml on the class path");
        }
        // Takes only the first modId in the file, while Forge loads every mod that mods.toml
        // lists.
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"")
                .matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!id.find()) {
            throw new IllegalStateException("mods.toml names no modId");
        }
        String modId = id.group(1);

        // The class path entry that holds mods.toml holds the mod's classes too.
        Path root = Path.of(toml.toURI()).getParent().getParent();
        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class")).sorted()::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    modClass = type;
                }
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId)) {
                    subscribers.add(type);
                }
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for " + modId);
        }

        ModList.get().mods.add(modId);
        // Builds the mod and registers its subscribers but posts no setup or other lifecycle
        // events, which Forge goes on to post on the mod bus.
        modClass.getDeclaredConstructor().newInstance();
        for (Class<?> type : subscribers) {
            boolean modBus = type.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBus ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
        }
    }
}
