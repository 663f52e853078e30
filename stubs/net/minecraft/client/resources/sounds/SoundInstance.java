// Stand-in for the game's sound instance: its volume, and whether it may start silent.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    float m_7769_();

    default boolean m_7784_() {
        return false;
    }

    enum Attenuation { NONE }
}
