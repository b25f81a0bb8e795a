/*
 * Stages a server-side chain of events. When a player kills an ordinary mob, either a
 * first-encounter scene plays or, after that, a delayed spawn starts when THE_GOOD dies; each new
 * in-game day also rolls a growing per-player chance of the same spawn. Delayed spawns and kills
 * queued through schedulePlayerKill sit in two static lists, which the server tick counts down and
 * resolves by player UUID. A network channel carries two payload-free packets that start client
 * overlays, and world-wide flags persist in BanData, held on the overworld.
 */
package mod.lixyy.thechaos.procedures;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import mod.lixyy.thechaos.client.TheBadHudOverlay;
import mod.lixyy.thechaos.entity.TheBadEntity;
import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod.EventBusSubscriber(modid = "thechaos")
public class TheBadSpawn {
        /**
         * Both acceptance checks compare against this string, so client and server must carry the
         * same value to connect.
         */
        private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("thechaos", "the_bad_spawn"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    static {
        // Message ids follow registration order, 0 then 1, so both sides must register the same
        // classes in the same order.
        int id = 0;
        CHANNEL.registerMessage(id++, SpawnCinematicPacket.class, SpawnCinematicPacket::encode, SpawnCinematicPacket::decode, SpawnCinematicPacket::handle);
        CHANNEL.registerMessage(id++, HitJumpscarePacket.class, HitJumpscarePacket::encode, HitJumpscarePacket::decode, HitJumpscarePacket::handle);
    }

    private static class ScheduledSpawn {
        UUID playerId; Vec3 location; int ticksRemaining;
        ScheduledSpawn(UUID id, Vec3 loc, int ticks) { playerId = id; location = loc; ticksRemaining = ticks; }
    }
    private static class PendingKill {
        UUID playerId; int ticksRemaining;
        PendingKill(UUID id, int ticks) { playerId = id; ticksRemaining = ticks; }
    }

    /**
     * These lists are static, so their entries outlive a single world until the server stops;
     * entries hold UUIDs, so expiry looks up whichever player object is online then, if any.
     */
    private static final List<ScheduledSpawn> pendingSpawns = new ArrayList<>();
    private static final List<PendingKill> pendingKills = new ArrayList<>();

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        pendingSpawns.clear();
        pendingKills.clear();
    }

    public static void schedulePlayerKill(ServerPlayer player) {
        // The tick handler decrements before testing, so a count of 50 fires the kill on the 50th
        // server tick after this call.
        pendingKills.add(new PendingKill(player.m_20148_(), 50));
    }

    private static void triggerSpawnSequence(ServerPlayer player, ServerLevel level, long totalGameTime) {
        // The effect lasts 300 ticks, matching the spawn delay below, so it runs until the entity
        // appears.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 300, 10, false, false, false));
        try {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SpawnCinematicPacket());
        } catch (Exception ignored) {}
        pendingSpawns.add(new ScheduledSpawn(player.m_20148_(), player.m_20182_(), 300));
        // The cooldown end is game time plus 12000: from 48000 it becomes 60000, and any daily
        // roll before then skips this player.
        player.getPersistentData().m_128356_("TheBadCooldownEnd", totalGameTime + 12000L);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() == null) return;

        if (event.getSource().m_7639_() instanceof ServerPlayer killer) {
            ServerLevel world = killer.m_284548_();

            // Deaths of players and of TheBadEntity never trigger anything, so killing a spawned
            // entity does not start another sequence.
            if (event.getEntity() instanceof ServerPlayer || event.getEntity() instanceof TheBadEntity) return;

            Advancement adv = world.m_7654_().m_129889_().m_136041_(new ResourceLocation("thechaos", "discover_the_bad"));
            boolean hasSeenAdv = false;

            // If no such advancement is registered, hasSeenAdv stays false and the first branch
            // runs on every qualifying kill.
            if (adv != null) {
                hasSeenAdv = killer.m_8960_().m_135996_(adv).m_8193_();
            }

            // The first branch runs until the world flag is set, and after that for any killer who
            // lacks the advancement. Because it grants the advancement to everyone online, later
            // kills by those players fall through to the second branch.
            if (!BanData.isFirstMobKilled(world) || !hasSeenAdv) {
                BanData.setFirstMobKilled(world, true);

                // Grant every criterion of the advancement to all online players
                for (ServerPlayer p : world.m_7654_().m_6846_().m_11314_()) {
                    if (adv != null) {
                        for (String criterion : adv.m_138325_().keySet()) {
                            p.m_8960_().m_135988_(adv, criterion);
                        }
                    }
                    
                    p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 1, false, false, false));
                }

                Vec3 dir = killer.m_20154_();
                // Only the horizontal parts of dir are used, scaled by 8: dir (0.6, 0, 0.8) gives
                // an offset of (4.8, 6.4), while a tilted dir (0.3, -0.9, 0.3) shrinks it to (2.4,
                // 2.4).
                double dx = dir.f_82479_ * 8.0; double dz = dir.f_82481_ * 8.0;
                Vec3 spawnLoc = killer.m_20182_().m_82520_(dx, 0, dz);
                Entity be = ThechaosModEntities.THE_BAD.get().m_20615_(world);
                if (be instanceof TheBadEntity bad) {
                    // The height comes from the killer's m_20186_, not spawnLoc, and the rotation
                    // adds 180 to the killer's m_146908_. setFakeSpawn marks this entity apart
                    // from scheduled spawns, which get a target player instead.
                    bad.m_7678_(spawnLoc.f_82479_, killer.m_20186_(), spawnLoc.f_82481_, killer.m_146908_() + 180.0F, 0);
                    bad.setFakeSpawn(true); 
                    world.m_7967_(bad);
                }
            }
            else if (BanData.isFirstMobKilled(world) && hasSeenAdv) {
                // Only THE_GOOD deaths start the sequence here, and the cooldown is not checked,
                // so each such kill re-arms it.
                if (event.getEntity().m_6095_() == ThechaosModEntities.THE_GOOD.get()) {
                    triggerSpawnSequence(killer, world, world.m_46467_());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both phases; filtering to END runs the countdowns once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        if (server == null) return;

        Iterator<PendingKill> killIt = pendingKills.iterator();
        while (killIt.hasNext()) {
            PendingKill pk = killIt.next();
            pk.ticksRemaining--;
            if (pk.ticksRemaining <= 0) {
                ServerPlayer p = server.m_6846_().m_11259_(pk.playerId);
                // The entry is removed at expiry even when the player is offline or fails m_6084_,
                // so a kill is never retried.
                if (p != null && p.m_6084_()) p.m_21153_(0.0F);
                killIt.remove();
            }
        }

        Iterator<ScheduledSpawn> spawnIt = pendingSpawns.iterator();
        while (spawnIt.hasNext()) {
            ScheduledSpawn spawn = spawnIt.next();
            spawn.ticksRemaining--;
            if (spawn.ticksRemaining <= 0) {
                ServerPlayer p = server.m_6846_().m_11259_(spawn.playerId);
                // The spawn goes into the player's current level at the coordinates stored when it
                // was scheduled; if the player is offline, the spawn is discarded.
                if (p != null) {
                    ServerLevel world = p.m_284548_();
                    Entity be = ThechaosModEntities.THE_BAD.get().m_20615_(world);
                    if (be instanceof TheBadEntity bad) {
                        bad.m_7678_(spawn.location.f_82479_, spawn.location.f_82480_, spawn.location.f_82481_, 0, 0);
                        bad.m_6710_(p);
                        bad.setTargetPlayer(p.m_20148_());
                        world.m_7967_(bad);
                    }
                }
                spawnIt.remove();
            }
        }

        ServerLevel overworld = server.m_129783_();
        // Daily rolls follow overworld time and stop entirely while the banned flag is set.
        if (overworld != null && !BanData.isBanned(overworld)) {
            long gameTime = overworld.m_46467_();
            // totalDays counts whole 24000-tick days: game time 60000 gives day 2, which becomes
            // 20 percent, and day 10 onward gives 100.
            long totalDays = gameTime / 24000L;
            long lastChecked = BanData.getLastCheckedDay(overworld);

            // Chance grows by 10% per day, capped at 100%.
            int percent = Math.min(100, (int) (totalDays * 10L));
            
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                // The percentage is written to every online player's persistent data on every
                // tick, whether or not a roll happens.
                player.getPersistentData().m_128405_("TheBadPercentage", percent);
            }

            // The first check on a world only records the current day and returns, so no roll
            // happens until the day number next rises.
            if (lastChecked == -1L) {
                BanData.setLastCheckedDay(overworld, totalDays);
                return;
            }

            // A jump of several days, say from 2 to 5, still gives each player a single roll,
            // because the stored day is set to 5 at once.
            if (totalDays > lastChecked) {
                BanData.setLastCheckedDay(overworld, totalDays);
                for (ServerPlayer player : server.m_6846_().m_11314_()) {
                    long cooldownEnd = player.getPersistentData().m_128454_("TheBadCooldownEnd");
                    if (gameTime < cooldownEnd) continue;

                    if (player.m_217043_().m_188503_(100) < percent) {
                        triggerSpawnSequence(player, overworld, gameTime);
                    }
                }
            }
        }
    }
    /**
     * Carries no payload: encode writes nothing and decode builds a fresh instance. handle queues
     * the overlay start as deferred work and runs it only on the client dist.
     */
    public static class SpawnCinematicPacket {
        public void encode(FriendlyByteBuf buf) { }
        public static SpawnCinematicPacket decode(FriendlyByteBuf buf) { return new SpawnCinematicPacket(); }
        public static void handle(SpawnCinematicPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TheBadHudOverlay.startCinematic()));
            ctx.get().setPacketHandled(true);
        }
    }

    public static class HitJumpscarePacket {
        public void encode(FriendlyByteBuf buf) { }
        public static HitJumpscarePacket decode(FriendlyByteBuf buf) { return new HitJumpscarePacket(); }
        public static void handle(HitJumpscarePacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> TheBadHudOverlay.startJumpscare()));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Holds three world-wide flags. get always goes through the level m_129783_ returns, whatever
     * level is passed, so every dimension reads and writes one shared copy named thebad_ban_data.
     */
    public static class BanData extends SavedData {
        private boolean isBanned = false;
        /**
         * A value of -1 means no day has been recorded yet; the tick handler tests for it before
         * any daily roll.
         */
        private long lastCheckedDay = -1L;
        private boolean firstMobKilled = false;

        public static boolean isBanned(ServerLevel level) { return get(level).isBanned; }
        public static void setBanned(ServerLevel level, boolean banned) { BanData d = get(level); d.isBanned = banned; d.m_77762_(); }

        public static long getLastCheckedDay(ServerLevel level) { return get(level).lastCheckedDay; }
        public static void setLastCheckedDay(ServerLevel level, long day) { BanData d = get(level); d.lastCheckedDay = day; d.m_77762_(); }

        public static boolean isFirstMobKilled(ServerLevel level) { return get(level).firstMobKilled; }
        public static void setFirstMobKilled(ServerLevel level, boolean killed) { BanData d = get(level); d.firstMobKilled = killed; d.m_77762_(); }

        private static BanData get(ServerLevel level) {
            return level.m_7654_().m_129783_().m_8895_().m_164861_(BanData::load, BanData::new, "thebad_ban_data");
        }

        public static BanData load(CompoundTag tag) {
            BanData d = new BanData();
            d.isBanned = tag.m_128471_("isBanned");
            // A missing key keeps the -1 sentinel rather than reading a default of 0.
            d.lastCheckedDay = tag.m_128441_("lastCheckedDay") ? tag.m_128454_("lastCheckedDay") : -1L;
            // A tag holding only firstGoodKilled still loads as killed, but saving writes just
            // firstMobKilled.
            d.firstMobKilled = tag.m_128471_("firstMobKilled") || tag.m_128471_("firstGoodKilled");
            return d;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("isBanned", isBanned);
            tag.m_128356_("lastCheckedDay", lastCheckedDay);
            tag.m_128379_("firstMobKilled", firstMobKilled);
            return tag;
        }
    }
}
