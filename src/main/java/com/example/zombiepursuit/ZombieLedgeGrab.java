package com.example.zombiepursuit;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A chasing zombie whose target stands higher than a plain jump reaches, facing a wall whose top is
 * within a couple of blocks, jumps, grabs the ledge, hangs briefly and pulls itself up onto it.
 */
@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ZombieLedgeGrab {
    /**
     * Every key but BUSY_KEY is removed in finish; BUSY_KEY is set to false.
     */
    private static final String BUSY_KEY = "zombie_pursuit.ledge_busy";
    private static final String TICKS_KEY = "zombie_pursuit.ledge_ticks";
    private static final String HANG_TICKS_KEY = "zombie_pursuit.ledge_hang_ticks";
    private static final String LEDGE_X_KEY = "zombie_pursuit.ledge_x";
    private static final String LEDGE_Y_KEY = "zombie_pursuit.ledge_y";
    private static final String LEDGE_Z_KEY = "zombie_pursuit.ledge_z";

    // A plain jump clears one block; walls two or three blocks high are grabbed.
    private static final double PLAIN_JUMP_HEIGHT = 1.25D;
    /**
     * Heights count blocks upward from the block at the zombie's feet.
     */
    private static final int MIN_LEDGE_HEIGHT = 2;
    private static final int MAX_LEDGE_HEIGHT = 3;
    private static final double JUMP_SPEED = 0.5D;
    // The feet hang this far below the ledge while the hands hold it.
    private static final double HANG_DEPTH = 1.0D;
    private static final int MAX_JUMP_TICKS = 20;
    private static final int HANG_TICKS = 10;

    private ZombieLedgeGrab() {
    }

    /** True from the jump until the zombie stands on the ledge. */
    public static boolean isBusy(Mob mob) {
        return mob.getPersistentData().m_128471_(BUSY_KEY);
    }

    @SubscribeEvent
    public static void onZombieTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie) || zombie.m_9236_().m_5776_() || !zombie.m_6084_()) {
            return;
        }

        // A grab under way carries on even if the mod or ledge grabbing is switched off, since the
        // config is checked only before a grab starts.
        if (isBusy(zombie)) {
            tickGrab(zombie, zombie.getPersistentData());
            return;
        }

        if (!ZombiePursuitConfig.ENABLE_MOD.get() || !ZombiePursuitConfig.ENABLE_LEDGE_GRAB.get()
                || !ZombiePursuitEvents.isChasing(zombie) || !zombie.m_20096_()) {
            return;
        }

        LivingEntity target = zombie.m_5448_();
        // Only a target more than 1.25 above the zombie triggers a grab, e.g. one standing two
        // blocks up.
        if (target == null || target.m_20186_() - zombie.m_20186_() <= PLAIN_JUMP_HEIGHT) {
            return;
        }

        Vec3 direction = ZombieAggressivePathfinding.getTargetDirection(zombie, target);
        Vec3 ledge = direction == null ? null : findLedge(zombie, direction);
        if (ledge == null) {
            return;
        }

        CompoundTag data = zombie.getPersistentData();
        data.m_128379_(BUSY_KEY, true);
        data.m_128405_(TICKS_KEY, 0);
        data.m_128405_(HANG_TICKS_KEY, 0);
        data.m_128347_(LEDGE_X_KEY, ledge.f_82479_);
        data.m_128347_(LEDGE_Y_KEY, ledge.f_82480_);
        data.m_128347_(LEDGE_Z_KEY, ledge.f_82481_);
        zombie.m_21573_().m_26573_();
    }

    // The spot on top of the wall just ahead: its top two or three blocks up, with room there for the
    // whole body.
    private static Vec3 findLedge(Zombie zombie, Vec3 direction) {
        // Half the body width plus half a block. With m_20205_() of 0.6 that is 0.8, reaching just
        // past the front of the body.
        double reach = zombie.m_20205_() * 0.5D + 0.5D;
        BlockPos wall = BlockPos.m_274561_(zombie.m_20185_() + direction.f_82479_ * reach, zombie.m_20186_(),
                zombie.m_20189_() + direction.f_82481_ * reach);

        int height = 0;
        // The loop stops at MAX_LEDGE_HEIGHT, so a taller wall also counts as 3.
        while (height < MAX_LEDGE_HEIGHT
                && zombie.m_9236_().m_8055_(new BlockPos(wall.m_123341_(), wall.m_123342_() + height, wall.m_123343_())).m_280555_()) {
            height++;
        }

        // The centre of the block above the wall's top, e.g. a wall at (4, 0, 0) of height 2 gives
        // (4.5, 2, 0.5).
        Vec3 spot = new Vec3(wall.m_123341_() + 0.5D, wall.m_123342_() + height, wall.m_123343_() + 0.5D);
        if (height < MIN_LEDGE_HEIGHT || !ZombieParkour.isValidLandingSpot(zombie, spot.f_82479_, spot.f_82480_, spot.f_82481_)) {
            return null;
        }
        return spot;
    }

    private static void tickGrab(Zombie zombie, CompoundTag data) {
        double ledgeY = data.m_128459_(LEDGE_Y_KEY);
        int hangTicks = data.m_128451_(HANG_TICKS_KEY);
        // hangTicks 0 means still jumping; once hanging has begun, the jump step is skipped.
        if (hangTicks == 0) {
            int ticks = data.m_128451_(TICKS_KEY) + 1;
            data.m_128405_(TICKS_KEY, ticks);

            // Jumping along the wall until the hands reach the ledge; a jump that falls short ends.
            if (zombie.m_20186_() + HANG_DEPTH < ledgeY) {
                // At most 20 ticks of jumping; the 21st ends the grab without moving the zombie
                // onto the ledge.
                if (ticks > MAX_JUMP_TICKS) {
                    finish(zombie, data);
                } else {
                    zombie.m_20334_(0.0D, JUMP_SPEED, 0.0D);
                }
                return;
            }

            // finish is the only place that undoes this, so every way out of the grab goes through
            // finish.
            zombie.m_20242_(true);
        }

        // Hangs still from the ledge, then pulls itself up onto it.
        zombie.m_20334_(0.0D, 0.0D, 0.0D);
        // With HANG_TICKS 10 there are 10 still ticks, and the zombie is placed on the ledge on
        // the 11th.
        if (hangTicks < HANG_TICKS) {
            data.m_128405_(HANG_TICKS_KEY, hangTicks + 1);
            return;
        }

        // Placed straight on the stored spot, not moved there.
        zombie.m_6034_(data.m_128459_(LEDGE_X_KEY), ledgeY, data.m_128459_(LEDGE_Z_KEY));
        finish(zombie, data);
    }

    private static void finish(Zombie zombie, CompoundTag data) {
        zombie.m_20242_(false);
        data.m_128379_(BUSY_KEY, false);
        data.m_128473_(TICKS_KEY);
        data.m_128473_(HANG_TICKS_KEY);
        data.m_128473_(LEDGE_X_KEY);
        data.m_128473_(LEDGE_Y_KEY);
        data.m_128473_(LEDGE_Z_KEY);
    }
}
