/*
 * Checks melee timing, glass breaking, door breaking and the mega mob alert, each with its config
 * switch turned off and then on. Every test starts on a floor from x = -10 to 20, with the player
 * at x = 6.5.
 */
package com.example.zombiepursuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AbilitiesTest extends ModWorldTest {
    @BeforeEach
    void spawn() {
        floor(-10, 20, -1);
        placePlayer(6.5D, 0.0D, 0.5D);
    }

    private Block blockAt(int x, int y) {
        return level.m_8055_(new BlockPos(x, y, 0)).m_60734_();
    }

    @Test
    void meleeHitsOnItsOwnCooldown() {
        // The zombie is 1.5 blocks from the player, 2.25 squared, which is within reach 4. The
        // pause lasts ticks 1 to 10, so the first hit lands on tick 11 and sets a 20-tick
        // cooldown. That cooldown runs down on ticks 12 to 31, so the second hit lands on tick 32.
        // The player is therefore at 17 after 15 and 25 ticks, and at 14 after 40.
        zombie(5.0D, 0.0D, 0.5D);
        run(15);
        assertEquals(17.0F, player.m_21223_());
        run(10);
        assertEquals(17.0F, player.m_21223_());
        run(15);
        assertEquals(14.0F, player.m_21223_());

        ZombiePursuitConfig.ENABLE_MELEE_ATTACKS.set(false);
        run(60);
        assertEquals(14.0F, player.m_21223_());
    }

    @Test
    void glassInTheWayIsBroken() {
        // The glass stands between the zombie and the player. After 30 ticks the zombie is past
        // its pause and chasing, so once the switch is on a single tick breaks the glass.
        fill(Blocks.GLASS, 2, 2, 0, 0, 0);
        zombie(1.2D, 0.0D, 0.5D);
        ZombiePursuitConfig.ENABLE_GLASS_BREAKING.set(false);
        run(30);
        assertSame(Blocks.GLASS, blockAt(2, 0));

        ZombiePursuitConfig.ENABLE_GLASS_BREAKING.set(true);
        run(1);
        assertSame(Blocks.AIR, blockAt(2, 0));
    }

    @Test
    void doorInTheWayIsBrokenAfterAWhile() {
        // While breaking is off, the door count is cleared every tick. Once it is on, the count
        // rises to 59 without effect and the 60th tick breaks the door, so the door still stands
        // after 40 ticks and is gone after 70.
        fill(Blocks.OAK_DOOR, 2, 2, 0, 0, 0);
        zombie(1.2D, 0.0D, 0.5D);
        ZombiePursuitConfig.ENABLE_DOOR_BREAKING.set(false);
        run(100);
        assertSame(Blocks.OAK_DOOR, blockAt(2, 0));

        ZombiePursuitConfig.ENABLE_DOOR_BREAKING.set(true);
        run(40);
        assertSame(Blocks.OAK_DOOR, blockAt(2, 0));
        run(30);
        assertSame(Blocks.AIR, blockAt(2, 0));
    }

    @Test
    void megaAlertComesOncePerSurge() {
        // Exactly LOUD_ENTER zombies, ten to a row, target the player. Taking one zombie's target
        // away drops the count below the mark and re-arms the alert, so restoring that target
        // gives a second alert. With the switch off, the same steps give no third alert.
        List<Zombie> horde = new ArrayList<>();
        for (int i = 0; i < HordeMusicManager.LOUD_ENTER; i++) {
            horde.add(zombie(-8.5D + i % 10, 0.0D, -2.5D + i / 10));
        }
        run(30);
        assertEquals(List.of("Mega mob incoming!"), player.actionBar.stream().map(Object::toString).toList());

        horde.get(0).m_6710_(null);
        run(1);
        horde.get(0).m_6710_(player);
        run(1);
        assertEquals(2, player.actionBar.size());

        ZombiePursuitConfig.ENABLE_MEGA_ALERT.set(false);
        horde.get(0).m_6710_(null);
        run(1);
        horde.get(0).m_6710_(player);
        run(1);
        assertEquals(2, player.actionBar.size());
    }
}
