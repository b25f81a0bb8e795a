/*
 * Carries a player's death over from a mimic and then undoes its cost. executeLinkedDeath records
 * where the player should come back and marks the player's UUID, then calls m_6074_ on the player.
 * If that death fires LivingDropsEvent, onLivingDrops takes the marked player's drops and holds
 * them, and onPlayerRespawn returns them and moves the player to the stored position. The three
 * static collections keyed by UUID are the only state the handlers share, so the marks must be set
 * before the death is triggered. onLivingDeath is separate: it takes a dying DUPLICATOR mimic out
 * of its wave.
 */
package mod.lixyy.thechaos.handler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import mod.lixyy.thechaos.entity.TheMimicEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thechaos")
public class TheMimicEventHandler {

    /**
     * Where and in which dimension a player should be placed on the next respawn; the block
     * position is turned into block-centre coordinates only when it is used.
     */
    private record PendingRespawn(BlockPos pos, ResourceKey<Level> dimension) {
    }

    /**
     * One entry per player at most; a second linked death before respawning overwrites the earlier
     * target.
     */
    private static final Map<UUID, PendingRespawn> PENDING_RESPAWNS = new HashMap<>();
    /**
     * A one-shot mark: onLivingDrops removes it on first use, so only the death right after
     * executeLinkedDeath keeps its items.
     */
    private static final Set<UUID> KEEP_INVENTORY_ON_NEXT_DEATH = new HashSet<>();
    /**
     * The items of a cancelled drops event, given back to the player on the respawn that follows.
     */
    private static final Map<UUID, List<ItemStack>> KEPT_ITEMS = new HashMap<>();

    /**
     * Returns without setting any state when the player is null or m_6084_ is false. Otherwise it
     * stores the target and the mark before it calls m_6074_, so both already exist when the death
     * and drop events fire.
     */
    public static void executeLinkedDeath(ServerPlayer mimickedPlayer, BlockPos mimicDeathPos,
            ResourceKey<Level> dimension) {
        if (mimickedPlayer == null || !mimickedPlayer.m_6084_())
            return;

        PENDING_RESPAWNS.put(mimickedPlayer.m_20148_(), new PendingRespawn(mimicDeathPos, dimension));
        KEEP_INVENTORY_ON_NEXT_DEATH.add(mimickedPlayer.m_20148_());
        mimickedPlayer.m_6074_();
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Only server-side players are handled; drops of any other entity pass through unchanged.
        if (event.getEntity() instanceof ServerPlayer player) {
            // Set.remove both tests and clears the mark, so a later ordinary death drops items
            // normally.
            if (KEEP_INVENTORY_ON_NEXT_DEATH.remove(player.m_20148_())) {
                // The inventory is already in the drops, so they are kept for the respawn.
                KEPT_ITEMS.put(player.m_20148_(), event.getDrops().stream().map(ItemEntity::m_32055_).toList());
                // Cancelling stops the items from being spawned in the world; the same stacks live
                // on only in KEPT_ITEMS.
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Any entity other than a mimic in DUPLICATOR state is ignored.
        if (!(event.getEntity() instanceof TheMimicEntity mimic)
                || mimic.getMimicState() != TheMimicEntity.MimicState.DUPLICATOR) {
            return;
        }

        // The wave calls below need a server level, so client-side deaths are skipped.
        if (!(mimic.m_9236_() instanceof ServerLevel level))
            return;

        // A dying leader breaks up its whole wave, while any other member only removes itself from
        // its wave.
        if (mimic.isWaveLeader()) {
            mimic.dissolveWave();
        } else {
            mimic.detachFromWave(level);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        // Kept items are handed back before the pending-respawn check, so they come back even when
        // the teleport below is skipped.
        List<ItemStack> kept = KEPT_ITEMS.remove(player.m_20148_());
        if (kept != null) {
            kept.forEach(stack -> player.m_150109_().m_36054_(stack));
        }

        // remove makes the teleport one-shot, so later respawns use normal spawn rules.
        PendingRespawn pending = PENDING_RESPAWNS.remove(player.m_20148_());
        if (pending == null)
            return;

        if (player.m_20194_() == null)
            return;

        // A dimension the server cannot resolve leaves the player at the normal respawn point.
        ServerLevel targetLevel = player.m_20194_().m_129880_(pending.dimension());
        if (targetLevel == null)
            return;

        // Adds 0.5 to x and z to centre the player on the block, keeping the current rotation;
        // e.g. pos (10, 64, -3) gives (10.5, 64, -2.5).
        player.m_8999_(targetLevel,
                pending.pos().m_123341_() + 0.5,
                pending.pos().m_123342_(),
                pending.pos().m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
    }
}
