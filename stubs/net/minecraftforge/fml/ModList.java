// Stand-in for Forge's mod list: the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    final Set<String> mods = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * Only the one mod is listed here; in Forge, minecraft and forge also count as loaded.
     */
    public boolean isLoaded(String modId) {
        return mods.contains(modId);
    }
}
