// Stand-in for the game's wall block: solid.
package net.minecraft.world.level.block;

public class WallBlock extends Block {
    public WallBlock() {
        super(true);
    }
}
