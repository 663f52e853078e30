// Stand-in for the game's mover types.
package net.minecraft.world.entity;

public enum MoverType { SELF }
