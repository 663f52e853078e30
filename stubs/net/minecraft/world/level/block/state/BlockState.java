// Stand-in for the game's block state: its block and whether it is solid.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;
    private final boolean solid;

    public BlockState(Block block, boolean solid) {
        this.block = block;
        this.solid = solid;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_280555_() {
        return solid;
    }
}
