/*
 * Spawns twenty zombies aimed at one connected player and checks the horde music two ways: the
 * tier in the last HordeMusicPacket on ZombiePursuitNetwork.CHANNEL, and the single theme in the
 * client's sound manager. Each test first releases chasers or changes the biome, the config or the
 * player's health.
 */
package com.example.zombiepursuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.Tags;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HordeMusicTest extends ModWorldTest {
    private final List<Zombie> horde = new ArrayList<>();

    @BeforeEach
    void spawn() {
        floor(-10, 20, -1);
        placePlayer(0.5D, 0.0D, 0.5D);
        connectClient();
        // Cleared after connectClient() and before any zombie exists, so tier() reads only packets
        // sent during this test.
        ZombiePursuitNetwork.CHANNEL.delivered.clear();
        for (int i = 0; i < 20; i++) {
            // Two rows of ten on the floor: i % 10 sets x from 5.5 to 14.5 and i / 10 sets z, so i
            // = 13 gives (8.5, -1.5).
            horde.add(zombie(5.5D + i % 10, 0.0D, -2.5D + i / 10));
        }
    }

    private int tier() {
        List<Object> delivered = ZombiePursuitNetwork.CHANNEL.delivered;
        // Throws if nothing was delivered or if the last packet is of another type.
        return ((HordeMusicPacket) delivered.get(delivered.size() - 1)).tier();
    }

    private AbstractTickableSoundInstance theme() {
        assertEquals(1, client.m_91106_().playing.size());
        return (AbstractTickableSoundInstance) client.m_91106_().playing.get(0);
    }

    @Test
    void twentyChasersGiveTheLoudHordeTheme() {
        run(60);
        assertEquals(2, tier());
        assertSame(ZombiePursuitSounds.HORDE_THEME.get(), theme().getSound());
        assertEquals(0.75F, theme().m_7769_(), 1.0E-6F);
    }

    @Test
    void tierDropsOnlyAfterTheLingerAndTheThemeFadesOut() {
        run(60);
        horde.forEach(zombie -> zombie.m_6710_(null));
        // Released chasers keep tier 2 for 70 ticks but give 0 by 90, so the linger ends somewhere
        // between those two counts.
        run(70);
        assertEquals(2, tier());
        run(20);
        assertEquals(0, tier());
        assertTrue(theme().m_7769_() < 0.75F);
        run(80);
        // The fading theme must stop within 80 more ticks so that the sound manager's tick drops
        // it.
        assertTrue(client.m_91106_().playing.isEmpty());
    }

    @Test
    void desertBiomeGivesTheDesertTheme() {
        client.f_91073_.biome = new Holder<>(new Biome(), Tags.Biomes.IS_DESERT);
        run(30);
        assertSame(ZombiePursuitSounds.DESERT_HORDE_THEME.get(), theme().getSound());
    }

    @Test
    void forestBiomeGivesTheForestTheme() {
        client.f_91073_.biome = new Holder<>(new Biome(), BiomeTags.f_207611_);
        run(30);
        assertSame(ZombiePursuitSounds.FOREST_HORDE_THEME.get(), theme().getSound());
    }

    @Test
    void turningHordeMusicOffStopsTheThemeAtOnce() {
        run(30);
        theme();
        ZombiePursuitConfig.ENABLE_HORDE_MUSIC.set(false);
        run(10);
        assertTrue(client.m_91106_().playing.isEmpty());
    }

    @Test
    void deathSendsTierZeroAtOnce() {
        run(30);
        // Health 20 minus 20 leaves 0, so the death event fires, and the tier is read with no tick
        // after it.
        player.m_6469_(new DamageSource(null), 20.0F);
        assertEquals(0, tier());
    }

    @Test
    void seventeenChasersHoldTheLoudTierAndSixteenDropItAfterTheLinger() {
        run(30);
        // Releasing indices 17 to 19 leaves 17 chasers, enough for tier 2; get(16) below leaves
        // 16, which gives tier 1 only after the linger.
        horde.subList(17, 20).forEach(zombie -> zombie.m_6710_(null));
        run(100);
        assertEquals(2, tier());
        horde.get(16).m_6710_(null);
        run(70);
        assertEquals(2, tier());
        run(20);
        assertEquals(1, tier());
    }
}
