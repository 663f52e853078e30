/*
 * Each server tick, a chasing zombie with a fence, wall, iron bars or glass-like block within 1.5
 * blocks toward its target has its navigation stopped and is pushed straight at the target at a
 * fixed horizontal speed while being turned to face it. The push is skipped on the client, for
 * dead or non-chasing zombies, when the config option is off, during a ledge grab or a climb, and
 * when there is no living target. Fences, walls and iron bars are also skipped while climbing is
 * temporarily disabled for that zombie. The helper methods are package-visible.
 */
package com.example.zombiepursuit;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ZombieAggressivePathfinding {
    private static final double CHECK_DISTANCE = 1.5D;
    private static final double MOVE_SPEED = 0.36D;

    private ZombieAggressivePathfinding() {
    }

    @SubscribeEvent
    public static void onZombieTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }

        if (zombie.m_9236_().m_5776_()) {
            return;
        }

        if (!zombie.m_6084_()) {
            return;
        }

        if (!ZombiePursuitEvents.isChasing(zombie)) {
            return;
        }

        if (!ZombiePursuitConfig.ENABLE_AGGRESSIVE_PATHFINDING.get()) {
            return;
        }

        if (ZombieLedgeGrab.isBusy(zombie)) {
            return;
        }

        if (ZombieClimbing.isClimbing(zombie)) {
            return;
        }

        LivingEntity target = zombie.m_5448_();

        if (target == null || !target.m_6084_()) {
            return;
        }

        Vec3 direction = getTargetDirection(zombie, target);

        if (direction == null) {
            return;
        }

        // Only the first matching block along the ray is returned, so a fence in front of glass is
        // the block the climbing check below sees.
        BlockPos obstacle = findObstacle(zombie, direction, ZombieAggressivePathfinding::isSpecialObstacle);

        if (obstacle == null) {
            return;
        }

        BlockState obstacleState = zombie.m_9236_().m_8055_(obstacle);

        // When climbing is toggled off for this zombie, leave fences/walls/iron bars to
        // vanilla pathfinding rather than forcing a straight-line walk into them. Glass is
        // not climbable either way, so it is still handled here regardless of the climbing
        // toggle state.
        if (isClimbableBlock(obstacleState) && ZombieClimbing.isClimbingTemporarilyDisabled(zombie)) {
            return;
        }

        // Navigation is stopped first so the path follower does not overwrite the velocity set
        // next.
        zombie.m_21573_().m_26573_();
        // Vertical velocity is kept, so falling and jumping still work; a direction of (0.6, 0,
        // 0.8) gives horizontal velocity 0.216 and 0.288.
        zombie.m_20334_(
                direction.f_82479_ * MOVE_SPEED,
                zombie.m_20184_().f_82480_,
                direction.f_82481_ * MOVE_SPEED
        );
        // Yaw in degrees from atan2(-x, z): a direction of (0, 0, 1) gives 0 and (1, 0, 0) gives
        // -90.
        zombie.m_146922_((float) (Math.atan2(-direction.f_82479_, direction.f_82481_) * 180.0D / Math.PI));
        // Body and head yaw are copied from the new yaw so the model faces the push direction.
        zombie.m_5618_(zombie.m_146908_());
        zombie.m_5616_(zombie.m_146908_());
    }

    static BlockPos findObstacle(Zombie zombie, Vec3 direction, Predicate<BlockState> matches) {
        // Steps outward toward the target, from just past the zombie's body (0.35 blocks) out
        // to CHECK_DISTANCE in 0.15-block steps, checking every block the zombie's height spans.
        for (double distance = 0.35D; distance <= CHECK_DISTANCE; distance += 0.15D) {
            double x = zombie.m_20185_() + direction.f_82479_ * distance;
            double z = zombie.m_20189_() + direction.f_82481_ * distance;

            // A bounding box from 64.0 to 65.95 gives y values 64 and 65.
            int minY = (int) Math.floor(zombie.m_20191_().f_82289_);
            int maxY = (int) Math.floor(zombie.m_20191_().f_82292_);

            for (int y = minY; y <= maxY; y++) {
                // Each sample point is floored into a block position.
                BlockPos pos = BlockPos.m_274561_(x, y, z);
                BlockState state = zombie.m_9236_().m_8055_(pos);

                if (matches.test(state)) {
                    return pos;
                }
            }
        }

        return null;
    }

    private static boolean isSpecialObstacle(BlockState state) {
        if (isClimbableBlock(state)) {
            return true;
        }

        return isGlass(state);
    }

    /** Glass that a chasing zombie breaks when it stands in the way. */
    static boolean isGlass(BlockState state) {
        Block block = state.m_60734_();

        if (block instanceof GlassBlock) {
            return true;
        }

        // Any block whose registry path contains "glass", such as glass_pane, counts even when it
        // is not a GlassBlock.
        return BuiltInRegistries.f_256975_.m_7981_(block).m_135815_().contains("glass");
    }

    /** Fences, walls, and iron bars: obstacles that a zombie can vertically climb. */
    static boolean isClimbableBlock(BlockState state) {
        Block block = state.m_60734_();

        return block instanceof FenceBlock
                || block instanceof WallBlock
                || block instanceof IronBarsBlock;
    }

    static Vec3 getTargetDirection(Zombie zombie, LivingEntity target) {
        double x = target.m_20185_() - zombie.m_20185_();
        double z = target.m_20189_() - zombie.m_20189_();
        double length = Math.sqrt(x * x + z * z);

        // A target almost straight above or below gives no horizontal direction, so no push
        // happens.
        if (length < 0.001D) {
            return null;
        }

        // Unit horizontal vector: an offset of (3, 4) has length 5 and becomes (0.6, 0, 0.8).
        return new Vec3(x / length, 0.0D, z / length);
    }
}
