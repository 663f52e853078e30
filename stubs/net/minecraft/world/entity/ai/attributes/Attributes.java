// Stand-in for the game's attributes: movement speed.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22279_ = new Attribute(0.7D);

    private Attributes() {
    }
}
