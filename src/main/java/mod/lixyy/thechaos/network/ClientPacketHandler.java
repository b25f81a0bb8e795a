/*
 * Logs that the boot-screen packet reached the client, then passes a new BootScreen to m_91152_ on
 * the instance that m_91087_ returns.
 */
package mod.lixyy.thechaos.network;

import com.mojang.logging.LogUtils;

import mod.lixyy.thechaos.client.BootScreen;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;

public class ClientPacketHandler {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void openBootScreen() {
        LOGGER.info("[THECHAOS] Packet recu cote client, ouverture du BootScreen");
        Minecraft.m_91087_().m_91152_(new BootScreen());
    }
}
