/*
 * Creates the mod's main SimpleChannel and registers its two packet types on it. register must run
 * once before either packet is sent, because each message takes its discriminator from the shared
 * id counter.
 */
package mod.lixyy.thechaos.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    private static final String MODID = "thechaos";
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both sides must report exactly the protocol string "1", or the connection is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * On the first register call, OpenBootScreenPacket gets discriminator 0 and RequestFallPacket
     * gets 1.
     */
    private static int id = 0;

    public static void register() {
        // Register Packet for the BootScreen
        CHANNEL.registerMessage(
                id++,
                OpenBootScreenPacket.class,
                OpenBootScreenPacket::encode,
                OpenBootScreenPacket::decode,
                OpenBootScreenPacket::handle
        );
        CHANNEL.registerMessage(id++, RequestFallPacket.class, RequestFallPacket::encode, RequestFallPacket::decode, RequestFallPacket::handle);
    }
}
