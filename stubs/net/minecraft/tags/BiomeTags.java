// Stand-in for the game's biome tags that the mod reads.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207607_ = new TagKey<>("minecraft:is_badlands");
    public static final TagKey<Biome> f_207610_ = new TagKey<>("minecraft:is_jungle");
    public static final TagKey<Biome> f_207611_ = new TagKey<>("minecraft:is_forest");

    private BiomeTags() {
    }
}
