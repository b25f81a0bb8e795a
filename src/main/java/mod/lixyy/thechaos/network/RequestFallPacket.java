package mod.lixyy.thechaos.network;

import java.util.function.Supplier;

import mod.lixyy.thechaos.server.FallEvents;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: the sender asks for the scripted fall. Carries no payload: encode writes
 * nothing and decode reads nothing.
 */
public class RequestFallPacket {
    public void encode(FriendlyByteBuf buf) { }

    public static RequestFallPacket decode(FriendlyByteBuf buf) { return new RequestFallPacket(); }

    public static void handle(RequestFallPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Null when the packet did not come from a player on this server.
            ServerPlayer sender = ctx.get().getSender();
            if (sender != null)
                FallEvents.triggerScriptedFall(sender);
        });
        ctx.get().setPacketHandled(true);
    }
}
