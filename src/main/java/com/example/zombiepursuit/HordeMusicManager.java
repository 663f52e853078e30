package com.example.zombiepursuit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

// Server side of horde music: every 10 ticks per player, counts the hostile zombies actively
// chasing that player within range and decides which horde music tier (0 none / 1 quiet /
// 2 loud) the player should hear. Keyed per player so one player's horde never affects another.
@Mod.EventBusSubscriber(modid = "zombies_are_runners", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HordeMusicManager {
    // Tier 1 (quiet) starts at 15 chasers; tier 2 (loud) at 20. Tier 2 holds until the count
    // drops below LOUD_ENTER - HYSTERESIS (17) and tier 1 until it drops below
    // QUIET_ENTER - HYSTERESIS (12), preventing rapid flicker right at a threshold. A demotion
    // only takes effect after the count stays low for a sustained stretch.
    public static final int QUIET_ENTER = 15;
    /**
     * Counts between 17 and 19 keep tier 2 only when already there; 12 to 14 likewise keep tier 1.
     */
    public static final int LOUD_ENTER = 20;
    private static final int HYSTERESIS = 3;
    /**
     * A multiple of CHECK_INTERVAL, so demotion comes after exactly 8 consecutive low checks.
     */
    private static final int LINGER_TICKS = 80; // 4 seconds below a threshold before demoting
    private static final int CHECK_INTERVAL = 10;
    // Re-send the current tier periodically while a tier is active, so the client stays in sync
    // even when the tier does not change.
    private static final int RESYNC_TICKS = 100;
    private static final double RADIUS = 40.0D;

    /**
     * Keyed by UUID, cleared on logout and on server stop; accessed from server tick events.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    private static final class State {
        int tier = 0;
        int lowTicks = 0;
        int sinceSend = 0;
    }

    private HordeMusicManager() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        // Checks run on every tenth player tick, when tickCount is a multiple of CHECK_INTERVAL;
        // all the tick counters below advance by CHECK_INTERVAL to match.
        if (player.f_19797_ % CHECK_INTERVAL != 0) return;

        // With the feature off, only a player still holding a nonzero tier is sent 0, and no new
        // state is created.
        if (!ZombiePursuitConfig.ENABLE_MOD.get() || !ZombiePursuitConfig.ENABLE_HORDE_MUSIC.get()) {
            State existing = STATES.get(player.m_20148_());
            if (existing != null && existing.tier != 0) {
                setTier(player, existing, 0);
            }
            return;
        }

        State state = STATES.computeIfAbsent(player.m_20148_(), k -> new State());
        // Dead, spectating or creative players hear nothing, and their demotion timer resets
        // without lingering.
        if (!player.m_6084_() || player.m_5833_() || player.m_7500_()) {
            state.lowTicks = 0;
            if (state.tier != 0) {
                setTier(player, state, 0);
            }
            return;
        }

        int count = countChasers(player);
        int target = targetTier(count, state.tier);

        // A promotion, or an unchanged tier, takes effect at once and cancels any pending
        // demotion.
        if (target >= state.tier) {
            state.lowTicks = 0;
            if (target != state.tier) {
                setTier(player, state, target);
            }
        } else {
            // Demotion path: only lower the tier after targetTier has returned a lower tier for
            // LINGER_TICKS continuously. If the count climbs back, targetTier returns
            // >= state.tier and lowTicks resets above.
            state.lowTicks += CHECK_INTERVAL;
            if (state.lowTicks >= LINGER_TICKS) {
                state.lowTicks = 0;
                setTier(player, state, target);
            }
        }

        // sinceSend is reset by every send, so a tier change also restarts the resync countdown.
        if (state.tier > 0) {
            state.sinceSend += CHECK_INTERVAL;
            if (state.sinceSend >= RESYNC_TICKS) {
                send(player, state);
            }
        }
    }

    // Tiered entry with hysteresis on de-escalation only: jump straight to the highest tier the
    // count currently qualifies for on the way up; on the way down, stay at tier 2 until the
    // count falls below LOUD_ENTER - HYSTERESIS, and stay at tier 1 until it falls below
    // QUIET_ENTER - HYSTERESIS.
    private static int targetTier(int count, int current) {
        // For example, a count of 16 while at tier 2 gives 1, but only after the linger wait does
        // it apply.
        if (count >= LOUD_ENTER) return 2;
        if (current == 2 && count >= LOUD_ENTER - HYSTERESIS) return 2;
        if (count >= QUIET_ENTER) return 1;
        if (current >= 1 && count >= QUIET_ENTER - HYSTERESIS) return 1;
        return 0;
    }

    private static int countChasers(ServerPlayer player) {
        // Counts only live, non-burning zombies within 40 blocks of the player's box that both
        // target this player and are flagged as chasing.
        return player.m_9236_().m_6443_(
                Zombie.class,
                player.m_20191_().m_82400_(RADIUS),
                zombie -> zombie.m_6084_()
                        && !zombie.m_6060_()
                        && zombie.m_5448_() == player
                        && ZombiePursuitEvents.isChasing(zombie)
        ).size();
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        State state = STATES.get(player.m_20148_());
        if (state != null && state.tier != 0) {
            state.lowTicks = 0;
            setTier(player, state, 0);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removing the state means the next login starts again at tier 0.
        STATES.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        STATES.clear();
    }

    private static void setTier(ServerPlayer player, State state, int tier) {
        state.tier = tier;
        send(player, state);
    }

    private static void send(ServerPlayer player, State state) {
        state.sinceSend = 0;
        ZombiePursuitNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new HordeMusicPacket(state.tier)
        );
    }
}
