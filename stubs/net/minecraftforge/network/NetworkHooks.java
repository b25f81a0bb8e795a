// Stand-in of the host's NetworkHooks (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraftforge.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

import standin.Console;

public class NetworkHooks {
    /** Stand-in wiring, set by the client: opens the screen of a menu the server opened for the local player. */
    public static ClientMenuOpener clientMenuOpener;

    private static int lastWindowId;

    private NetworkHooks() {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new PlayMessages.SpawnEntity(entity);
    }

    /**
     * Opens provider's menu for player on the server, then on the player's client with the block pos as the
     * menu's extra data (in the client's next tick, see NetworkRegistry.deliverToClient).
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int windowId = lastWindowId % 100 + 1;
        lastWindowId = windowId;
        AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(player, menu));
        Component title = provider.m_5446_();
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        extraData.m_130064_(pos);
        if (player != NetworkRegistry.localPlayer()) {
            Console.show("packet", "to " + player.m_36316_().getName() + ": open screen " + title.getString());
            return;
        }
        MenuType<?> type = menu.m_6772_();
        NetworkRegistry.post(NetworkDirection.PLAY_TO_CLIENT, () -> {
            if (clientMenuOpener == null) {
                throw new UnsupportedOperationException("stand-in: no client menu opener attached (NetworkHooks.clientMenuOpener)");
            }
            clientMenuOpener.open(type, windowId, title, extraData);
        });
    }

    /** The client's part of opening a menu: build the menu from its type and the extra data, then its screen. */
    @FunctionalInterface
    public interface ClientMenuOpener {
        void open(MenuType<?> type, int windowId, Component title, FriendlyByteBuf extraData);
    }
}
