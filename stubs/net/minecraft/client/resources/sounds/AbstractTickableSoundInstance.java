// Stand-in for the game's tickable sound instance: the fields the sound engine plays it by, and
// its stopped flag.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    protected float f_119573_ = 1.0F;
    protected boolean f_119578_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_;
    protected boolean f_119582_;
    private final SoundEvent sound;
    private boolean stopped;

    /**
     * This stub drops source and random; the game's sound instance keeps both.
     */
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
    }

    public SoundEvent getSound() {
        return sound;
    }

    @Override
    public float m_7769_() {
        return f_119573_;
    }

    public boolean m_7801_() {
        return stopped;
    }

    protected final void m_119609_() {
        stopped = true;
    }

    public abstract void m_7788_();
}
