package com.example.zombiepursuit;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

// Server to client: the horde music tier the player should hear (0 none / 1 quiet / 2 loud).
public record HordeMusicPacket(int tier) {
    /**
     * The tier travels as a plain int, so encode and decode must stay in step.
     */
    public static void encode(HordeMusicPacket packet, FriendlyByteBuf buf) {
        buf.writeInt(packet.tier);
    }

    public static HordeMusicPacket decode(FriendlyByteBuf buf) {
        return new HordeMusicPacket(buf.readInt());
    }

    public static void handle(HordeMusicPacket packet, Supplier<NetworkEvent.Context> context) {
        // The client's sound manager is touched only from the client's main thread.
        context.get().enqueueWork(() -> HordeMusicClient.setState(packet.tier));
        // Marked handled here, before the queued work runs.
        context.get().setPacketHandled(true);
    }
}
