// Stand-in for the game's biome; a biome's kind is in its holder's tags.
package net.minecraft.world.level.biome;

public class Biome {
}
