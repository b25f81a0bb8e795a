package mod.lixyy.thechaos.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registered on both sides. onPlayerTick returns early on the client, so the map only holds
 * positions placed by the server.
 */
@Mod.EventBusSubscriber(modid = "thechaos")
public class LightSystem {
    
    // On retient où sont les blocs lumineux pour pouvoir les supprimer quand le joueur bouge
    // ou change d'objet en main, évitant ainsi de modifier le bloc éclairé (comme de la terre)
    private static final Map<UUID, BlockPos> LAST_LIGHT_POS = new HashMap<>();
    
    /**
     * Each player UUID owns at most one placed light block. The map entry always points at the
     * block this class placed, so removal targets only that position.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // On vérifie uniquement la fin du tick, côté serveur
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) return;
        
        Player player = event.player;
        Level level = player.m_9236_();
        UUID uuid = player.m_20148_();
        
        boolean holdsLight = MenuEtSettingProcedure.dynamicLightingEnabled && (isHoldingLight(player.m_21205_()) || isHoldingLight(player.m_21206_()));
        BlockPos currentPos = player.m_20183_();
        BlockPos lastPos = LAST_LIGHT_POS.get(uuid);
        
        // Needs the option on, a matching item in either hand, and a living player. Otherwise the
        // branch below clears the light.
        if (holdsLight && player.m_6084_()) {
            // S'il n'y a pas encore de lumière ou si le joueur a changé de bloc
            if (lastPos == null || !lastPos.equals(currentPos)) {
                
                // 1. On supprime l'ancienne lumière
                removeLight(level, lastPos);
                
                // 2. On essaye d'ajouter la lumière
                BlockState stateAtPos = level.m_8055_(currentPos);
                // Only air is replaced, so no existing block is overwritten. Flag 3 updates
                // neighbours and syncs the change to clients.
                if (stateAtPos.m_60795_()) {
                    level.m_7731_(currentPos, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 15), 3);
                    LAST_LIGHT_POS.put(uuid, currentPos);
                } else {
                    // S'il n'y a pas d'air à la position du joueur, on tente la tête
                    BlockPos headPos = currentPos.m_7494_();
                    if (level.m_8055_(headPos).m_60795_()) {
                        level.m_7731_(headPos, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, 15), 3);
                        LAST_LIGHT_POS.put(uuid, headPos);
                    } else {
                        // With no air at feet or head, the entry is dropped. The next tick then
                        // retries even if the player has not moved.
                        LAST_LIGHT_POS.remove(uuid);
                    }
                }
            }
        } else {
            // Le joueur ne tient plus de torche ou est mort, on efface simplement la lumière associée
            if (lastPos != null) {
                removeLight(level, lastPos);
                LAST_LIGHT_POS.remove(uuid);
            }
        }
    }
    
    /**
     * Matches any item from any namespace whose registry path contains "torch" or "lantern", such
     * as "soul_torch" or "lantern".
     */
    private static boolean isHoldingLight(ItemStack stack) {
        if (stack.m_41619_()) return false;
        ResourceLocation registryName = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (registryName == null) return false;
        
        String path = registryName.m_135815_().toLowerCase();
        return path.contains("torch") || path.contains("lantern");
    }
    
    private static void removeLight(Level level, BlockPos pos) {
        // The block is checked first, so whatever has replaced the light since is left untouched.
        // A null position does nothing.
        if (pos != null && level.m_8055_(pos).m_60713_(Blocks.f_152480_)) {
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }
    
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        Player player = event.getEntity();
        // The light stays behind in the level the player left, so it is removed from that one.
        BlockPos lastPos = LAST_LIGHT_POS.remove(player.m_20148_());
        if (lastPos != null && player.m_20194_() != null) {
            removeLight(player.m_20194_().m_129880_(event.getFrom()), lastPos);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        // Removing on logout clears the player's light and keeps the map from holding departed
        // players.
        BlockPos lastPos = LAST_LIGHT_POS.remove(player.m_20148_());
        if (lastPos != null) {
            removeLight(player.m_9236_(), lastPos);
        }
    }
}
