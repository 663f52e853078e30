package com.example.zombiepursuit;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// Entry point: the loader constructs this once; the event subscribers register themselves through
// their annotations.
@Mod(ZombiePursuitMod.MODID)
public final class ZombiePursuitMod {
    public static final String MODID = "zombies_are_runners";

    public ZombiePursuitMod() {
        // The common config is registered here in the constructor, along with the sounds and the
        // channel.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ZombiePursuitConfig.SPEC);
        // The deferred sound register must be tied to the mod event bus to take effect.
        ZombiePursuitSounds.SOUNDS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ZombiePursuitNetwork.register();
    }
}
