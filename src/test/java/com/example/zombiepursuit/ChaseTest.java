/*
 * Checks the pause, chase and calm cycle, panic while burning, the muting of zombie ambient sounds
 * near a chaser, and the chasing switch. One zombie starts six blocks from the player, and sounds
 * are read back from level.sounds.
 */
package com.example.zombiepursuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChaseTest extends ModWorldTest {
    private Zombie zombie;

    @BeforeEach
    void spawn() {
        floor(-10, 20, -1);
        placePlayer(0.5D, 0.0D, 0.5D);
        zombie = zombie(6.5D, 0.0D, 0.5D);
    }

    /**
     * Collections.frequency counts matches by equals, so every play of the sound counts, wherever
     * it was played.
     */
    private int played(SoundEvent sound) {
        return Collections.frequency(level.sounds, sound);
    }

    @Test
    void pausesThenChasesThenCalmsWhenTheTargetIsGone() {
        // The 10-tick pause covers ticks 1 to 10, so the zombie is not chasing at tick 5. By tick
        // 15 it is chasing at speed 0.38, and the rage sound has played once.
        run(5);
        assertFalse(ZombiePursuitEvents.isChasing(zombie));
        run(10);
        assertTrue(ZombiePursuitEvents.isChasing(zombie));
        assertEquals(0.38D, speed(zombie), 1.0E-9D);
        assertEquals(1, played(ZombiePursuitSounds.ZOMBIE_RAGE.get()));

        // With no target, calm runs on the next tick. It clears the chase flag and sets the calm
        // speed the test expects, 0.23.
        zombie.m_6710_(null);
        run(1);
        assertFalse(ZombiePursuitEvents.isChasing(zombie));
        assertEquals(0.23D, speed(zombie), 1.0E-9D);
    }

    @Test
    void burningZombieDropsItsTargetAndRunsToARandomSpot() {
        run(15);
        // The zombie is already chasing when it is set on fire. One tick later the test expects no
        // target, no chase flag, speed 0.20 and one ignite sound.
        zombie.m_20254_(5);
        run(1);
        assertNull(zombie.m_5448_());
        assertFalse(ZombiePursuitEvents.isChasing(zombie));
        assertEquals(0.20D, speed(zombie), 1.0E-9D);
        Vec3 spot = zombie.m_21573_().destination();
        // The panic spot is the zombie's position plus a whole number from -8 to 8 on each axis,
        // because the random value from 0 to 16 has PANIC_RANGE subtracted from it. That is why
        // both differences are at most 8.
        assertTrue(Math.abs(spot.f_82479_ - zombie.m_20185_()) <= 8.0D && Math.abs(spot.f_82481_ - zombie.m_20189_()) <= 8.0D);
        assertEquals(1, played(ZombiePursuitSounds.ZOMBIE_IGNITE.get()));

        // Once the fire is out the zombie is calm, and a new fire is a new ignition.
        run(100);
        assertEquals(0.23D, speed(zombie), 1.0E-9D);
        int ignites = played(ZombiePursuitSounds.ZOMBIE_IGNITE.get());
        zombie.m_20254_(5);
        run(1);
        assertEquals(ignites + 1, played(ZombiePursuitSounds.ZOMBIE_IGNITE.get()));
    }

    @Test
    void zombieAmbientIsCancelledOnlyWithinTwoBlocksOfAChaser() {
        run(15);
        // The first sound is played at the chaser's starting block and is expected to be muted.
        // The second is three blocks to the side, outside the two-block radius, so it is expected
        // to play.
        level.m_5594_(null, new BlockPos(6, 0, 0), SoundEvents.f_12598_, SoundSource.HOSTILE, 1.0F, 1.0F);
        assertEquals(0, played(SoundEvents.f_12598_));
        level.m_5594_(null, new BlockPos(6, 0, 3), SoundEvents.f_12598_, SoundSource.HOSTILE, 1.0F, 1.0F);
        assertEquals(1, played(SoundEvents.f_12598_));
    }

    @Test
    void withChasingOffATargetingZombieStaysCalm() {
        // With chasing off, calm runs on every tick even though the zombie has a target. The pause
        // never starts, so the speed stays 0.23 and the rage sound never plays.
        ZombiePursuitConfig.ENABLE_CHASING.set(false);
        run(20);
        assertFalse(ZombiePursuitEvents.isChasing(zombie));
        assertEquals(0.23D, speed(zombie), 1.0E-9D);
        assertEquals(0, played(ZombiePursuitSounds.ZOMBIE_RAGE.get()));
    }
}
