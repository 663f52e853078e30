/*
 * Loads the mod, lays a stone floor and puts a server player and a matching client player on it,
 * then spawns a horde of zombies all targeting that player. The server and the client are ticked
 * in turn for 300 ticks. At tick 150 every zombie within 40 blocks is set on fire. Every 60th
 * tick, report prints the chase count, one zombie's speed, the player's health, the sounds and
 * action-bar messages, the last tier sent on the mod's channel and what the client is playing.
 */
package com.example.zombiepursuit.example;

import java.util.List;

import com.example.zombiepursuit.ZombiePursuitEvents;
import com.example.zombiepursuit.ZombiePursuitNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;

// The host's part: the stand-in loader loads the mod, a small flat world gets a player with a
// client connected as that player and a horde of zombies targeting it, the world runs, and this
// prints what the mod did.
public final class HordeExample {
    private HordeExample() {
    }

    public static void main(String[] args) throws Exception {
        // This must come first: it runs the mod's constructor, which registers the config, the
        // sound events and the channel that the ticks below use.
        ModLoader.loadMods();

        Level level = new Level(false);
        // Both bounds are inclusive, so the floor is 61 by 61 blocks at y = -1, under entities
        // placed at y = 0.
        for (int x = -30; x <= 30; x++) {
            for (int z = -30; z <= 30; z++) {
                level.setBlock(x, -1, z, Blocks.STONE);
            }
        }
        MinecraftServer server = new MinecraftServer(level);
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(0.5D, 0.0D, 0.5D);
        level.m_7967_(player);
        Level clientLevel = new Level(true);
        // The client player is built with the server player's m_20148_ value, so the client stands
        // for that same player.
        Minecraft client = new Minecraft(clientLevel, new Player(clientLevel, player.m_20148_()));
        client.f_91074_.m_6034_(0.5D, 0.0D, 0.5D);

        // With i from 0 to 21, x runs 8.5 to 13.5 and repeats every six zombies, while z steps one
        // block at a time from -10.5 to 10.5.
        for (int i = 0; i < 22; i++) {
            Zombie zombie = new Zombie(level);
            zombie.m_6034_(8.5D + i % 6, 0.0D, -10.5D + i);
            zombie.m_6710_(player);
            level.m_7967_(zombie);
        }

        // Ticks 60, 120, 180, 240 and 300 give five reports, so the fire at tick 150 shows first
        // in the third one.
        for (int tick = 1; tick <= 300; tick++) {
            server.tick();
            client.m_91106_().tick();
            // Halfway through the horde catches fire: it panics, and the music fades out.
            if (tick == 150) {
                // Uses the same 40-block box and filter as report, so the zombies that catch fire
                // are the ones that are counted.
                level.m_6443_(Zombie.class, player.m_20191_().m_82400_(40.0D), Zombie::m_6084_)
                        .forEach(zombie -> zombie.m_20254_(4));
            }
            if (tick % 60 == 0) {
                report(tick, level, player, client);
            }
        }
        server.stop();
    }

    private static void report(int tick, Level level, ServerPlayer player, Minecraft client) {
        List<Zombie> zombies = level.m_6443_(Zombie.class, player.m_20191_().m_82400_(40.0D), Zombie::m_6084_);
        // A zombie counts as chasing only while the flag that ZombiePursuitEvents keeps in its
        // persistent data is set.
        long chasing = zombies.stream().filter(ZombiePursuitEvents::isChasing).count();
        System.out.printf("tick %d: %d of %d zombies chasing at speed %.2f; player health %.0f%n", tick, chasing,
                zombies.size(), zombies.get(0).m_21051_(Attributes.f_22279_).m_22135_(), player.m_21223_());
        System.out.printf("  sounds played: %d (last %s); action bar: %s%n", level.sounds.size(),
                level.sounds.isEmpty() ? "-" : level.sounds.get(level.sounds.size() - 1), player.actionBar);
        // Only the last packet handed to the channel is shown, so earlier tier changes in the same
        // interval are not printed.
        List<Object> sent = ZombiePursuitNetwork.CHANNEL.delivered;
        System.out.printf("  horde tier sent: %s%n", sent.isEmpty() ? "-" : sent.get(sent.size() - 1));
        // Each playing sound is cast to AbstractTickableSoundInstance to read which sound it is.
        client.m_91106_().playing.forEach(sound -> System.out.printf("  client plays %s at volume %.2f%n",
                ((AbstractTickableSoundInstance) sound).getSound(), sound.m_7769_()));
    }
}
