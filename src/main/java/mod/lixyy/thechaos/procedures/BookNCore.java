/*
 * Handles two server-side rewards. Each player gets a book on first login, tracked in their
 * persistent NBT. Each listed boss type drops a single totem_core per world, tracked in
 * ChaosWorldData. On a boss death the handler asks ChaosWorldData.get for the shared record and
 * checks hasDropped, then adds the item to the event's drops and calls setDropped, which marks the
 * record dirty so it is saved.
 */
package mod.lixyy.thechaos.procedures;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "thechaos")
public class BookNCore {

    /**
     * Boolean key inside the PlayerPersisted compound; once it is true, later logins give nothing.
     */
    private static final String FIRST_JOIN_TAG = "thechaos_has_received_book";

    // --- FIRST JOIN : BOOK ---
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();

        // Ensure this only runs on the server side
        if (player.m_9236_().m_5776_()) return;

        CompoundTag forgeData = player.getPersistentData();
        // After the flag is set, persistedData is written back under PlayerPersisted, so the flag
        // ends up stored in forgeData whether or not m_128469_ returned a compound already
        // attached to it.
        CompoundTag persistedData = forgeData.m_128469_("PlayerPersisted");

        if (!persistedData.m_128471_(FIRST_JOIN_TAG)) {
            // Give the Zilurg Book
            Item bookItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("thechaos", "zilurg_book_item"));

            // If the book item is not registered, the flag stays unset and the grant is tried
            // again on every later login.
            if (bookItem != null) {
                player.m_150109_().m_36054_(new ItemStack(bookItem));

                // Mark as having received the book in their persistent data
                persistedData.m_128379_(FIRST_JOIN_TAG, true);
                forgeData.m_128365_("PlayerPersisted", persistedData);
            }
        }
    }

    // --- BOSSES : 1 DROP PER WORLD (Totem Core) ---
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();

        // Only run on the server
        if (entity.m_9236_().m_5776_() || !(entity.m_9236_() instanceof ServerLevel serverLevel)) return;

        // An entity type with no registry key ends the handler, so no drop is considered.
        ResourceLocation entityKey = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (entityKey == null) return;

        String entityId = entityKey.toString();

        // Specific Bosses List
        if (entityId.equals("thechaos:the_bad") || entityId.equals("thechaos:the_trader") ||
                entityId.equals("thechaos:the_gotow") || entityId.equals("thechaos:cave_hunter")) {

            // get always reads the storage of the level returned by m_129783_, not that of
            // serverLevel, so one record covers boss kills in every dimension.
            ChaosWorldData data = ChaosWorldData.get(serverLevel);

            // Only the first kill of each listed boss type adds the drop; later kills of that type
            // add nothing, while each other type keeps its own entry.
            if (!data.hasDropped(entityId)) {
                Item totemCoreItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation("thechaos", "totem_core"));

                // When totem_core is missing, nothing is marked, so a later kill can still drop
                // once the item exists.
                if (totemCoreItem != null) {
                    ItemEntity itemEntity = new ItemEntity(serverLevel, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), new ItemStack(totemCoreItem));

                    // Add the item entity to the event's drop list
                    event.getDrops().add(itemEntity);

                    // Mark this boss as dropped so it only happens once per world
                    data.setDropped(entityId);
                }
            }
        }
    }

    /**
     * Internal class for World Saved Data to track which bosses have dropped.
     */
    public static class ChaosWorldData extends SavedData {
        /**
         * Keys are entity type ids such as thechaos:the_bad; setDropped only ever stores true, so
         * a present key means the drop already happened.
         */
        private final Map<String, Boolean> droppedMobs = new HashMap<>();

        /**
         * Rebuilds the map from the DroppedMobs compound that m_7176_ writes, reading each key
         * back as a boolean.
         */
        public static ChaosWorldData load(CompoundTag tag) {
            ChaosWorldData data = new ChaosWorldData();
            CompoundTag mobsTag = tag.m_128469_("DroppedMobs");
            for (String key : mobsTag.m_128431_()) {
                data.droppedMobs.put(key, mobsTag.m_128471_(key));
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            CompoundTag mobsTag = new CompoundTag();
            for (Map.Entry<String, Boolean> entry : droppedMobs.entrySet()) {
                mobsTag.m_128379_(entry.getKey(), entry.getValue());
            }
            tag.m_128365_("DroppedMobs", mobsTag);
            return tag;
        }

        public boolean hasDropped(String entityId) {
            // An id that was never recorded counts as not yet dropped.
            return droppedMobs.getOrDefault(entityId, false);
        }

        public void setDropped(String entityId) {
            droppedMobs.put(entityId, true);
            this.m_77762_(); // Mark data as dirty to save changes
        }

        public static ChaosWorldData get(ServerLevel level) {
            DimensionDataStorage storage = level.m_7654_().m_129783_().m_8895_();
            // Passes load as the reader, the no-argument constructor for a new empty record, and
            // thechaos_world_drops as the name the record is kept under.
            return storage.m_164861_(ChaosWorldData::load, ChaosWorldData::new, "thechaos_world_drops");
        }
    }
}
