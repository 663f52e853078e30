// Stand-in for the game's fence block: solid.
package net.minecraft.world.level.block;

public class FenceBlock extends Block {
    public FenceBlock() {
        super(true);
    }
}
