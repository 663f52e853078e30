// Stand-in for the game's mob: a target, a navigation, a melee hit and the ambient sound timer;
// it has no AI of its own, so a run sets its target.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private static final float ATTACK_DAMAGE = 3.0F;

    protected int ambientSoundTime;
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;

    public Mob(Level level, float width, float height) {
        super(level, width, height);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public boolean m_7327_(Entity target) {
        // This stub always deals a fixed 3 damage; the game takes it from the mob's attack damage
        // attribute.
        return target instanceof LivingEntity living && living.m_6469_(new DamageSource(this), ATTACK_DAMAGE);
    }
}
