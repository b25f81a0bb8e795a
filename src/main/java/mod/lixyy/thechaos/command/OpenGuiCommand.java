/*
 * Defines the thechaosboot command, which sends an OpenBootScreenPacket through
 * NetworkHandler.CHANNEL to the player who runs it. onRegisterCommands is an instance method on a
 * class without a subscriber annotation, so an instance must be registered on the Forge event bus
 * for the command to exist. The command has no permission check.
 */
package mod.lixyy.thechaos.command;

import com.mojang.brigadier.CommandDispatcher;

import mod.lixyy.thechaos.network.NetworkHandler;
import mod.lixyy.thechaos.network.OpenBootScreenPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class OpenGuiCommand {

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
                Commands.m_82127_("thechaosboot")
                        .executes(ctx -> {
                            Entity entity = ctx.getSource().m_81373_();
                            if (entity instanceof ServerPlayer player) {
                                // PLAYER targets only this player's connection.
                                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenBootScreenPacket());
                                ctx.getSource().m_288197_(() -> Component.m_237113_("Packet envoye a " + player.m_36316_().getName()), false);
                            } else {
                                ctx.getSource().m_81352_(Component.m_237113_("Cette commande doit etre executee par un joueur."));
                            }
                            // Both branches return 1, so the result doesn't show whether a packet
                            // was sent.
                            return 1;
                        })
        );
    }
}
