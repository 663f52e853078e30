// Stand-in for the game's entity: position, motion, moving against solid blocks, fire, pose and
// the persistent data that mods keep on it.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;

    public int f_19797_;
    public boolean f_19862_;
    public float f_19789_;
    protected UUID uuid = UUID.randomUUID();
    private final int id = nextId++;
    private final Level level;
    private final float width;
    private final float height;
    private final CompoundTag persistentData = new CompoundTag();
    private final RandomSource random = RandomSource.m_216327_();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean removed;
    private int fireTicks;
    private Pose pose = Pose.STANDING;

    public Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void m_146870_() {
        removed = true;
    }

    public Level m_9236_() {
        return level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public float m_20205_() {
        return width;
    }

    public float m_20206_() {
        return height;
    }

    public AABB m_20191_() {
        return new AABB(x - width / 2.0D, y, z - width / 2.0D, x + width / 2.0D, y + height, z + width / 2.0D);
    }

    public double m_20275_(double x, double y, double z) {
        return new Vec3(this.x, this.y, this.z).m_82531_(x, y, z);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    // Body and head turn only show in the renderer; nothing keeps them here.
    public void m_5618_(float yBodyRot) {
    }

    public void m_5616_(float yHeadRot) {
    }

    public boolean m_6060_() {
        return fireTicks > 0;
    }

    /**
     * This stub overwrites the burn time, so a shorter call cuts a fire short; the game only ever
     * raises it, after fire protection for living entities.
     */
    public void m_20254_(int seconds) {
        fireTicks = seconds * 20;
    }

    protected void burnDown() {
        // Fire does no damage in this stub; the game hurts a burning entity once a second unless
        // it is fire immune.
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    public Pose m_20089_() {
        return pose;
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
    }

    // Moves along y, then x, then z, each stopped at the first solid block in the way.
    public void m_6478_(MoverType type, Vec3 movement) {
        AABB box = m_20191_();
        List<AABB> blocks = level.solidBoxes(box.m_82369_(movement));
        double dy = clip(blocks, box, 1, movement.f_82480_);
        box = box.m_82386_(0.0D, dy, 0.0D);
        // Here x always goes before z and nothing steps up; the game clips the larger of x and z
        // first and lets entities step up low blocks.
        double dx = clip(blocks, box, 0, movement.f_82479_);
        box = box.m_82386_(dx, 0.0D, 0.0D);
        double dz = clip(blocks, box, 2, movement.f_82481_);
        m_6034_(x + dx, y + dy, z + dz);

        f_19862_ = dx != movement.f_82479_ || dz != movement.f_82481_;
        onGround = movement.f_82480_ < 0.0D && dy != movement.f_82480_;
        deltaMovement = new Vec3(dx != movement.f_82479_ ? 0.0D : deltaMovement.f_82479_,
                dy != movement.f_82480_ ? 0.0D : deltaMovement.f_82480_,
                dz != movement.f_82481_ ? 0.0D : deltaMovement.f_82481_);
        if (dy < 0.0D) {
            f_19789_ -= (float) dy;
        }
        if (onGround && f_19789_ > 0.0F) {
            float distance = f_19789_;
            f_19789_ = 0.0F;
            land(distance);
        }
    }

    protected void land(float fallDistance) {
    }

    private static double clip(List<AABB> blocks, AABB box, int axis, double distance) {
        for (AABB block : blocks) {
            if (!block.overlaps(box, (axis + 1) % 3) || !block.overlaps(box, (axis + 2) % 3)) {
                continue;
            }
            if (distance > 0.0D && block.min(axis) >= box.max(axis) - 1.0E-7D) {
                distance = Math.min(distance, block.min(axis) - box.max(axis));
            } else if (distance < 0.0D && block.max(axis) <= box.min(axis) + 1.0E-7D) {
                distance = Math.max(distance, block.max(axis) - box.min(axis));
            }
        }
        return distance;
    }
}
