// Stand-in for the game's living entity: health, damage, attributes, and the server tick with its
// events, fire, gravity and motion.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;

public class LivingEntity extends Entity {
    private static final double GRAVITY = 0.08D;
    private static final double GROUND_FRICTION = 0.6D;

    public boolean f_20911_;
    public int f_20913_;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health = 20.0F;

    public LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public float m_21223_() {
        return health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public void m_6674_(InteractionHand hand) {
        f_20911_ = true;
        f_20913_ = 0;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) {
            return false;
        }
        // This stub has no hurt cooldown or armor; the game cuts a repeat hit within half a second
        // to what exceeds the last one.
        health = Math.max(0.0F, health - amount);
        if (health <= 0.0F) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        }
        return true;
    }

    // A fall of more than three blocks hurts, one point a block beyond that.
    @Override
    protected void land(float fallDistance) {
        if (!MinecraftForge.EVENT_BUS.post(new LivingFallEvent(this)) && fallDistance > 3.0F) {
            m_6469_(new DamageSource(null), (float) Math.ceil(fallDistance - 3.0F));
        }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
        burnDown();
        if (!m_20068_()) {
            Vec3 motion = m_20184_();
            m_20334_(motion.f_82479_, motion.f_82480_ - GRAVITY, motion.f_82481_);
        }
        m_6478_(MoverType.SELF, m_20184_());
        // This stub has no air drag and keeps 0.6 of motion on ground; the game keeps 0.91 in air,
        // about 0.55 on plain ground, and 0.98 of y.
        if (m_20096_()) {
            Vec3 motion = m_20184_();
            m_20334_(motion.f_82479_ * GROUND_FRICTION, motion.f_82480_, motion.f_82481_ * GROUND_FRICTION);
        }
        f_19797_++;
    }
}
