/*
 * Creates the mod's one network channel, named main under the mod id, and register adds
 * HordeMusicPacket to it as message 0. ZombiePursuitMod's constructor calls register, so packets
 * can be sent only after the mod has loaded.
 */
package com.example.zombiepursuit;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

// The one channel between server and client; it carries the horde music tier.
public final class ZombiePursuitNetwork {
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both checks accept only the exact string "1", so a side that reports any other version is
     * refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ZombiePursuitMod.MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private ZombiePursuitNetwork() {
    }

    static void register() {
        // The id 0 is now taken, so any later message needs a different id.
        CHANNEL.registerMessage(0, HordeMusicPacket.class, HordeMusicPacket::encode, HordeMusicPacket::decode,
                HordeMusicPacket::handle);
    }
}
