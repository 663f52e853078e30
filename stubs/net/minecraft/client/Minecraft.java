// Stand-in for the game's client: the client level, the local player and the sound manager.
package net.minecraft.client;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public Level f_91073_;
    public Player f_91074_;
    private final SoundManager soundManager = new SoundManager();

    public Minecraft(Level level, Player player) {
        this.f_91073_ = level;
        this.f_91074_ = player;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }
}
