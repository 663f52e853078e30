/*
 * Plays and suppresses zombie sounds according to chase and burning state. chase() and burning()
 * record zombies in weak-keyed sets and keep per-zombie countdowns in the zombie's persistent
 * data, so rage and ignite cues repeat at randomized intervals; calm() clears both sets and the
 * rage state. handlePosition() cancels three specific positioned vanilla sounds when they play
 * within 2 blocks of a live zombie in the matching set. Ambient sounds are held back by writing
 * the ambientSoundTime field through reflection. Each public method swallows any Throwable, so a
 * failure part way through keeps whatever was already written.
 */
package com.example.zombiepursuit;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.PlayLevelSoundEvent;

public final class SoundController {
    private static final String WAS_BURNING = "zombie_pursuit.was_burning";
    private static final String RAGE_ACTIVE = "zombie_pursuit.rage_active";
    private static final String RAGE_TIMER = "zombie_pursuit.rage_timer";
    private static final String IGNITE_TIMER = "zombie_pursuit.ignite_timer";
    /**
     * burning() writes 3 under this key; the keys live in the zombie's persistent data, so the
     * values stay with that entity.
     */
    private static final String PHASE = "zombie_pursuit.phase";

    // Range of chase() calls between rage sound refreshes.
    private static final int RAGE_TIMER_MIN = 30;
    private static final int RAGE_TIMER_MAX = 60;
    // Range of burning() calls between ignite sounds while the zombie keeps burning.
    private static final int IGNITE_TIMER_MIN = 43;
    private static final int IGNITE_TIMER_MAX = 63;
    /**
     * Weak keys let unloaded zombies drop out without explicit removal; the synchronized wrapper
     * covers single calls, and iteration locks on the map.
     */
    private static final Map<Zombie, Boolean> CHASING = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Zombie, Boolean> BURNING = Collections.synchronizedMap(new WeakHashMap<>());

    private SoundController() {
    }

    public static void chase(Zombie zombie) {
        try {
            CHASING.put(zombie, Boolean.TRUE);
            ZombiePursuitEvents.setChasing(zombie, true);
            ZombiePursuitEvents.setMovementSpeed(zombie, ZombiePursuitConfig.CHASE_SPEED.get());

            CompoundTag data = zombie.getPersistentData();
            // On a first chase, or after calm() cleared the flag, rageActive is false, so the rage
            // sound plays on this call.
            boolean rageActive = data.m_128471_(RAGE_ACTIVE);
            int rageTimer = data.m_128451_(RAGE_TIMER);

            if (rageActive && rageTimer > 0) {
                data.m_128405_(RAGE_TIMER, rageTimer - 1);
            } else {
                play(zombie, ZombiePursuitSounds.ZOMBIE_RAGE.get());
                data.m_128379_(RAGE_ACTIVE, true);
                // nextInt(31) yields 0..30, so the timer is 30..60; with a timer of 30 the next 30
                // calls only count down and the 31st plays the sound again.
                data.m_128405_(RAGE_TIMER, RAGE_TIMER_MIN + zombie.m_217043_().m_188503_(RAGE_TIMER_MAX - RAGE_TIMER_MIN + 1));
            }

            // Every chase call pushes the ambient timer back to 40, so the vanilla ambient groan
            // stays held off for as long as the zombie keeps chasing.
            suppressAmbient(zombie);
        } catch (Throwable ignored) {
        }
    }

    public static void calm(Zombie zombie) {
        try {
            // Both sets are cleared, so neither sound filter in handlePosition matches this zombie
            // any more.
            CHASING.remove(zombie);
            BURNING.remove(zombie);

            CompoundTag data = zombie.getPersistentData();
            data.m_128379_(RAGE_ACTIVE, false);
            data.m_128405_(RAGE_TIMER, 0);
            // Zero puts the ambient timer back at its starting value instead of keeping it pushed
            // back.
            setAmbientTimer(zombie, 0);
        } catch (Throwable ignored) {
        }
    }

    public static void suppress(Zombie zombie) {
        try {
            suppressAmbient(zombie);
        } catch (Throwable ignored) {
        }
    }

    public static void burning(Zombie zombie, CompoundTag data) {
        try {
            BURNING.put(zombie, Boolean.TRUE);

            boolean wasBurning = data.m_128471_(WAS_BURNING);
            if (!wasBurning) {
                play(zombie, ZombiePursuitSounds.ZOMBIE_IGNITE.get());
                // Arm the next stinger after a full randomized interval, not immediately again,
                // so the ignite cue doesn't double up with the initial ignition sound itself.
                data.m_128405_(IGNITE_TIMER, IGNITE_TIMER_MIN + zombie.m_217043_().m_188503_(IGNITE_TIMER_MAX - IGNITE_TIMER_MIN + 1));
            } else {
                int igniteTimer = data.m_128451_(IGNITE_TIMER);
                // A zombie already marked as burning but with no stored timer reads 0 here and
                // plays the cue at once.
                if (igniteTimer <= 0) {
                    play(zombie, ZombiePursuitSounds.ZOMBIE_IGNITE.get());
                    data.m_128405_(IGNITE_TIMER, IGNITE_TIMER_MIN + zombie.m_217043_().m_188503_(IGNITE_TIMER_MAX - IGNITE_TIMER_MIN + 1));
                } else {
                    data.m_128405_(IGNITE_TIMER, igniteTimer - 1);
                }
            }

            // Within this class the flag is only ever set to true, here, so the first-ignition
            // branch runs once for each zombie's data.
            data.m_128379_(WAS_BURNING, true);

            // Whatever state the zombie was in before catching fire, burning now takes over
            // and gets its own speed; chasing is switched off while burning.
            data.m_128405_(PHASE, 3);
            // Drops any pending pause so it cannot hold back the burning movement.
            data.m_128473_("zombie_pursuit.pause_ticks");
            ZombiePursuitEvents.setChasing(zombie, false);
            ZombiePursuitEvents.setMovementSpeed(zombie, ZombiePursuitConfig.BURNING_SPEED.get());
            // Burning zombies drop their current target.
            zombie.m_6710_(null);
        } catch (Throwable ignored) {
        }
    }

    public static void handle(PlayLevelSoundEvent.AtEntity event) {
        // Entity-attached sounds are left untouched; positioned sounds are filtered in handlePosition.
    }

    public static void handlePosition(PlayLevelSoundEvent.AtPosition event) {
        try {
            if (event.getSound() == null) {
                return;
            }

            SoundEvent sound = event.getSound().m_203334_();

            // The first sound is muted near chasing zombies; the second and third are muted near
            // burning ones.
            if (sound == SoundEvents.f_12598_) {
                if (isNearAnyMatching(CHASING, event.getPosition())) {
                    event.setCanceled(true);
                }
                return;
            }

            if (sound == SoundEvents.f_12608_) {
                if (isNearAnyMatching(BURNING, event.getPosition())) {
                    event.setCanceled(true);
                }
                return;
            }

            if (sound == SoundEvents.f_11936_) {
                if (isNearAnyMatching(BURNING, event.getPosition())) {
                    event.setCanceled(true);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Linear scan of every tracked zombie; the map lock is held for the whole loop, so puts and
     * removes on other threads wait until it ends.
     */
    private static boolean isNearAnyMatching(Map<Zombie, Boolean> zombies, Vec3 pos) {
        // The key set of a synchronized map must be iterated while holding the lock on the map.
        synchronized (zombies) {
            for (Zombie z : zombies.keySet()) {
                if (z == null || !z.m_6084_()) {
                    continue;
                }

                double dx = z.m_20185_() - pos.f_82479_;
                double dy = z.m_20186_() - pos.f_82480_;
                double dz = z.m_20189_() - pos.f_82481_;
                // Zombie silence radius is limited to a 2-block radius only.
                if ((dx * dx) + (dy * dy) + (dz * dz) <= 4.0D) {
                    return true;
                }
            }
        }

        return false;
    }

    private static void play(Zombie zombie, SoundEvent sound) {
        if (sound == null) {
            return;
        }

        // A null player argument excludes no player, so every nearby client hears the sound at
        // full volume and normal pitch.
        zombie.m_9236_().m_5594_(null, zombie.m_20183_(), sound, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    private static void suppressAmbient(Zombie zombie) {
        setAmbientTimer(zombie, 40);
    }

    private static void setAmbientTimer(Zombie zombie, int value) {
        try {
            // If no class in the hierarchy declares this field name, f is null and the timer is
            // left unchanged.
            Field f = findField(zombie.getClass(), "ambientSoundTime");
            if (f != null) {
                f.setAccessible(true);
                f.setInt(zombie, value);
            }
        } catch (Throwable ignored) {
        }
    }

    private static Field findField(Class<?> clazz, String... names) {
        Class<?> c = clazz;

        // Walks from the runtime class up through its superclasses and returns the first
        // declaration found.
        while (c != null) {
            for (String name : names) {
                try {
                    return c.getDeclaredField(name);
                } catch (NoSuchFieldException ignored) {
                }
            }

            c = c.getSuperclass();
        }

        return null;
    }
}
