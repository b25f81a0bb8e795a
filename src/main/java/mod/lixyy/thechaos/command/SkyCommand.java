/*
 * Registers the sky command, which reads or sets a sky phase from 0 to 5 stored in
 * VoidTotemClientEffect. Bare sky and sky phase go to queryPhase, while sky phase N, sky set N and
 * sky set phase N all go to setPhase. Both handlers answer in chat with a label from
 * getPhaseDescription.
 */
package mod.lixyy.thechaos.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import mod.lixyy.thechaos.client.VoidTotemClientEffect;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Without a bus argument the annotation subscribes to the Forge bus, where RegisterCommandsEvent
 * fires.
 */
@Mod.EventBusSubscriber(modid = "thechaos")
public class SkyCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Each level argument is limited to 0–5, so Brigadier rejects /sky set 7 before setPhase runs.
     * Every branch needs permission level 2.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Base command "sky" requires OP level 2
        LiteralArgumentBuilder<CommandSourceStack> skyCommand = Commands.m_82127_("sky")
                .requires(source -> source.m_6761_(2))
                .executes(SkyCommand::queryPhase)
                // /sky phase [level]
                .then(Commands.m_82127_("phase")
                        .executes(SkyCommand::queryPhase)
                        .then(Commands.m_82129_("level", IntegerArgumentType.integer(0, 5))
                                .executes(ctx -> setPhase(ctx, IntegerArgumentType.getInteger(ctx, "level")))
                        )
                )
                // /sky set <level> and /sky set phase <level>
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("level", IntegerArgumentType.integer(0, 5))
                                .executes(ctx -> setPhase(ctx, IntegerArgumentType.getInteger(ctx, "level")))
                        )
                        .then(Commands.m_82127_("phase")
                                .then(Commands.m_82129_("level", IntegerArgumentType.integer(0, 5))
                                        .executes(ctx -> setPhase(ctx, IntegerArgumentType.getInteger(ctx, "level")))
                                )
                        )
                );

        dispatcher.register(skyCommand);
    }

    private static int queryPhase(CommandContext<CommandSourceStack> ctx) {
        int currentPhase = VoidTotemClientEffect.getSkyPhase();
        String phaseDescription = getPhaseDescription(currentPhase);
        
        // The § codes are Minecraft chat colours: §7 gray, §8 dark gray, §d light purple. Passing
        // false shows the reply only to the sender.
        ctx.getSource().m_288197_(() -> Component.m_237113_(
            "§7[§8TheChaos§7] Current Sky Hole Phase: §d" + currentPhase + " / 5 §7(" + phaseDescription + "§7)"
        ), false);
        // The phase doubles as the command result, so phase 3 gives a result of 3.
        return currentPhase;
    }

    private static int setPhase(CommandContext<CommandSourceStack> ctx, int level) {
        VoidTotemClientEffect.setSkyPhase(level);
        String phaseDescription = getPhaseDescription(level);
        
        // Passing true also relays the change to other operators and the server log, unlike the
        // query.
        ctx.getSource().m_288197_(() -> Component.m_237113_(
            "§7[§8TheChaos§7] Sky Hole Phase set to: §e" + level + " / 5 §7(" + phaseDescription + "§7) §8[Transitioning...]"
        ), true);
        return level;
    }

    /**
     * The default "Unknown" shows only if VoidTotemClientEffect reports a phase outside 0–5, since
     * every argument path is range-checked.
     */
    private static String getPhaseDescription(int phase) {
        return switch (phase) {
            case 0 -> "Normal Sky (0-1 days)";
            case 1 -> "Hole Appears (2-3 days)";
            case 2 -> "Glitching Sky Breach (4-5 days)";
            case 3 -> "Ripped Atmosphere Abyss (6-7 days)";
            case 4 -> "Massive Reality Breach (8-9 days)";
            case 5 -> "Cataclysmic Sky Tear (10+ days)";
            default -> "Unknown";
        };
    }
}
