package mod.lixyy.thechaos.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * onLivingFall is an instance method with no subscriber annotation, so it only fires if an
 * instance of this class is registered on the event bus.
 */
public class FallEvents {
    private static final String FALL_TAG = "thechaos_scripted_fall";

    /** Teleports a player high above the world and marks the next fall as scripted. */
    public static void triggerScriptedFall(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        // Ten blocks above the m_151558_ value.
        int topY = level.m_151558_() + 10; // slightly above the world ceiling

        // Mark the player so the next fall damage can be cancelled.
        player.getPersistentData().m_128379_(FALL_TAG, true);

        // Move the player to the sky and reset any velocity/fall distance.
        player.m_8999_(level, player.m_20185_(), topY, player.m_20189_(), player.m_146908_(), player.m_146909_());
        player.m_20334_(0.0, 0.0, 0.0);
        player.f_19789_ = 0.0F;
    }

    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // The tag is removed on the first fall event it cancels, so only one fall is ignored. It
        // stays in persistent data until that event arrives.
        if (player.getPersistentData().m_128471_(FALL_TAG)) {
            event.setCanceled(true);
            player.getPersistentData().m_128473_(FALL_TAG);
        }
    }
}
