// Stand-in for the game's glass block: solid.
package net.minecraft.world.level.block;

public class GlassBlock extends Block {
    public GlassBlock() {
        super(true);
    }
}
