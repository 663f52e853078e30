// Stand-in for Forge's common tags: the biome tags that the mod reads.
package net.minecraftforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class Tags {
    private Tags() {
    }

    public static final class Biomes {
        public static final TagKey<Biome> IS_DESERT = new TagKey<>("forge:is_desert");
        public static final TagKey<Biome> IS_SNOWY = new TagKey<>("forge:is_snowy");
        public static final TagKey<Biome> IS_SWAMP = new TagKey<>("forge:is_swamp");

        private Biomes() {
        }
    }
}
