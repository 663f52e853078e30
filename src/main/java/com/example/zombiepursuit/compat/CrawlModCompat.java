package com.example.zombiepursuit.compat;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;

public final class CrawlModCompat {
    private CrawlModCompat() {
    }

    /** A crawling mob takes the swimming pose on land. */
    public static boolean isCrawling(Mob mob) {
        // Any mob in the swimming pose counts, whether or not crawlmod is loaded.
        return mob.m_20089_() == Pose.SWIMMING;
    }
}
