// Stand-in for the game's level: blocks (air where none is set) taken as full cubes when solid,
// entities, one biome, rain, and the sounds that were played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    // The sounds played and not cancelled, for a run to read.
    public final List<SoundEvent> sounds = new ArrayList<>();
    public Holder<Biome> biome = new Holder<>(new Biome());
    public boolean raining;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public void setBlock(int x, int y, int z, Block block) {
        blocks.put(new BlockPos(x, y, z), block.m_49966_());
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /**
     * The dropBlock flag is ignored and the block simply vanishes, unlike the game, which can drop
     * the block's items and shows its break effects.
     */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return blocks.remove(pos) != null;
    }

    // The crack overlay of a block being broken belongs to the renderer; nothing keeps it here.
    public void m_6801_(int breakerId, BlockPos pos, int progress) {
    }

    /**
     * Always adds the entity and returns true, unlike Forge's level, which posts a join event that
     * can refuse the entity.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /**
     * The entity is not consulted and only full cubes of solid blocks count, unlike the game,
     * which uses each block's own collision shape.
     */
    public boolean m_45756_(Entity entity, AABB box) {
        return solidBoxes(box).stream().noneMatch(box::m_82381_);
    }

    // The full-cube boxes of the solid blocks that the area touches.
    public List<AABB> solidBoxes(AABB area) {
        List<AABB> boxes = new ArrayList<>();
        for (int x = (int) Math.floor(area.f_82288_); x <= Math.floor(area.f_82291_); x++) {
            for (int y = (int) Math.floor(area.f_82289_); y <= Math.floor(area.f_82292_); y++) {
                for (int z = (int) Math.floor(area.f_82290_); z <= Math.floor(area.f_82293_); z++) {
                    if (m_8055_(new BlockPos(x, y, z)).m_280555_()) {
                        boxes.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
                    }
                }
            }
        }
        return boxes;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Vec3 at = new Vec3(pos.x() + 0.5D, pos.y() + 0.5D, pos.z() + 0.5D);
        if (!MinecraftForge.EVENT_BUS.post(new PlayLevelSoundEvent.AtPosition(new Holder<>(sound), at))) {
            sounds.add(sound);
        }
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public boolean m_46471_() {
        return raining;
    }
}
