// Stand-in for the game's sound manager: the playing sounds; its tick ticks each playing tickable
// sound and drops the stopped ones.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();

    // A silent sound starts only when it says it may.
    public void m_120367_(SoundInstance sound) {
        if (sound.m_7769_() > 0.0F || sound.m_7784_()) {
            playing.add(sound);
        }
    }

    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
    }

    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    /**
     * Non-tickable sounds stay listed here; the game drops them when done.
     */
    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable && !tickable.m_7801_()) {
                tickable.m_7788_();
            }
        }
        playing.removeIf(sound -> sound instanceof AbstractTickableSoundInstance tickable && tickable.m_7801_());
    }
}
