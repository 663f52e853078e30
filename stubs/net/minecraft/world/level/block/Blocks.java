// Stand-in for the game's blocks: the few that runs build worlds from, registered by name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = register("air", new Block(false));
    public static final Block STONE = register("stone", new Block(true));
    /**
     * Fences and doors are full solid cubes here, unlike their own shapes in the game.
     */
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock());
    public static final Block GLASS = register("glass", new GlassBlock());
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock());

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", name), block);
    }
}
