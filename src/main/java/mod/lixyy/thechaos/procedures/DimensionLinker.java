/*
 * Links the overworld and thechaos:errorland on the server. Player placements and all block breaks
 * are queued and copied to the same position in the paired level at the end of the originating
 * level's tick. Container contents are copied across when a player closes one, and each player
 * gets an armor stand that follows their coordinates in the paired level. Three static maps shared
 * by every handler hold the open containers, the queued positions and the ghosts. It also stops
 * non-player entities placing thechaos:errblock in errorland and cancels fall damage while the
 * thechaos_freefalling tag is present.
 */
package mod.lixyy.thechaos.procedures;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thechaos")
public class DimensionLinker {

    /**
     * Dimensions are compared with == throughout, so this key must be the same instance that the
     * level reports for errorland.
     */
    private static final ResourceKey<Level> ERRORLAND =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("thechaos:errorland"));

    /**
     * Maps a player UUID to the container position they opened. Positions carry no dimension, so
     * this map works as a lock across both linked levels.
     */
    private static final Map<UUID, BlockPos> OPEN_CONTAINERS = new ConcurrentHashMap<>();
    /**
     * Maps a position to the dimension where it last changed. A later change at the same position
     * replaces the earlier entry before it is copied, and onLevelTick for that dimension drains
     * it.
     */
    private static final Map<BlockPos, ResourceKey<Level>> PENDING_UPDATES = new ConcurrentHashMap<>();

    // Memory to track the ghost armor stand for each player
    private static final Map<UUID, ArmorStand> PLAYER_GHOSTS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onBlockPlaceCheck(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Prevent non-player entities from placing Error Block
        if (level.m_46472_() == ERRORLAND) {
            ResourceLocation blockRegistryName = level.m_9598_()
                    .m_175515_(Registries.f_256747_)
                    .m_7981_(event.getPlacedBlock().m_60734_());

            if (blockRegistryName != null && blockRegistryName.toString().equals("thechaos:errblock")) {
                // Placements with no entity, or by a player, go through; only other entities
                // placing errblock are cancelled.
                if (event.getEntity() != null && !(event.getEntity() instanceof Player)) {
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player per server tick, after the tick, and never on the client.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        ServerPlayer player = (ServerPlayer) event.player;

        // 1. Free-fall: reset fall distance until the player lands
        if (player.m_19880_().contains("thechaos_freefalling")) {
            // Until one of these three checks passes, f_19789_ is zeroed every tick; once one
            // passes, the tag is removed and normal falling resumes.
            if (player.m_20096_() || player.m_20069_() || player.m_20077_()) {
                player.m_20137_("thechaos_freefalling");
            } else {
                player.f_19789_ = 0;
            }
        }

        // 2. Dimension Ghost Logic (Armor Stand)
        ResourceKey<Level> currentDim = player.m_9236_().m_46472_();
        // Any dimension other than the overworld, errorland included, pairs with the overworld;
        // only the overworld pairs with errorland.
        ResourceKey<Level> targetDim = (currentDim == Level.f_46428_) ? ERRORLAND : Level.f_46428_;
        ServerLevel targetLevel = player.f_8924_.m_129880_(targetDim);

        // If the paired level is not available, the ghost is neither created nor moved.
        if (targetLevel == null) return;

        // Search for the ghost
        ArmorStand ghost = PLAYER_GHOSTS.get(player.m_20148_());

        // If no ghost, or the ghost is in the wrong dimension, or the ghost is "dead"
        if (ghost == null || ghost.m_9236_().m_46472_() != targetLevel.m_46472_() || !ghost.m_6084_()) {

            // Clean up old dead/wrong-dim ghost if it exists
            if (ghost != null) ghost.m_146870_();

            // If creation returns null, no new ghost is stored and creation is tried again on the
            // next tick.
            ghost = EntityType.f_20529_.m_20615_(targetLevel);
            if (ghost != null) {
                ghost.m_6842_(true);
                ghost.m_20331_(true);
                ghost.m_20242_(true); // No gravity
                ghost.m_6593_(player.m_5446_());
                ghost.m_20340_(true); // Custom name visible

                targetLevel.m_7967_(ghost);
                // Tagged once added: a stand joining with the tag (a saved one) is removed
                ghost.m_20049_("thechaos_ghost");
                // Keyed by player UUID so that onPlayerLogOut can find and discard it.
                PLAYER_GHOSTS.put(player.m_20148_(), ghost);
            }
        }

        // Keep the ghost at the player's position
        if (ghost != null) {
            // Uses the same x, y and z in the other level, with no scaling between dimensions.
            ghost.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        }
    }


    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // No fall damage while free-falling
            if (event.getSource().m_276093_(DamageTypes.f_268671_)) {
                if (player.m_19880_().contains("thechaos_freefalling")) {
                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof ServerPlayer player)) return;

        BlockPos pos = event.getPos();
        BlockEntity entity = event.getLevel().m_7702_(pos);

        // The lock is taken here for container block entities only, and released in
        // onContainerClose or onPlayerLogOut.
        if (entity instanceof Container) {
            // Lock check
            for (Map.Entry<UUID, BlockPos> entry : OPEN_CONTAINERS.entrySet()) {
                // If another player holds the same position, in either dimension, the click is
                // cancelled and that player gets a message. The player's own entry does not block
                // them.
                if (entry.getValue().equals(pos) && !entry.getKey().equals(player.m_20148_())) {
                    player.m_213846_(Component.m_237113_("§cCe conteneur est en cours d'utilisation dans l'autre dimension !"));
                    event.setCanceled(true);
                    return;
                }
            }
            // Replaces any earlier entry, so each player holds at most one lock.
            OPEN_CONTAINERS.put(player.m_20148_(), pos);
        }
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;

        // The entry is removed before anything else, so the lock is released even when the copy
        // below is skipped.
        BlockPos pos = OPEN_CONTAINERS.remove(player.m_20148_());
        if (pos == null || !(player.m_9236_() instanceof ServerLevel currentLevel)) return;

        ResourceKey<Level> currentDim = currentLevel.m_46472_();
        ServerLevel targetLevel = currentLevel.m_7654_().m_129880_(currentDim == Level.f_46428_ ? ERRORLAND : Level.f_46428_);

        if (targetLevel != null) {
            BlockEntity sourceEntity = currentLevel.m_7702_(pos);
            BlockEntity targetEntity = targetLevel.m_7702_(pos);

            // Nothing is copied unless a container block entity already exists at the same
            // position in the paired level. The source's NBT is loaded into it, so it takes on the
            // source's contents.
            if (sourceEntity instanceof Container && targetEntity instanceof Container) {
                CompoundTag nbt = sourceEntity.m_187480_();
                targetEntity.m_142466_(nbt);
                targetEntity.m_6596_();
                targetLevel.m_7260_(pos, targetEntity.m_58900_(), targetEntity.m_58900_(), 3);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Releases the lock and discards the ghost so that neither lasts beyond the session.
        OPEN_CONTAINERS.remove(event.getEntity().m_20148_());
        ArmorStand ghost = PLAYER_GHOSTS.remove(event.getEntity().m_20148_());
        if (ghost != null) {
            ghost.m_146870_();
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        // Only placements by players are linked; other entities' placements are neither queued nor
        // marked.
        if (!(event.getLevel() instanceof ServerLevel currentLevel) || !(event.getEntity() instanceof Player)) return;

        BlockPos pos = event.getPos();
        // Queued rather than copied here; onLevelTick reads the block state at the end of the
        // tick.
        PENDING_UPDATES.put(pos, currentLevel.m_46472_());

        ServerLevel targetLevel = currentLevel.m_7654_().m_129880_(
                currentLevel.m_46472_() == Level.f_46428_ ? ERRORLAND : Level.f_46428_
        );

        if (targetLevel != null) {
            // Marks the linked position in the paired level with particles at the block centre,
            // offset by 0.5 on each axis.
            targetLevel.m_8767_(ParticleTypes.f_123755_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 30, 0.5, 0.5, 0.5, 0.05);
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Unlike placements, breaks are queued whatever caused them.
        if (!(event.getLevel() instanceof ServerLevel currentLevel)) return;

        BlockPos pos = event.getPos();
        // A break event fires while the block is still present, so queuing lets the tick-end copy
        // see the resulting state rather than the old block.
        PENDING_UPDATES.put(pos, currentLevel.m_46472_());

        ServerLevel targetLevel = currentLevel.m_7654_().m_129880_(
                currentLevel.m_46472_() == Level.f_46428_ ? ERRORLAND : Level.f_46428_
        );

        if (targetLevel != null) {
            targetLevel.m_8767_(ParticleTypes.f_123755_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 45, 0.6, 0.6, 0.6, 0.1);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Each level drains only the entries it queued, so a change made in the overworld is
        // copied during the overworld's own tick.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel currentLevel)) return;
        if (PENDING_UPDATES.isEmpty()) return;

        ResourceKey<Level> thisDim = currentLevel.m_46472_();

        for (Map.Entry<BlockPos, ResourceKey<Level>> entry : PENDING_UPDATES.entrySet()) {
            // Entries are tagged with the originating dimension, so a change from a third
            // dimension, such as the nether, is copied into the overworld.
            if (entry.getValue() != thisDim) continue;

            BlockPos pos = entry.getKey();
            ServerLevel targetLevel = currentLevel.m_7654_().m_129880_(thisDim == Level.f_46428_ ? ERRORLAND : Level.f_46428_);

            if (targetLevel != null) {
                BlockState finalState = currentLevel.m_8055_(pos);
                BlockEntity sourceEntity = currentLevel.m_7702_(pos);

                // When the position has become air, any container in the paired level is cleared
                // first, so its contents do not outlast the copied removal.
                if (finalState.m_60795_()) {
                    BlockEntity targetEntity = targetLevel.m_7702_(pos);
                    if (targetEntity instanceof Container container) {
                        container.m_6211_();
                    }
                }

                // Sync block placement
                targetLevel.m_7731_(pos, finalState, 2 | 16);

                // Block entity data is copied after the state is set, so the target has a matching
                // block entity to load into; a target without one is skipped.
                if (sourceEntity != null) {
                    BlockEntity targetEntity = targetLevel.m_7702_(pos);
                    if (targetEntity != null) targetEntity.m_142466_(sourceEntity.m_187480_());
                }
            }
            // Removed even when the paired level is missing; iterating a ConcurrentHashMap allows
            // removal during the loop.
            PENDING_UPDATES.remove(pos);
        }
    }
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof ArmorStand armorStand) {

            // Server-side check and identification with the protection tag
            if (!event.getLevel().m_5776_() && armorStand.m_19880_().contains("thechaos_ghost")) {
                // Stands added with the tag, such as ghosts loaded back from a save, are removed;
                // onPlayerTick adds the tag only after m_7967_, so a newly spawned ghost is not
                // caught here.
                armorStand.m_146870_(); // Immediate removal
            }
        }
    }
}
