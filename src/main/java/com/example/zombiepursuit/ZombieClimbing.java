package com.example.zombiepursuit;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A chasing zombie pressed against a fence, wall or iron bars on its way to its target climbs it:
 * it rises until its feet clear the top, then moves over the block and stops climbing.
 */
@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ZombieClimbing {
    /**
     * All climb state lives in the zombie's persistent data, so it is kept per zombie.
     */
    private static final String CLIMBING_KEY = "zombie_pursuit.climbing";
    private static final String OVER_KEY = "zombie_pursuit.climb_over";
    private static final String CLIMB_TICKS_KEY = "zombie_pursuit.climb_ticks";
    private static final String BLOCK_X_KEY = "zombie_pursuit.climb_block_x";
    private static final String BLOCK_Z_KEY = "zombie_pursuit.climb_block_z";
    private static final String DISABLED_TICKS_KEY = "zombie_pursuit.climb_disabled_ticks";

    private static final double CLIMB_SPEED = 0.2D;
    private static final double OVER_SPEED = 0.25D;
    // How far ahead of the body the top must be clear before moving over.
    private static final double CLEAR_PROBE = 0.5D;
    /** A climb not over the top within this many ticks gives up. */
    private static final int MAX_CLIMB_TICKS = 40;
    /**
     * After a failed climb, 100 ticks pass before climbing is tried again.
     */
    private static final int DISABLE_TICKS = 100;

    private ZombieClimbing() {
    }

    public static boolean isClimbing(Zombie zombie) {
        return zombie.getPersistentData().m_128471_(CLIMBING_KEY);
    }

    /** After a failed climb the zombie leaves climbable blocks to the game for DISABLE_TICKS. */
    public static boolean isClimbingTemporarilyDisabled(Zombie zombie) {
        return zombie.getPersistentData().m_128451_(DISABLED_TICKS_KEY) > 0;
    }

    @SubscribeEvent
    public static void onZombieTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie) || zombie.m_9236_().m_5776_() || !zombie.m_6084_()) {
            return;
        }

        CompoundTag data = zombie.getPersistentData();
        int disabledTicks = data.m_128451_(DISABLED_TICKS_KEY);
        // While this counts down, nothing else in this handler runs.
        if (disabledTicks > 0) {
            data.m_128405_(DISABLED_TICKS_KEY, disabledTicks - 1);
            return;
        }

        LivingEntity target = zombie.m_5448_();
        Vec3 direction = target == null ? null : ZombieAggressivePathfinding.getTargetDirection(zombie, target);
        // A climb under way carries on even if the mod or climbing is switched off, since the
        // config is checked only before a climb starts.
        if (isClimbing(zombie)) {
            tickClimb(zombie, data, direction);
            return;
        }

        if (direction == null || !ZombiePursuitConfig.ENABLE_MOD.get() || !ZombiePursuitConfig.ENABLE_CLIMBING.get()
                || !ZombiePursuitEvents.isChasing(zombie)) {
            return;
        }

        // Starts only when pressed against the block, not on merely seeing it ahead.
        BlockPos block = ZombieAggressivePathfinding.findObstacle(zombie, direction, ZombieAggressivePathfinding::isClimbableBlock);
        if (!zombie.f_19862_ || block == null) {
            return;
        }

        data.m_128379_(CLIMBING_KEY, true);
        data.m_128379_(OVER_KEY, false);
        data.m_128405_(CLIMB_TICKS_KEY, 0);
        // The block's centre is stored, e.g. a block at x 4 gives 4.5.
        data.m_128347_(BLOCK_X_KEY, block.m_123341_() + 0.5D);
        data.m_128347_(BLOCK_Z_KEY, block.m_123343_() + 0.5D);
        zombie.m_21573_().m_26573_();
    }

    private static void tickClimb(Zombie zombie, CompoundTag data, Vec3 direction) {
        // Losing the target ends the climb without the 100-tick penalty.
        if (direction == null) {
            data.m_128379_(CLIMBING_KEY, false);
            return;
        }

        int ticks = data.m_128451_(CLIMB_TICKS_KEY) + 1;
        // Ticks 1 to 40 are allowed; the 41st gives up and sets the penalty.
        if (ticks > MAX_CLIMB_TICKS) {
            data.m_128379_(CLIMBING_KEY, false);
            data.m_128405_(DISABLED_TICKS_KEY, DISABLE_TICKS);
            return;
        }
        data.m_128405_(CLIMB_TICKS_KEY, ticks);

        AABB box = zombie.m_20191_();
        if (!data.m_128471_(OVER_KEY)) {
            // Rises until the body would fit just ahead, that is until the feet clear the top.
            AABB ahead = box.m_82386_(direction.f_82479_ * CLEAR_PROBE, 0.0D, direction.f_82481_ * CLEAR_PROBE);
            if (!zombie.m_9236_().m_45756_(zombie, ahead)) {
                zombie.m_20334_(0.0D, CLIMB_SPEED, 0.0D);
                return;
            }
            // Once set, the rise check is not made again for this climb.
            data.m_128379_(OVER_KEY, true);
        }

        // Done once the whole body is past the block's far side.
        double past = (zombie.m_20185_() - data.m_128459_(BLOCK_X_KEY)) * direction.f_82479_
                + (zombie.m_20189_() - data.m_128459_(BLOCK_Z_KEY)) * direction.f_82481_;
        // past is the distance along the direction beyond the block's centre. With m_20205_() of
        // 0.6 the limit is 0.5 + 0.3 = 0.8.
        if (past > 0.5D + zombie.m_20205_() * 0.5D) {
            data.m_128379_(CLIMBING_KEY, false);
            return;
        }
        zombie.m_20334_(direction.f_82479_ * OVER_SPEED, 0.0D, direction.f_82481_ * OVER_SPEED);
    }
}
