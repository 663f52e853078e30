// Stand-in for the game's tag key: a tag by its name.
package net.minecraft.tags;

public record TagKey<T>(String location) {
}
