// Stand-in for the game's axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.f_82288_ = Math.min(x1, x2);
        this.f_82289_ = Math.min(y1, y2);
        this.f_82290_ = Math.min(z1, z2);
        this.f_82291_ = Math.max(x1, x2);
        this.f_82292_ = Math.max(y1, y2);
        this.f_82293_ = Math.max(z1, z2);
    }

    public AABB m_82400_(double amount) {
        return new AABB(f_82288_ - amount, f_82289_ - amount, f_82290_ - amount,
                f_82291_ + amount, f_82292_ + amount, f_82293_ + amount);
    }

    public AABB m_82406_(double amount) {
        return m_82400_(-amount);
    }

    public AABB m_82386_(double x, double y, double z) {
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    // The box grown toward the motion, covering every place it passes through.
    public AABB m_82369_(Vec3 motion) {
        return new AABB(f_82288_ + Math.min(0.0D, motion.f_82479_), f_82289_ + Math.min(0.0D, motion.f_82480_),
                f_82290_ + Math.min(0.0D, motion.f_82481_), f_82291_ + Math.max(0.0D, motion.f_82479_),
                f_82292_ + Math.max(0.0D, motion.f_82480_), f_82293_ + Math.max(0.0D, motion.f_82481_));
    }

    public boolean m_82381_(AABB other) {
        return overlaps(other, 0) && overlaps(other, 1) && overlaps(other, 2);
    }

    public boolean overlaps(AABB other, int axis) {
        return min(axis) < other.max(axis) && max(axis) > other.min(axis);
    }

    public double min(int axis) {
        return axis == 0 ? f_82288_ : axis == 1 ? f_82289_ : f_82290_;
    }

    public double max(int axis) {
        return axis == 0 ? f_82291_ : axis == 1 ? f_82292_ : f_82293_;
    }
}
