/*
 * Scripts gap jumps for chasing mobs of one MobType, moving them step by step toward a landing
 * block near their target. On each living tick an eligible mob with a deep gap just ahead searches
 * along the direction to its target. It first looks for any closer landing from one block higher
 * to ten blocks lower, then, if the target is below, for a spot on a downward path. startJump
 * writes the start point, landing point, tick counter and duration into the mob's persistent data.
 * While that flag is set, tickJump moves the mob along an arc each tick, attack and fall events
 * tied to it are cancelled, and stopJump or finishJump later removes the keys.
 */
package com.example.zombiepursuit;

import com.example.zombiepursuit.compat.CrawlModCompat;
import com.example.zombiepursuit.compat.EnhancedAiCompat;
import com.example.zombiepursuit.compat.ModCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ZombieParkour {
    /**
     * The landing searches step from MAX_GAP_DISTANCE down to MIN_GAP_DISTANCE by GAP_SCAN_STEP,
     * so the farthest valid spot wins: 5.0, 4.75 … 1.0 gives 17 distances.
     */
    private static final double MIN_GAP_DISTANCE = 1.0D;
    private static final double MAX_GAP_DISTANCE = 5.0D;
    private static final double GAP_SCAN_STEP = 0.25D;
    /**
     * Cast to int in isDeepGap, so 1.0 means the single block under a probed position is tested as
     * well.
     */
    private static final double MIN_GAP_DEPTH = 1.0D;
    /**
     * findLandingSpot tries dy from +1 down to -10 in whole blocks, 12 heights per distance,
     * highest first.
     */
    private static final double MAX_FALL_DISTANCE = 10.0D;
    private static final double MAX_RISE_DISTANCE = 1.0D;
    /**
     * hasImmediateGap probes 0.35, 0.50 … 1.70 ahead, 10 distances times 3 side offsets, 30
     * positions in all.
     */
    private static final double IMMEDIATE_GAP_MIN_DISTANCE = 0.35D;
    private static final double IMMEDIATE_GAP_MAX_DISTANCE = 1.75D;
    /**
     * Duration is round(5 + 2 × horizontal distance), clamped to 5..18; a 4-block jump takes 13
     * ticks.
     */
    private static final int MIN_JUMP_TICKS = 5;
    private static final int MAX_JUMP_TICKS = 18;
    private static final double JUMP_TICKS_PER_BLOCK = 2.0D;
    /**
     * Arc height is 1 + 0.2 × horizontal distance, so a 5-block jump peaks 2.0 blocks above the
     * straight line.
     */
    private static final double JUMP_ARC_BASE = 1.0D;
    private static final double JUMP_ARC_PER_DISTANCE = 0.2D;
    private static final double DOWNWARD_JUMP_MAX_HEIGHT = 10.0D;

    /**
     * All ten keys are written together by startJump and removed together by stopJump.
     */
    private static final String JUMPING_KEY = "zombie_pursuit.parkour_jumping";
    private static final String DOWNWARD_JUMP_KEY = "zombie_pursuit.parkour_downward_jump";
    private static final String JUMP_TICK_KEY = "zombie_pursuit.parkour_jump_tick";
    private static final String JUMP_DURATION_KEY = "zombie_pursuit.parkour_jump_duration";
    private static final String START_X_KEY = "zombie_pursuit.parkour_start_x";
    private static final String START_Y_KEY = "zombie_pursuit.parkour_start_y";
    private static final String START_Z_KEY = "zombie_pursuit.parkour_start_z";
    private static final String TARGET_X_KEY = "zombie_pursuit.parkour_target_x";
    private static final String TARGET_Y_KEY = "zombie_pursuit.parkour_target_y";
    private static final String TARGET_Z_KEY = "zombie_pursuit.parkour_target_z";

    private ZombieParkour() {
    }

    @SubscribeEvent
    public static void onMobTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().m_5776_() || !mob.m_6084_()) {
            return;
        }

        // This filter comes before the jump check, so a mob of another type never advances stored
        // jump keys.
        if (mob.m_6336_() != MobType.f_21641_) {
            return;
        }

        // An active jump is advanced before the config check, so turning parkour off mid-jump
        // still lets the jump run to its end instead of leaving the keys set.
        if (isJumping(mob)) {
            tickJump(mob);
            return;
        }

        if (!ZombiePursuitConfig.ENABLE_PARKOUR.get()) {
            return;
        }

        // Only zombies must be in the chase state; other mobs of the accepted type need just a
        // target.
        if (mob instanceof Zombie zombie && !ZombiePursuitEvents.isChasing(zombie)) {
            return;
        }

        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_() || !mob.m_20096_()) {
            return;
        }

        // Climbing, crawling and ledge-grab states each block a new jump, so two movement scripts
        // never drive the mob at once.
        if (mob instanceof Zombie climber && ZombieClimbing.isClimbing(climber)) {
            return;
        }

        if (ModCompat.CRAWLMOD_LOADED && CrawlModCompat.isCrawling(mob)) {
            return;
        }

        if (ZombieLedgeGrab.isBusy(mob)) {
            return;
        }

        Vec3 direction = getTargetDirection(mob, target);
        if (direction == null) {
            return;
        }

        // A jump starts only with a deep gap within about 1.75 blocks ahead, not from the middle
        // of flat ground.
        if (!isAtJumpEdge(mob, target)) {
            return;
        }

        Vec3 landingSpot = findLandingSpot(mob, direction, target);
        if (landingSpot != null) {
            startJump(mob, landingSpot, false);
            return;
        }

        // A target 6 blocks lower passes this window and a target 12 lower does not; the downward
        // search runs only when the first search found nothing.
        double targetDropDistance = mob.m_20186_() - target.m_20186_();
        if (targetDropDistance > 0.0D && targetDropDistance <= DOWNWARD_JUMP_MAX_HEIGHT) {
            Vec3 downwardLandingSpot = findDownwardLandingSpot(mob, direction, target);
            if (downwardLandingSpot != null) {
                startJump(mob, downwardLandingSpot, true);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getSource().m_7639_() instanceof Mob mob) || mob.m_9236_().m_5776_()) {
            return;
        }

        if (isJumping(mob)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        // Fall events are cancelled only while the jump flag is set.
        if (!(event.getEntity() instanceof Mob mob) || mob.m_9236_().m_5776_()) {
            return;
        }

        if (isJumping(mob)) {
            event.setCanceled(true);
        }
    }

    private static boolean isAtJumpEdge(Mob mob, LivingEntity target) {
        Vec3 direction = getTargetDirection(mob, target);
        if (direction == null) {
            return false;
        }

        // The probe row is the block 0.1 below the mob's feet height, the same row
        // isGapDeepEnoughAt uses.
        int groundY = BlockPos.m_274561_(mob.m_20185_(), mob.m_20186_() - 0.1D, mob.m_20189_()).m_123342_();
        return hasImmediateGap(mob, direction, groundY);
    }

    private static boolean hasImmediateGap(Mob mob, Vec3 direction, int groundY) {
        Vec3 horizontal = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_);
        // side is horizontal turned 90 degrees, so the ±0.35 offsets sample left and right of the
        // straight line.
        Vec3 side = new Vec3(-horizontal.f_82481_, 0.0D, horizontal.f_82479_);
        double[] sideOffsets = {-0.35D, 0.0D, 0.35D};

        for (double distance = IMMEDIATE_GAP_MIN_DISTANCE; distance <= IMMEDIATE_GAP_MAX_DISTANCE; distance += 0.15D) {
            for (double sideOffset : sideOffsets) {
                double x = mob.m_20185_() + horizontal.f_82479_ * distance + side.f_82479_ * sideOffset;
                double z = mob.m_20189_() + horizontal.f_82481_ * distance + side.f_82481_ * sideOffset;
                BlockPos position = BlockPos.m_274561_(x, groundY, z);
                if (isDeepGap(mob, position)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static boolean isDeepGap(Mob mob, BlockPos position) {
        // A position is a gap when it and each block under it down to MIN_GAP_DEPTH all fail the
        // same block-state test; with depth 1 that is a column of two blocks.
        if (mob.m_9236_().m_8055_(position).m_280555_()) {
            return false;
        }

        for (int depth = 1; depth <= (int) MIN_GAP_DEPTH; depth++) {
            BlockPos below = position.m_6625_(depth);
            if (mob.m_9236_().m_8055_(below).m_280555_()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Public so other classes can check whether a mob is mid-jump.
     */
    public static boolean isJumping(Mob mob) {
        return mob.getPersistentData().m_128471_(JUMPING_KEY);
    }

    private static Vec3 snapToBlockCenter(double x, double y, double z) {
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        // X and Z move to the middle of their block while Y stays as given.
        return new Vec3(pos.m_123341_() + 0.5D, y, pos.m_123343_() + 0.5D);
    }

    private static Vec3 findDownwardLandingSpot(Mob mob, Vec3 direction, LivingEntity target) {
        double targetHorizontalDistance = horizontalDistance(mob.m_20185_(), mob.m_20189_(), target.m_20185_(), target.m_20189_());
        // The scan never starts beyond the target: a target 3.2 blocks away gives 3.2, 2.95 … 1.2,
        // nine distances.
        double maxDistance = Math.min(MAX_GAP_DISTANCE, targetHorizontalDistance);

        for (double distance = maxDistance; distance >= MIN_GAP_DISTANCE; distance -= GAP_SCAN_STEP) {
            double x = mob.m_20185_() + direction.f_82479_ * distance;
            double z = mob.m_20189_() + direction.f_82481_ * distance;
            if (!isGenuineGapAlongPath(mob, direction, distance)) {
                continue;
            }

            // Drops go in whole blocks up to the height gap, capped at 10; a target 3.5 blocks
            // lower allows drops of 1, 2 and 3.
            double maxDrop = Math.min(MAX_FALL_DISTANCE, mob.m_20186_() - target.m_20186_());
            for (double drop = 1.0D; drop <= maxDrop; drop += 1.0D) {
                double landingY = mob.m_20186_() - drop;
                Vec3 snapped = snapToBlockCenter(x, landingY, z);
                if (!isValidLandingSpot(mob, snapped.f_82479_, snapped.f_82480_, snapped.f_82481_)) {
                    continue;
                }

                double snappedHorizontalDistance = horizontalDistance(snapped.f_82479_, snapped.f_82481_, target.m_20185_(), target.m_20189_());
                // Snapping to a block center can move the spot away from the target, so spots that
                // are not strictly closer horizontally are skipped.
                if (snappedHorizontalDistance >= targetHorizontalDistance) {
                    continue;
                }

                return snapped;
            }
        }

        return null;
    }

    private static Vec3 findLandingSpot(Mob mob, Vec3 direction, LivingEntity target) {
        // This uses the same 3D measure as the landing check below, so the two values are
        // comparable.
        double currentDistance = mob.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());

        for (double distance = MAX_GAP_DISTANCE; distance >= MIN_GAP_DISTANCE; distance -= GAP_SCAN_STEP) {
            double x = mob.m_20185_() + direction.f_82479_ * distance;
            double z = mob.m_20189_() + direction.f_82481_ * distance;
            for (double dy = MAX_RISE_DISTANCE; dy >= -MAX_FALL_DISTANCE; dy -= 1.0D) {
                double landingY = mob.m_20186_() + dy;
                Vec3 snapped = snapToBlockCenter(x, landingY, z);
                if (!isValidLandingSpot(mob, snapped.f_82479_, snapped.f_82480_, snapped.f_82481_)) {
                    continue;
                }

                // This check depends only on distance, so at a given distance it gives the same
                // answer for every dy.
                if (!isGenuineGapAlongPath(mob, direction, distance)) {
                    continue;
                }

                double landingDistance = snapped.m_82531_(target.m_20185_(), target.m_20186_(), target.m_20189_());
                if (landingDistance >= currentDistance) {
                    continue;
                }

                return snapped;
            }
        }

        return null;
    }

    // True if the path up to the landing spot crosses a continuous gap of roughly one block or more.
    private static boolean isGenuineGapAlongPath(Mob mob, Vec3 direction, double landingDistance) {
        // gapStart marks where the current run of gap samples began, with -1 meaning no run.
        // Samples start at 0.3 and step by 0.25. If samples at 0.8, 1.05, 1.3 and 1.55 are gaps
        // and 1.8 is not, the run is 1.0 long and counts. If the run instead ends at 1.55, it is
        // only 0.75 long and is reset.
        double gapStart = -1.0D;
        for (double distance = 0.3D; distance < landingDistance; distance += GAP_SCAN_STEP) {
            if (isGapDeepEnoughAt(mob, direction, distance)) {
                if (gapStart < 0.0D) {
                    gapStart = distance;
                }
            } else if (gapStart >= 0.0D) {
                if (distance - gapStart >= 0.95D) {
                    return true;
                }
                gapStart = -1.0D;
            }
        }

        // A run still open when sampling stops is measured up to the landing distance itself.
        if (gapStart >= 0.0D && landingDistance - gapStart >= 0.95D) {
            return true;
        }

        return false;
    }

    private static boolean isGapDeepEnoughAt(Mob mob, Vec3 direction, double distance) {
        double x = mob.m_20185_() + direction.f_82479_ * distance;
        double z = mob.m_20189_() + direction.f_82481_ * distance;
        BlockPos position = BlockPos.m_274561_(x, mob.m_20186_() - 0.1D, z);
        return isDeepGap(mob, position);
    }

    /**
     * The block under the feet must pass the test that the feet block must fail. The level's check
     * on a box the mob's width and height, standing at the spot, must also pass. Package-private
     * for use outside this class.
     */
    static boolean isValidLandingSpot(Mob mob, double x, double y, double z) {
        BlockPos feet = BlockPos.m_274561_(x, y, z);
        BlockPos ground = feet.m_7495_();
        if (!mob.m_9236_().m_8055_(ground).m_280555_()) {
            return false;
        }

        if (mob.m_9236_().m_8055_(feet).m_280555_()) {
            return false;
        }

        double halfWidth = mob.m_20205_() * 0.5D;
        double height = mob.m_20206_();
        AABB box = new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + height, z + halfWidth);
        return mob.m_9236_().m_45756_(mob, box);
    }

    private static void startJump(Mob mob, Vec3 landingSpot, boolean downward) {
        // Ledge grab is checked again because the searches ran after the earlier check.
        if (ZombieLedgeGrab.isBusy(mob)) {
            return;
        }

        double horizontalDistance = horizontalDistance(mob.m_20185_(), mob.m_20189_(), landingSpot.f_82479_, landingSpot.f_82481_);
        int duration = (int) Math.round(MIN_JUMP_TICKS + horizontalDistance * JUMP_TICKS_PER_BLOCK);
        if (downward) {
            // Downward jumps add half the drop, at least one block: 4 blocks across with a 6 drop
            // gives 13 + 3 = 16 ticks, and 5 across with a 10 drop gives 15 + 5 = 20, clamped to
            // 18.
            double verticalDrop = Math.max(1.0D, mob.m_20186_() - landingSpot.f_82480_);
            duration += (int) Math.round(verticalDrop * 0.5D);
        }
        duration = Math.max(MIN_JUMP_TICKS, Math.min(MAX_JUMP_TICKS, duration));

        EnhancedAiCompat.stopBlockBreaking(mob);

        CompoundTag data = mob.getPersistentData();
        data.m_128379_(JUMPING_KEY, true);
        data.m_128379_(DOWNWARD_JUMP_KEY, downward);
        // The counter starts at 0, so tickJump runs duration + 1 times before finishing.
        data.m_128405_(JUMP_TICK_KEY, 0);
        data.m_128405_(JUMP_DURATION_KEY, duration);
        data.m_128347_(START_X_KEY, mob.m_20185_());
        data.m_128347_(START_Y_KEY, mob.m_20186_());
        data.m_128347_(START_Z_KEY, mob.m_20189_());
        data.m_128347_(TARGET_X_KEY, landingSpot.f_82479_);
        data.m_128347_(TARGET_Y_KEY, landingSpot.f_82480_);
        data.m_128347_(TARGET_Z_KEY, landingSpot.f_82481_);

        // tickJump repeats these resets on every tick of the jump.
        mob.f_20911_ = false;
        mob.f_20913_ = 0;
        mob.m_21573_().m_26573_();
        mob.m_20334_(0.0D, 0.0D, 0.0D);
    }

    private static void tickJump(Mob mob) {
        if (ZombieLedgeGrab.isBusy(mob)) {
            // Ledge grab taking over ends the jump through stopJump only, without finishJump's
            // extra resets.
            stopJump(mob);
            return;
        }

        CompoundTag data = mob.getPersistentData();
        int tick = data.m_128451_(JUMP_TICK_KEY);
        int duration = data.m_128451_(JUMP_DURATION_KEY);
        double startX = data.m_128459_(START_X_KEY);
        double startY = data.m_128459_(START_Y_KEY);
        double startZ = data.m_128459_(START_Z_KEY);
        double targetX = data.m_128459_(TARGET_X_KEY);
        double targetY = data.m_128459_(TARGET_Y_KEY);
        double targetZ = data.m_128459_(TARGET_Z_KEY);
        boolean downward = data.m_128471_(DOWNWARD_JUMP_KEY);

        mob.f_20911_ = false;
        mob.f_20913_ = 0;
        mob.m_21573_().m_26573_();
        EnhancedAiCompat.stopBlockBreaking(mob);

        // Progress is tick over duration, clamped to 0..1; tick 6 of 13 gives about 0.46.
        double progress = Math.max(0.0D, Math.min(1.0D, (double) tick / Math.max(1, duration)));
        double desiredX = startX + (targetX - startX) * progress;
        double desiredZ = startZ + (targetZ - startZ) * progress;
        double horizontalDistance = horizontalDistance(startX, startZ, targetX, targetZ);
        double heightDifference = targetY - startY;
        double jumpArc = JUMP_ARC_BASE + horizontalDistance * JUMP_ARC_PER_DISTANCE;
        // Parabolic bump on top of the straight line, peaking halfway through the jump
        double arc = progress * (1.0D - progress);
        double desiredY;
        // arc peaks at 0.25, so upward jumps rise jumpArc above the line at the midpoint. Downward
        // jumps rise at most 0.75, half of the capped 1.5.
        if (downward) {
            double downwardArc = Math.min(1.5D, jumpArc);
            desiredY = startY + heightDifference * progress + downwardArc * 2.0D * arc;
        } else {
            desiredY = startY + heightDifference * progress + jumpArc * 4.0D * arc;
        }

        double fromX = mob.m_20185_();
        double fromY = mob.m_20186_();
        double fromZ = mob.m_20189_();

        // The step is from the mob's current position to the curve point, not from the previous
        // curve point, so a shortfall is made up on the next tick.
        Vec3 delta = new Vec3(desiredX - fromX, desiredY - fromY, desiredZ - fromZ);
        mob.m_6478_(MoverType.SELF, delta);
        mob.m_20334_(0.0D, 0.0D, 0.0D);

        // The jump ends once the level check on the mob's box, grown by 0.05 on each side, fails.
        if (!mob.m_9236_().m_45756_(mob, mob.m_20191_().m_82406_(0.05D))) {
            finishJump(mob);
            return;
        }

        double movedSq = mob.m_20275_(fromX, fromY, fromZ);
        double wantedSq = delta.m_82556_();
        // The two values are compared as computed. With a wanted value of 0.09, a move value under
        // 0.0135 ends the jump. Wanted values of 0.04 or less never trigger this.
        if (wantedSq > 0.04D && movedSq < wantedSq * 0.15D) {
            finishJump(mob);
            return;
        }

        // The heading is fixed from start to target: a landing straight along +Z gives 0 degrees,
        // one along +X gives -90.
        float yaw = (float) (Math.atan2(-(targetX - startX), targetZ - startZ) * 180.0D / Math.PI);
        mob.m_146922_(yaw);
        mob.m_5618_(yaw);
        mob.m_5616_(yaw);

        // The check follows the move, so the last tick, at progress 1, places the mob at the
        // landing point itself.
        if (tick >= duration) {
            finishJump(mob);
            return;
        }

        data.m_128405_(JUMP_TICK_KEY, tick + 1);
    }

    private static void stopJump(Mob mob) {
        CompoundTag data = mob.getPersistentData();
        // Both booleans are set to false and the other keys removed, so isJumping reads false
        // afterwards.
        data.m_128379_(JUMPING_KEY, false);
        data.m_128379_(DOWNWARD_JUMP_KEY, false);
        data.m_128473_(JUMP_TICK_KEY);
        data.m_128473_(JUMP_DURATION_KEY);
        data.m_128473_(START_X_KEY);
        data.m_128473_(START_Y_KEY);
        data.m_128473_(START_Z_KEY);
        data.m_128473_(TARGET_X_KEY);
        data.m_128473_(TARGET_Y_KEY);
        data.m_128473_(TARGET_Z_KEY);
    }

    private static void finishJump(Mob mob) {
        stopJump(mob);
        mob.m_20334_(0.0D, 0.0D, 0.0D);
        // The landing comes on the move right after the jump ends, so the height fallen along the arc
        // is cleared with it.
        mob.f_19789_ = 0.0F;
    }

    private static double horizontalDistance(double startX, double startZ, double endX, double endZ) {
        double dx = endX - startX;
        double dz = endZ - startZ;
        return Math.sqrt(dx * dx + dz * dz);
    }

    private static Vec3 getTargetDirection(Mob mob, LivingEntity target) {
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        double length = Math.sqrt(dx * dx + dz * dz);
        // A target within 0.001 horizontally, for example straight above, has no direction, and
        // callers then stop.
        if (length < 0.001D) {
            return null;
        }
        return new Vec3(dx / length, 0.0D, dz / length);
    }
}
