// Stand-in for Forge's sound event: posted when a level plays a sound; cancelling it silences it.
package net.minecraftforge.event;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries only the sound, and the position for AtPosition; Forge's event also carries level,
 * source, volume and pitch, which handlers may change.
 */
public class PlayLevelSoundEvent extends Event {
    private final Holder<SoundEvent> sound;

    protected PlayLevelSoundEvent(Holder<SoundEvent> sound) {
        this.sound = sound;
    }

    public Holder<SoundEvent> getSound() {
        return sound;
    }

    public static class AtEntity extends PlayLevelSoundEvent {
        public AtEntity(Holder<SoundEvent> sound) {
            super(sound);
        }
    }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        public AtPosition(Holder<SoundEvent> sound, Vec3 position) {
            super(sound);
            this.position = position;
        }

        public Vec3 getPosition() {
            return position;
        }
    }
}
