// Stand-in for the game's path navigation: records the destination it is sent to; no path is
// walked here.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 destination;

    /**
     * This always gives true; the game gives false when no path is found.
     */
    public boolean m_26519_(double x, double y, double z, double speed) {
        destination = new Vec3(x, y, z);
        return true;
    }

    public void m_26573_() {
        destination = null;
    }

    public boolean m_26571_() {
        return destination == null;
    }

    public Vec3 destination() {
        return destination;
    }
}
