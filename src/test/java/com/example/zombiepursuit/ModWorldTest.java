/*
 * Shared setup for the world tests: each test instance gets its own level, server and player.
 * Helpers lay blocks, place the player and spawn zombies aimed at it, and run() ticks the server
 * and, once a client is connected, that client's sound manager in the same loop. connectClient()
 * copies the player's current position, so it belongs after placePlayer().
 */
package com.example.zombiepursuit;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

// The mod as the stand-in loader loads it, a server level with one player in it, and after each
// test the server stopped and every switch back on.
abstract class ModWorldTest {
    final Level level = new Level(false);
    final MinecraftServer server = new MinecraftServer(level);
    final ServerPlayer player = new ServerPlayer(level);
    Minecraft client;

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.loadMods();
    }

    @AfterEach
    void stopServer() throws IllegalAccessException {
        server.stop();
        // Sets every public BooleanValue field of ZombiePursuitConfig back to true, so a switch
        // one test turns off cannot leak into the next; other value types are left as they are.
        for (Field field : ZombiePursuitConfig.class.getFields()) {
            if (field.get(null) instanceof ForgeConfigSpec.BooleanValue value) {
                value.set(true);
            }
        }
    }

    void fill(Block block, int fromX, int toX, int y, int fromZ, int toZ) {
        for (int x = fromX; x <= toX; x++) {
            for (int z = fromZ; z <= toZ; z++) {
                level.setBlock(x, y, z, block);
            }
        }
    }

    void floor(int fromX, int toX, int y) {
        // Always z -3 to 3 with both ends included: floor(-10, 20, -1) lays 31 by 7 stone blocks
        // at y -1.
        fill(Blocks.STONE, fromX, toX, y, -3, 3);
    }

    void placePlayer(double x, double y, double z) {
        player.m_6034_(x, y, z);
        level.m_7967_(player);
    }

    Zombie zombie(double x, double y, double z) {
        Zombie zombie = new Zombie(level);
        zombie.m_6034_(x, y, z);
        zombie.m_6710_(player);
        level.m_7967_(zombie);
        return zombie;
    }

    void connectClient() {
        Level clientLevel = new Level(true);
        // The client player takes the server player's UUID.
        client = new Minecraft(clientLevel, new Player(clientLevel, player.m_20148_()));
        client.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    void run(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            if (client != null) {
                client.m_91106_().tick();
            }
        }
    }

    static double speed(Zombie zombie) {
        return zombie.m_21051_(Attributes.f_22279_).m_22135_();
    }
}
