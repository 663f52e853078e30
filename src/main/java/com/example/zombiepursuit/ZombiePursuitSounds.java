/*
 * Holds a deferred register of the mod's sound events and one entry for each sound. The entries
 * come into being only once SOUNDS is registered on the mod event bus, which ZombiePursuitMod's
 * constructor does.
 */
package com.example.zombiepursuit;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

// The mod's sound events, each named after its field in lower case; the files behind them are listed
// in assets/zombies_are_runners/sounds.json.
public final class ZombiePursuitSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, ZombiePursuitMod.MODID);

    /**
     * Seven horde theme variants come first, then the two single sounds. The tests expect
     * ZOMBIE_RAGE to play when a chase begins and ZOMBIE_IGNITE when a zombie catches fire.
     */
    public static final RegistryObject<SoundEvent> HORDE_THEME = register("horde_theme");
    public static final RegistryObject<SoundEvent> DESERT_HORDE_THEME = register("desert_horde_theme");
    public static final RegistryObject<SoundEvent> COLD_HORDE_THEME = register("cold_horde_theme");
    public static final RegistryObject<SoundEvent> SWAMP_HORDE_THEME = register("swamp_horde_theme");
    public static final RegistryObject<SoundEvent> JUNGLE_HORDE_THEME = register("jungle_horde_theme");
    public static final RegistryObject<SoundEvent> FOREST_HORDE_THEME = register("forest_horde_theme");
    public static final RegistryObject<SoundEvent> RAIN_HORDE_THEME = register("rain_horde_theme");
    public static final RegistryObject<SoundEvent> ZOMBIE_RAGE = register("zombie_rage");
    public static final RegistryObject<SoundEvent> ZOMBIE_IGNITE = register("zombie_ignite");

    private ZombiePursuitSounds() {
    }

    private static RegistryObject<SoundEvent> register(String name) {
        // Each id is the mod id plus the given name, for example zombies_are_runners:horde_theme,
        // so the name must match its key in sounds.json. The supplier runs only when the register
        // fires.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(ZombiePursuitMod.MODID, name)));
    }
}
