package com.example.zombiepursuit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.Tags;

// Client side of horde music: tracks the server-reported tier, starts/stops the looping horde
// theme sound instance, and smoothly fades the volume up or down.
public final class HordeMusicClient {
    // Absolute volume change per client tick; fading in is faster than fading out.
    private static final float FADE_IN_PER_TICK = 0.02F;
    /**
     * A fade-out from 1.0 to 0 takes 100 ticks, a fade-in from 0 to 1.0 takes 50.
     */
    private static final float FADE_OUT_PER_TICK = 0.01F;

    /**
     * Last tier from the server: 0 none, 1 quiet, 2 loud; any other value maps to zero target
     * volume.
     */
    private static int tier = 0;
    /**
     * At most one live instance; replaced rather than reused once it stops or the sound manager
     * drops it.
     */
    private static HordeMusicInstance current = null;

    // Biome-aware horde theme selection. The track that the next-created instance uses; when a
    // state update arrives with a different biome track, the live sound is swapped to match.
    // Reset to NORMAL when horde music is disabled.
    private enum Track { NORMAL, DESERT, COLD, SWAMP, JUNGLE, FOREST, RAIN }
    private static Track track = Track.NORMAL;

    private HordeMusicClient() {}

    // Called by the network packet handler when the server reports a new horde tier.
    public static void setState(int newTier) {
        // With horde music off, the live sound is stopped at once instead of fading, and the track
        // resets so a later enable starts from NORMAL.
        if (!ZombiePursuitConfig.ENABLE_HORDE_MUSIC.get()) {
            tier = 0;
            track = Track.NORMAL;
            if (current != null) {
                Minecraft.m_91087_().m_91106_().m_120399_(current);
                current = null;
            }
            return;
        }

        tier = newTier;
        Minecraft mc = Minecraft.m_91087_();
        // Tier 0 starts nothing; an existing instance fades itself out and stops in its own tick.
        if (newTier <= 0) return;
        // The track is kept through tier 0, so a biome change during a fade-out is noticed on the
        // next nonzero tier.
        Track newTrack = resolveTrack(mc);
        boolean trackChanged = newTrack != track;
        track = newTrack;

        // A new instance is needed when none exists, the last one stopped itself after fading out,
        // or the sound manager no longer plays it.
        boolean needNew = current == null || current.m_7801_() || !mc.m_91106_().m_120403_(current);
        if (needNew) {
            // Starts silent and fades in from zero.
            current = new HordeMusicInstance(track, 0.0F);
            mc.m_91106_().m_120367_(current);
        } else if (trackChanged) {
            // Hot-swap mid-fade: stop the old instance immediately, start a fresh one for the
            // selected biome, carrying the current volume forward so we don't jump.
            float carryVolume = current.m_7769_();
            // The old instance is stopped outright rather than faded, so two themes never overlap.
            mc.m_91106_().m_120399_(current);
            current = new HordeMusicInstance(track, carryVolume);
            mc.m_91106_().m_120367_(current);
        }
    }

    // Selects the horde theme for the player's current standing position. Desert (or badlands)
    // takes precedence over the other biome tags. Cold checks IS_SNOWY biomes.
    private static Track resolveTrack(Minecraft mc) {
        // Without a level or player there is no position to sample, so NORMAL is used.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return Track.NORMAL;
        Holder<Biome> biome = mc.f_91073_.m_204166_(mc.f_91074_.m_20183_());

        // The order of these checks is the priority; a biome carrying several tags takes the first
        // match.
        if (biome.m_203656_(Tags.Biomes.IS_DESERT) || biome.m_203656_(BiomeTags.f_207607_)) return Track.DESERT;
        if (biome.m_203656_(Tags.Biomes.IS_SNOWY))                                         return Track.COLD;
        if (biome.m_203656_(Tags.Biomes.IS_SWAMP))                                         return Track.SWAMP;
        if (biome.m_203656_(BiomeTags.f_207610_))                                          return Track.JUNGLE;
        if (biome.m_203656_(BiomeTags.f_207611_))                                          return Track.FOREST;
        // Rain last in priority: only applies while the level is currently raining.
        if (mc.f_91073_.m_46471_())                                                        return Track.RAIN;
        return Track.NORMAL;
    }

    // Target volume for the current tier.
    private static float targetVolume() {
        // Checked again here so that a config change silences the music on the next tick, even
        // before a server update arrives.
        if (!ZombiePursuitConfig.ENABLE_HORDE_MUSIC.get()) {
            return 0.0F;
        }
        return switch (tier) {
            case 1 -> ZombiePursuitConfig.QUIET_MUSIC_VOLUME.get().floatValue();
            case 2 -> ZombiePursuitConfig.LOUD_MUSIC_VOLUME.get().floatValue();
            default -> 0.0F;
        };
    }

    private static final class HordeMusicInstance extends AbstractTickableSoundInstance {
        HordeMusicInstance(Track track, float startVolume) {
            // AMBIENT source, so the ambient volume slider also scales this music.
            super(trackFor(track), SoundSource.AMBIENT, RandomSource.m_216327_());
            // Loops with no delay between repeats until stopped.
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = startVolume;
            // Relative to the listener with no attenuation, so the volume stays the same wherever
            // the player moves.
            this.f_119582_ = true;
            this.f_119580_ = SoundInstance.Attenuation.NONE;
        }

        private static SoundEvent trackFor(Track track) {
            return switch (track) {
                case DESERT -> ZombiePursuitSounds.DESERT_HORDE_THEME.get();
                case COLD   -> ZombiePursuitSounds.COLD_HORDE_THEME.get();
                case SWAMP  -> ZombiePursuitSounds.SWAMP_HORDE_THEME.get();
                case JUNGLE -> ZombiePursuitSounds.JUNGLE_HORDE_THEME.get();
                case FOREST -> ZombiePursuitSounds.FOREST_HORDE_THEME.get();
                case RAIN   -> ZombiePursuitSounds.RAIN_HORDE_THEME.get();
                case NORMAL -> ZombiePursuitSounds.HORDE_THEME.get();
            };
        }

        @Override
        public boolean m_7784_() {
            // Keeps playing even when the first tick starts it at volume zero.
            return true;
        }

        @Override
        public void m_7788_() {
            Minecraft mc = Minecraft.m_91087_();
            // Leaving the world clears the tier and stops the sound, so it does not carry into the
            // next world.
            if (mc.f_91073_ == null || mc.f_91074_ == null) {
                HordeMusicClient.tier = 0;
                this.m_119609_();
                return;
            }

            float target = targetVolume();
            // Steps toward the target and clamps at it, so the volume never overshoots; e.g. 0.39
            // toward 0.4 becomes 0.4, not 0.41.
            if (this.f_119573_ < target) {
                this.f_119573_ = Math.min(target, this.f_119573_ + FADE_IN_PER_TICK);
            } else if (this.f_119573_ > target) {
                this.f_119573_ = Math.max(target, this.f_119573_ - FADE_OUT_PER_TICK);
            }

            // Stops only once the target is zero and the fade has reached zero, so lowering
            // between tiers 2 and 1 keeps the sound alive.
            if (target <= 0.0F && this.f_119573_ <= 0.0F) {
                this.m_119609_();
            }
        }
    }
}
