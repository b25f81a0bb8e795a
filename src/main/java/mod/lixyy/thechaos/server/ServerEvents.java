/*
 * Delays the boot-screen intro for players joining a world whose intro flag is unset. Login queues
 * the player's UUID with a tick countdown; the end phase of each server tick decrements every
 * entry and, at zero, drops it, sets the saved flag and sends OpenBootScreenPacket to that player.
 * Because the flag is world data, the first intro sent stops later logins from being queued.
 */
package mod.lixyy.thechaos.server;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import mod.lixyy.thechaos.network.NetworkHandler;
import mod.lixyy.thechaos.network.OpenBootScreenPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

public class ServerEvents {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * At the standard 20 ticks per second, 30 ticks is 1.5 seconds; the 30th tick after login
     * takes the count to 0 and sends.
     */
    private static final int DELAY_TICKS = 30;
    private static final Map<UUID, Integer> pendingIntro = new HashMap<>();

    /** Quand un joueur se connecte */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        BootWorldData data = BootWorldData.get(level);

        LOGGER.info("[THECHAOS] Login de {} - introShown = {}", player.m_36316_().getName(), data.isIntroShown());

        if (!data.isIntroShown()) {
            // On n’envoie pas tout de suite, on programme après DELAY_TICKS
            pendingIntro.put(player.m_20148_(), DELAY_TICKS);
        }
    }

    /** Appelé à chaque tick server */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (pendingIntro.isEmpty()) return;

        Iterator<Map.Entry<UUID, Integer>> it = pendingIntro.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            int remaining = entry.getValue() - 1;

            if (remaining <= 0) {
                // Removed through the iterator, since removing from the map directly inside this
                // loop would break the iteration.
                it.remove();

                ServerPlayer player = ServerLifecycleHooks.getCurrentServer()
                        .m_6846_()
                        .m_11259_(entry.getKey());

                // A player who left before the countdown ended is dropped without setting the
                // flag, so their next login queues the intro again.
                if (player == null) continue;

                BootWorldData data = BootWorldData.get(player.m_284548_());
                data.setIntroShown(true);

                LOGGER.info("[THECHAOS] Envoi du packet OpenBootScreenPacket a {}", player.m_36316_().getName());

                NetworkHandler.CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> player),
                        new OpenBootScreenPacket()
                );

            } else {
                entry.setValue(remaining);
            }
        }
    }
}
