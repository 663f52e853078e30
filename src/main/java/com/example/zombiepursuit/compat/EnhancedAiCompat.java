package com.example.zombiepursuit.compat;

import net.minecraft.world.entity.Mob;

public final class EnhancedAiCompat {
    private EnhancedAiCompat() {
    }

    public static void stopBlockBreaking(Mob mob) {
        // Does nothing unless enhancedai is loaded.
        if (!ModCompat.ENHANCED_AI_LOADED) {
            return;
        }

        // A progress of -1 clears the block breaking that this mob has under way.
        mob.m_9236_().m_6801_(mob.m_19879_(), mob.m_20183_(), -1);
    }
}
