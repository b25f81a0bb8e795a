/*
 * Runs when a player wakes on the server and rolls one of three outcomes: nothing, breaking the
 * bed at the player's stored position, or moving the clock to the current day's night start. A
 * test command picks between the bed and night outcomes 50/50 instead of using the three-way roll.
 * Both paths share one Random and the same night-start arithmetic.
 */
package mod.lixyy.thechaos.procedures;

import java.util.Random;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thechaos")
public class NoSleep {
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        // This guard must come before the casts to ServerPlayer and ServerLevel below, which would
        // throw ClassCastException for any other type.
        if (event.getEntity().m_9236_().m_5776_()) return;

        ServerPlayer player = (ServerPlayer) event.getEntity();
        ServerLevel world = (ServerLevel) player.m_9236_();

        // Immediate wake-ups leave the world untouched, so only other wake-ups reach the roll.
        if (event.wakeImmediately()) return;

        // Roll one of three outcomes: nothing, break the bed, or reset the time to night.
        int action = RANDOM.nextInt(3);

        if (action == 1) {
            player.m_21257_().ifPresent(pos -> {
                BlockState state = world.m_8055_(pos);
                // Positions whose block is not a BedBlock are skipped, so a stale stored position
                // never breaks some other block.
                if (state.m_60734_() instanceof BedBlock) {
                    world.m_46953_(pos, true, player);
                }
            });
        } else if (action == 2) {
            // Reset the night.
            long ticks = world.m_46468_();
            long dayCount = ticks / 24000L;
            // This treats 24000 ticks as one day: ticks 30500 gives dayCount 1 and nightStart
            // 37000, and ticks 38000 also gives 37000, moving the clock back 1000.
            long nightStart = (dayCount * 24000L) + 13000L;
            world.m_8615_(nightStart);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("nosleep_test")
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    ServerLevel world = player.m_284548_();

                    if (!player.m_5803_()) {
                        return 0;
                    }

                    if (RANDOM.nextBoolean()) {
                        player.m_21257_().ifPresent(pos -> {
                            // Unlike the listener, this breaks whatever block sits at the stored
                            // position, with no BedBlock check.
                            world.m_46953_(pos, true, player);
                        });
                    } else {
                        long ticks = world.m_46468_();
                        long dayCount = ticks / 24000L;
                        long nightStart = (dayCount * 24000L) + 13000L;
                        world.m_8615_(nightStart);
                    }

                    player.m_6145_(false, true);
                    return 1;
                }));
    }
}
