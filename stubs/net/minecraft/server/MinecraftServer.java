// Stand-in for the game's server: ticks one level's players and living entities, logs players
// out and stops.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    private final Level level;

    public MinecraftServer(Level level) {
        this.level = level;
    }

    /**
     * Only living entities tick here; the game also ticks other entities and posts ServerTickEvent
     * and LevelTickEvent.
     */
    public void tick() {
        for (Entity entity : List.copyOf(level.entities)) {
            if (!(entity instanceof LivingEntity living)) {
                continue;
            }
            if (living instanceof Player player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            }
            living.tick();
            if (living instanceof Player player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        }
    }

    public void logOut(ServerPlayer player) {
        level.entities.remove(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    // The level's entities are unloaded with it.
    public void stop() {
        level.entities.forEach(Entity::m_146870_);
        // The game posts ServerStoppingEvent before this; this stub does not.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }
}
