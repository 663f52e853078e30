package com.example.zombiepursuit;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Chase, calm and burning panic, ticked on the server for every zombie, with the chase's melee
 * timing, glass and door breaking, and the mega mob alert for players. State lives in persistent
 * data under zombie_pursuit.* keys.
 */
@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ZombiePursuitEvents {
    /**
     * All pursuit state lives in the zombie's persistent data, so it is kept per zombie.
     */
    private static final String CHASING_KEY = "zombie_pursuit.chasing";
    private static final String PHASE_KEY = "zombie_pursuit.phase";
    private static final String PAUSE_TICKS_KEY = "zombie_pursuit.pause_ticks";
    private static final String WAS_BURNING_KEY = "zombie_pursuit.was_burning";
    private static final String ATTACK_COOLDOWN_KEY = "zombie_pursuit.attack_cooldown";
    private static final String DOOR_TICKS_KEY = "zombie_pursuit.door_ticks";
    private static final String MEGA_ALERTED_KEY = "zombie_pursuit.mega_alerted";

    // Phases: calm, a short pause on first spotting a target, then chasing; SoundController.burning
    // writes 3 for burning.
    private static final int PHASE_CALM = 0;
    private static final int PHASE_PAUSE = 1;
    private static final int PHASE_CHASE = 2;
    /**
     * Ten ticks of standing still: the tests find the zombie not chasing after 5 ticks and chasing
     * after 15.
     */
    private static final int PAUSE_TICKS = 10;
    // A panicking zombie runs to spots up to this many blocks away along each axis.
    private static final int PANIC_RANGE = 8;
    /**
     * Compared against the squared distance, so the reach is 2 blocks.
     */
    private static final double ATTACK_REACH_SQR = 4.0D;
    /**
     * The tick that hits sets 20, and 20 countdown ticks follow, so hits land 21 ticks apart.
     */
    private static final int ATTACK_INTERVAL = 20;
    /**
     * The count is stored for ticks 1 to 59, and the door breaks on the 60th tick in a row.
     */
    private static final int DOOR_BREAK_TICKS = 60;
    private static final double ALERT_RADIUS = 40.0D;

    private ZombiePursuitEvents() {
    }

    public static boolean isChasing(Zombie zombie) {
        return zombie.getPersistentData().m_128471_(CHASING_KEY);
    }

    public static void setChasing(Zombie zombie, boolean chasing) {
        zombie.getPersistentData().m_128379_(CHASING_KEY, chasing);
    }

    public static void setMovementSpeed(Zombie zombie, double speed) {
        zombie.m_21051_(Attributes.f_22279_).m_22100_(speed);
    }

    @SubscribeEvent
    public static void onZombieTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie) || zombie.m_9236_().m_5776_() || !zombie.m_6084_()) {
            return;
        }

        if (!ZombiePursuitConfig.ENABLE_MOD.get()) {
            return;
        }

        CompoundTag data = zombie.getPersistentData();
        // Burning comes first. While it lasts there is no pause, chase, attack or breaking.
        if (zombie.m_6060_() && ZombiePursuitConfig.ENABLE_BURNING_PANIC.get()) {
            SoundController.burning(zombie, data);
            // A new spot is picked whenever the last one is reached.
            if (zombie.m_21573_().m_26571_()) {
                panic(zombie);
            }
            return;
        }

        // Once the fire is out the zombie is calm again, and the next ignition counts as new.
        if (data.m_128471_(WAS_BURNING_KEY)) {
            data.m_128379_(WAS_BURNING_KEY, false);
            zombie.m_21573_().m_26573_();
        }

        LivingEntity target = zombie.m_5448_();
        // A missing or dead target and chasing switched off all lead to calm, which resets the
        // phase. A target found again later therefore starts a new pause.
        if (target == null || !target.m_6084_() || !ZombiePursuitConfig.ENABLE_CHASING.get()) {
            calm(zombie, data);
            return;
        }

        if (data.m_128451_(PHASE_KEY) != PHASE_CHASE) {
            if (data.m_128451_(PHASE_KEY) != PHASE_PAUSE) {
                data.m_128405_(PHASE_KEY, PHASE_PAUSE);
                data.m_128405_(PAUSE_TICKS_KEY, PAUSE_TICKS);
            }

            // The zombie stands still for the pause, then runs.
            int pauseTicks = data.m_128451_(PAUSE_TICKS_KEY);
            if (pauseTicks > 0) {
                data.m_128405_(PAUSE_TICKS_KEY, pauseTicks - 1);
                zombie.m_21573_().m_26573_();
                SoundController.suppress(zombie);
                return;
            }
            data.m_128405_(PHASE_KEY, PHASE_CHASE);
            data.m_128473_(PAUSE_TICKS_KEY);
        }

        SoundController.chase(zombie);
        attack(zombie, target, data);
        breakGlass(zombie, target);
        breakDoor(zombie, target, data);
    }

    @SubscribeEvent
    public static void onSoundAtEntity(PlayLevelSoundEvent.AtEntity event) {
        SoundController.handle(event);
    }

    @SubscribeEvent
    public static void onSoundAtPosition(PlayLevelSoundEvent.AtPosition event) {
        SoundController.handlePosition(event);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server counts, so the check runs once per tick per player.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (!ZombiePursuitConfig.ENABLE_MOD.get() || !ZombiePursuitConfig.ENABLE_MEGA_ALERT.get()) {
            return;
        }

        int targeting = player.m_9236_().m_6443_(
                Zombie.class,
                player.m_20191_().m_82400_(ALERT_RADIUS),
                zombie -> zombie.m_6084_() && zombie.m_5448_() == player
        ).size();

        // One alert per surge: it comes again only after the count has fallen below the mark.
        CompoundTag data = player.getPersistentData();
        // The flag is cleared only below LOUD_ENTER, so a count hovering at or above it alerts
        // once. One zombie dropping its target and taking it back gives a second alert.
        if (targeting < HordeMusicManager.LOUD_ENTER) {
            data.m_128379_(MEGA_ALERTED_KEY, false);
        } else if (!data.m_128471_(MEGA_ALERTED_KEY)) {
            data.m_128379_(MEGA_ALERTED_KEY, true);
            player.m_5661_(Component.m_237113_("Mega mob incoming!"), true);
        }
    }

    private static void calm(Zombie zombie, CompoundTag data) {
        setMovementSpeed(zombie, ZombiePursuitConfig.CALM_SPEED.get());

        // Only the step out of a pause, chase or burn resets the sound state, so an idle zombie keeps
        // its own ambient timer.
        if (data.m_128451_(PHASE_KEY) == PHASE_CALM && !isChasing(zombie)) {
            return;
        }

        data.m_128405_(PHASE_KEY, PHASE_CALM);
        data.m_128473_(PAUSE_TICKS_KEY);
        setChasing(zombie, false);
        SoundController.calm(zombie);
    }

    private static void panic(Zombie zombie) {
        RandomSource random = zombie.m_217043_();
        // With PANIC_RANGE 8 the bound is 17 and 8 is taken off, matching the range of up to 8
        // blocks per axis.
        zombie.m_21573_().m_26519_(
                zombie.m_20185_() + random.m_188503_(PANIC_RANGE * 2 + 1) - PANIC_RANGE,
                zombie.m_20186_(),
                zombie.m_20189_() + random.m_188503_(PANIC_RANGE * 2 + 1) - PANIC_RANGE,
                1.0D
        );
    }

    // Hits on a cooldown of its own rather than every tick; the cooldown runs down out of reach too.
    private static void attack(Zombie zombie, LivingEntity target, CompoundTag data) {
        if (!ZombiePursuitConfig.ENABLE_MELEE_ATTACKS.get()) {
            return;
        }

        int cooldown = data.m_128451_(ATTACK_COOLDOWN_KEY);
        if (cooldown > 0) {
            data.m_128405_(ATTACK_COOLDOWN_KEY, cooldown - 1);
            return;
        }

        // Squared distance against squared reach, so no square root is needed.
        if (zombie.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) > ATTACK_REACH_SQR) {
            return;
        }

        zombie.m_6674_(InteractionHand.MAIN_HAND);
        zombie.m_7327_(target);
        data.m_128405_(ATTACK_COOLDOWN_KEY, ATTACK_INTERVAL);
    }

    private static void breakGlass(Zombie zombie, LivingEntity target) {
        if (!ZombiePursuitConfig.ENABLE_GLASS_BREAKING.get()) {
            return;
        }

        BlockPos glass = findInWay(zombie, target, ZombieAggressivePathfinding::isGlass);
        if (glass != null) {
            zombie.m_9236_().m_46961_(glass, false);
        }
    }

    // A door in the way takes DOOR_BREAK_TICKS of steady work; the count restarts once it is clear.
    private static void breakDoor(Zombie zombie, LivingEntity target, CompoundTag data) {
        // With door breaking off, the count is dropped too, so switching it back on starts again
        // from zero.
        BlockPos door = ZombiePursuitConfig.ENABLE_DOOR_BREAKING.get()
                ? findInWay(zombie, target, state -> state.m_60734_() instanceof DoorBlock)
                : null;
        if (door == null) {
            data.m_128473_(DOOR_TICKS_KEY);
            return;
        }

        int doorTicks = data.m_128451_(DOOR_TICKS_KEY) + 1;
        if (doorTicks < DOOR_BREAK_TICKS) {
            data.m_128405_(DOOR_TICKS_KEY, doorTicks);
            return;
        }

        data.m_128473_(DOOR_TICKS_KEY);
        zombie.m_9236_().m_46961_(door, false);
    }

    /**
     * Gives null when there is no direction to the target.
     */
    private static BlockPos findInWay(Zombie zombie, LivingEntity target, Predicate<BlockState> matches) {
        Vec3 direction = ZombieAggressivePathfinding.getTargetDirection(zombie, target);
        return direction == null ? null : ZombieAggressivePathfinding.findObstacle(zombie, direction, matches);
    }
}
