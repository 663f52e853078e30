// Stand-in for the game's zombie: an undead mob of a zombie's size.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(Level level) {
        super(level, 0.6F, 1.95F);
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
