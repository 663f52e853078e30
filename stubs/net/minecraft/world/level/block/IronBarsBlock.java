// Stand-in for the game's iron bars block: solid.
package net.minecraft.world.level.block;

public class IronBarsBlock extends Block {
    public IronBarsBlock() {
        super(true);
    }
}
