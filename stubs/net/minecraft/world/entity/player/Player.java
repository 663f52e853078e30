// Stand-in for the game's player: spectator and creative flags, and the action-bar messages it
// was shown, for a run to read.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<Component> actionBar = new ArrayList<>();
    public boolean spectator;
    public boolean creative;

    public Player(Level level, UUID uuid) {
        super(level, 0.6F, 1.8F);
        this.uuid = uuid;
    }

    public boolean m_5833_() {
        return spectator;
    }

    public boolean m_7500_() {
        return creative;
    }

    // Only action-bar messages are kept; chat is not.
    public void m_5661_(Component message, boolean overlay) {
        if (overlay) {
            actionBar.add(message);
        }
    }
}
