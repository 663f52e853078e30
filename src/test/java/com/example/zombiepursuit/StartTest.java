/*
 * Checks what loading the mod leaves behind: the COMMON config is ZombiePursuitConfig.SPEC, nine
 * sound events carry the mod's namespace, HordeMusicPacket is registered on the channel, and each
 * listed class is on the Forge event bus.
 */
package com.example.zombiepursuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class StartTest extends ModWorldTest {
    @Test
    void loaderBuildsTheMod() {
        assertSame(ZombiePursuitConfig.SPEC, ModLoadingContext.get().getConfig(ModConfig.Type.COMMON));
        assertEquals(9, ForgeRegistries.SOUND_EVENTS.keySet().stream()
                .filter(id -> id.namespace().equals(ZombiePursuitMod.MODID)).count());
        // SoundEvent prints namespace:path, so this pins both the namespace and the path of the
        // rage sound.
        assertEquals("zombies_are_runners:zombie_rage", ZombiePursuitSounds.ZOMBIE_RAGE.get().toString());
        assertTrue(ZombiePursuitNetwork.CHANNEL.isRegistered(HordeMusicPacket.class));
        for (Class<?> subscriber : List.of(ZombiePursuitEvents.class, HordeMusicManager.class, ZombieParkour.class,
                ZombieAggressivePathfinding.class, ZombieClimbing.class, ZombieLedgeGrab.class)) {
            // The class name is the failure message, so a failing run names the unregistered
            // class.
            assertTrue(MinecraftForge.EVENT_BUS.isRegistered(subscriber), subscriber.getName());
        }
    }
}
