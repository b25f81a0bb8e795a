// Stand-in of the host's CommandSourceStack (Minecraft/Forge are not available here): written from the mod's calls only.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import standin.Console;

/** Who runs a command: the executing entity (null for the server console), its level and permission level. */
public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;
    private final int permissionLevel;

    public CommandSourceStack(Entity entity, ServerLevel level, int permissionLevel) {
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public Entity m_81373_() {
        return entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** Feedback to the one running the command; the stand-in has no other operators to broadcast to. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        Console.show("chat", message.get().getString());
    }

    public void m_81352_(Component message) {
        Console.show("chat", message.getString());
    }
}
