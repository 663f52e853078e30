// Stand-in for the game's poses; a crawling mob takes the swimming pose.
package net.minecraft.world.entity;

public enum Pose { STANDING, SWIMMING }
