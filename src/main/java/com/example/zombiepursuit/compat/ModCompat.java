package com.example.zombiepursuit.compat;

import net.minecraftforge.fml.ModList;

// Which optional mods are loaded; read once, after loading.
public final class ModCompat {
    /**
     * Fixed on first use of this class; mods loaded later are not seen.
     */
    public static final boolean CRAWLMOD_LOADED = ModList.get().isLoaded("crawlmod");
    public static final boolean ENHANCED_AI_LOADED = ModList.get().isLoaded("enhancedai");

    private ModCompat() {
    }
}
