/*
 * Runs one zombie through a small built course per test, with the player further along +x at z
 * 0.5. Each test then checks the zombie's position, its health and the flags that ZombieClimbing,
 * ZombieLedgeGrab and ZombieParkour report.
 */
package com.example.zombiepursuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class MovementTest extends ModWorldTest {
    @Test
    void climbsAFenceAndEndsBeyondIt() {
        floor(-5, 15, -1);
        // Fences at x 3 span the floor's full width, z -3 to 3, leaving no way around.
        fill(Blocks.OAK_FENCE, 3, 3, 0, -3, 3);
        placePlayer(9.5D, 0.0D, 0.5D);
        Zombie zombie = zombie(1.7D, 0.0D, 0.5D);
        run(60);
        assertFalse(ZombieClimbing.isClimbing(zombie));
        assertTrue(zombie.m_20185_() > 4.3D);
        assertEquals(0.0D, zombie.m_20186_(), 1.0E-6D);
    }

    @Test
    void climbGivesUpOnATallStackAndRestsFromClimbingForAWhile() {
        floor(-5, 15, -1);
        for (int y = 0; y < 8; y++) {
            fill(Blocks.OAK_FENCE, 3, 3, y, -3, 3);
        }
        placePlayer(9.5D, 0.0D, 0.5D);
        Zombie zombie = zombie(1.7D, 0.0D, 0.5D);
        run(60);
        // Within 60 ticks the eight-high climb must be abandoned and blocked; within 100 more
        // ticks it must be allowed again.
        assertFalse(ZombieClimbing.isClimbing(zombie));
        assertTrue(ZombieClimbing.isClimbingTemporarilyDisabled(zombie));
        run(100);
        assertFalse(ZombieClimbing.isClimbingTemporarilyDisabled(zombie));
    }

    @Test
    void grabsATwoBlockLedgeAndPullsItselfUp() {
        floor(-5, 15, -1);
        for (int y = 0; y < 2; y++) {
            fill(Blocks.STONE, 2, 8, y, -3, 3);
        }
        placePlayer(6.5D, 2.0D, 0.5D);
        Zombie zombie = zombie(1.7D, 0.0D, 0.5D);
        run(40);
        assertFalse(ZombieLedgeGrab.isBusy(zombie));
        assertEquals(2.0D, zombie.m_20186_(), 1.0E-6D);
        assertTrue(zombie.m_20185_() > 2.0D);
    }

    @Test
    void jumpsAGapToALowerLedgeWithNoFallDamageAndNoHitsMidJump() {
        floor(-5, 1, -1);
        // Leaves a gap at x 2 and 3, with a landing four blocks down whose top is at y -4.
        floor(4, 10, -5);
        placePlayer(7.5D, -4.0D, 0.5D);
        Zombie zombie = zombie(1.5D, 0.0D, 0.5D);
        boolean jumped = false;
        for (int tick = 0; tick < 40; tick++) {
            run(1);
            if (ZombieParkour.isJumping(zombie)) {
                jumped = true;
                assertFalse(zombie.m_7327_(player));
            }
        }
        assertTrue(jumped);
        assertTrue(zombie.m_20185_() > 4.0D);
        assertEquals(-4.0D, zombie.m_20186_(), 1.0E-6D);
        // A plain four-block fall would cost ceil(4 - 3) = 1 point in LivingEntity.land, so health
        // 20 means the landing took no damage.
        assertEquals(20.0F, zombie.m_21223_());
    }

    @Test
    void refusesToJumpAMereStepDown() {
        floor(-5, 1, -1);
        // This floor joins the first at x 2 one block lower, so it forms a step with no gap.
        floor(2, 10, -2);
        placePlayer(7.5D, -1.0D, 0.5D);
        Zombie zombie = zombie(1.5D, 0.0D, 0.5D);
        for (int tick = 0; tick < 30; tick++) {
            run(1);
            assertFalse(ZombieParkour.isJumping(zombie));
        }
    }

    @Test
    void chasingZombieIsSteeredStraightAtGlass() {
        ZombiePursuitConfig.ENABLE_GLASS_BREAKING.set(false);
        floor(-5, 15, -1);
        fill(Blocks.GLASS, 3, 3, 0, -3, 3);
        placePlayer(9.5D, 0.0D, 0.5D);
        Zombie zombie = zombie(1.6D, 0.0D, 0.5D);
        run(15);
        // -90 is the game's yaw for facing +x, toward the glass and the player.
        assertEquals(-90.0F, zombie.m_146908_(), 1.0E-3F);
        // With the glass face at x 3, a centre at 2.7 puts a 0.6-wide box flush against it.
        assertEquals(2.7D, zombie.m_20185_(), 1.0E-6D);
    }
}
