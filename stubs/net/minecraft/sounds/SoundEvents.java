// Stand-in for the game's sound events: the game's sounds that the mod filters.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_12598_ = of("entity.zombie.ambient");
    public static final SoundEvent f_12608_ = of("entity.zombie.hurt");
    public static final SoundEvent f_11936_ = of("block.fire.ambient");

    private SoundEvents() {
    }

    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
