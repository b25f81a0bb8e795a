/*
 * Registers the cursed555 command, which turns a phase word into a number and applies it to an
 * Err5552Entity near whoever runs it. Forge calls onRegisterCommands on RegisterCommandsEvent,
 * which passes the dispatcher to register. Only sources with permission level 2 or higher can use
 * the command.
 */
package mod.lixyy.thechaos.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import mod.lixyy.thechaos.entity.Err5552Entity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thechaos", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Cursed555Command {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("cursed555")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("phase", StringArgumentType.word())
                        .executes(context -> {
                            String phaseStr = StringArgumentType.getString(context, "phase");
                            int phaseId = -1;

                            // Matching is case-insensitive: "Hunter" and "HUNTER" both give 2. Any
                            // other word reports the valid choices and returns 0 without
                            // searching.
                            switch (phaseStr.toLowerCase()) {
                                case "stalk": phaseId = 0; break;
                                case "blinker": phaseId = 1; break;
                                case "hunter": phaseId = 2; break;
                                default:
                                    context.getSource().m_81352_(Component.m_237113_("Invalid phase! Use: stalk, blinker, hunter"));
                                    return 0;
                            }

                            // Sources with no entity, such as the server console, fall to the else
                            // branch below; any entity, not only a player, passes this check.
                            Entity executor = context.getSource().m_81373_();
                            if (executor != null) {
                                // The executor's bounding box grows by 100 on every side, so the
                                // search area is a cube: from a player at x=0 it reaches roughly
                                // x=-100.3 to x=100.3.
                                AABB searchBox = executor.m_20191_().m_82400_(100.0);
                                ServerLevel level = context.getSource().m_81372_();
                                List<Err5552Entity> entities = level.m_45976_(Err5552Entity.class, searchBox);
                                
                                if (!entities.isEmpty()) {
                                    // With several entities in range, only the first one in the
                                    // returned list is changed; the others keep their phase.
                                    Err5552Entity err555 = entities.get(0);
                                    err555.setPhase(phaseId);
                                    // Passing true also relays the feedback to other operators and
                                    // the server log.
                                    context.getSource().m_288197_(() -> Component.m_237113_("Cursed Err555 phase successfully set to: " + phaseStr.toUpperCase()), true);
                                    return 1;
                                } else {
                                    context.getSource().m_81352_(Component.m_237113_("No active Cursed Err555 entity found within 100 blocks."));
                                }
                            } else {
                                context.getSource().m_81352_(Component.m_237113_("This command must be executed by an active in-game player."));
                            }
                            // A missing entity or executor ends here with result 0. Only a successful phase
                            // change returns 1.
                            return 0;
                        })
                )
        );
    }
}
