// Stand-in for the game's door block: solid.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock() {
        super(true);
    }
}
