// Stand-in for Forge's network event: the context a message handler runs in.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private boolean handled;

        // Messages arrive on the receiving side's main thread here, so the work runs at once.
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean handled) {
            this.handled = handled;
        }
    }
}
