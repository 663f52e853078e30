// Stand-in for the game's built-in registries: the block registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new Registry<>();

    private BuiltInRegistries() {
    }
}
