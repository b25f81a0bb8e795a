package mod.lixyy.thechaos.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: open BootScreen. Carries no payload: encode writes nothing and decode reads
 * nothing.
 */
public class OpenBootScreenPacket {
    public void encode(FriendlyByteBuf buf) { }

    public static OpenBootScreenPacket decode(FriendlyByteBuf buf) { return new OpenBootScreenPacket(); }

    public static void handle(OpenBootScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Queued onto the main thread; DistExecutor keeps the client-only screen code off a
        // dedicated server.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientPacketHandler::openBootScreen));
        ctx.get().setPacketHandled(true);
    }
}
