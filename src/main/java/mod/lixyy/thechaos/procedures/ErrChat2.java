/*
 * Runs a scripted chat character whose replies are queued and later shown as ordinary player chat
 * lines. Earned advancements, player chat and calls to onEntityEvent all go through scheduleReply
 * into the shared PENDING_MESSAGES list. At the end of each server tick, onServerTick counts every
 * entry down and sends and removes those that reach zero. Chat is tested for location questions
 * first, then manifestation triggers, then keyword replies. Once a player has the totem_placed
 * advancement, chat, entity events and the welcome_to_hell script stay silent for that player.
 * Stopping the server clears the queue and the manifestation cooldown.
 */
package mod.lixyy.thechaos.procedures;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import mod.lixyy.thechaos.entity.Err555Entity;
import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ErrChat2 {

    /**
     * Names shown in the angle brackets of each queued line; they only set the visible speaker.
     */
    private static final String BOT_NAME = "err555";
    private static final String ZILURG_NAME = "Zilurg_";
    private static final String FRIENDLY_NAME = "Friendly";
    private static final Random RANDOM = new Random();

    /**
     * Queue shared by every scheduling path. Entries are kept in the order they were scheduled,
     * which decides send order when several reach zero on the same tick.
     */
    private static final List<PendingMessage> PENDING_MESSAGES = new ArrayList<>();
    /**
     * At the standard 20 ticks per second, 900 ticks is 45 seconds. The cooldown is shared by all
     * players, not kept per player.
     */
    private static final int MANIFEST_COOLDOWN_TICKS = 900;
    /**
     * Starting one full cooldown in the past lets the first request at tick 0 pass (0 - (-900) =
     * 900, not below 900). The tick count starts again with each server, so this is reset when
     * one stops.
     */
    private static int lastManifestTick = -MANIFEST_COOLDOWN_TICKS;

    private static final ResourceLocation ERRLAND_DIMENSION = new ResourceLocation("thechaos", "errorland");

    /**
     * Mutable holder; onServerTick lowers ticksRemaining in place instead of making a new entry.
     */
    private static class PendingMessage {
        String botName;
        String message;
        int ticksRemaining;
        UUID recipient; // null: every player

        public PendingMessage(String botName, String message, int ticksRemaining, UUID recipient) {
            this.botName = botName;
            this.message = message;
            this.ticksRemaining = ticksRemaining;
            this.recipient = recipient;
        }
    }

    /**
     * Returns true only when the totem_placed advancement exists and the player's progress on it
     * is done. A null level, server or player, or a missing advancement, gives false, so the
     * character keeps talking.
     */
    private static boolean isErrDisabled(ServerLevel level, ServerPlayer player) {
        if (level == null || level.m_7654_() == null || player == null) return false;
        Advancement totemPlacedAdvancement = level.m_7654_().m_129889_()
                .m_136041_(new ResourceLocation("thechaos", "totem_placed"));
        if (totemPlacedAdvancement != null) {
            return player.m_8960_().m_135996_(totemPlacedAdvancement).m_8193_();
        }
        return false;
    }

    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        ResourceLocation id = event.getAdvancement().m_138327_();

        // Each delay also gets 2 ticks per character of typing. For example, "Good luck." (10
        // chars) with 200..220 lands at 20 + 200..219 = 220..239 ticks.
        if (id.equals(new ResourceLocation("thechaos", "welcome_to_hell"))) {
            if (isErrDisabled(level, player)) return;

            scheduleReply(ZILURG_NAME, "I dont have much time", 40, 50);
            scheduleReply(ZILURG_NAME, "Collect them & read the book", 90, 110);
            scheduleReply(ZILURG_NAME, "And you need to never talk to him", 150, 170);
            scheduleReply(ZILURG_NAME, "Good luck.", 200, 220);
            scheduleReply(BOT_NAME, "he is done.", 260, 280);
        }

        // This script has no isErrDisabled check because that check reads this same advancement,
        // which the player has just earned. The two ifs are independent tests, not else-if.
        if (id.equals(new ResourceLocation("thechaos", "totem_placed"))) {
            scheduleReply(BOT_NAME, "Why ?", 20, 30);
            scheduleReply(BOT_NAME, "Why did you do that ?", 60, 80);
            scheduleReply(BOT_NAME, "You just free him..", 110, 130);
            scheduleReply(BOT_NAME, "You will regret..", 160, 180);
            scheduleReply(FRIENDLY_NAME, "oh hi !", 460, 480);
            scheduleReply(FRIENDLY_NAME, "thanks for free me.", 510, 530);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The next world of this game starts with no cooldown and no replies left from this one.
        lastManifestTick = -MANIFEST_COOLDOWN_TICKS;
        PENDING_MESSAGES.clear();
    }

    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (isErrDisabled(level, player)) return;

        // Lowercasing here makes every later contains test case-insensitive.
        String rawMessage = event.getRawText().toLowerCase().trim();

        // The order matters. A message holding both "where are you" and "come here" gets only the
        // location answer, and the early returns keep keyword replies from also firing.
        if (isLocationQuery(rawMessage)) {
            handleLocationQuery(level, player);
            return;
        }

        if (isManifestTrigger(rawMessage)) {
            handleManifestationRequest(level, player);
            return;
        }

        String reply = getLoreOrKeywordResponse(player, rawMessage);

        if (reply != null) {
            // "555" also matches "err555". Naming the character always gets a reply, and any other
            // message gets one only 65% of the time.
            boolean mentionsName = rawMessage.contains("err555") || rawMessage.contains("555");
            if (mentionsName || RANDOM.nextDouble() < 0.65) {
                // The respawn point is told to the asking player alone.
                scheduleReply(BOT_NAME, reply, 30, 80, reply.startsWith("your bed is at ") ? player.m_20148_() : null);
            }
            // Only messages that name the character award the criteria. Every criterion listed by
            // m_8219_ is granted, so the advancement is completed in one go.
            Advancement talked = level.m_7654_().m_129889_().m_136041_(new ResourceLocation("thechaos", "talk_toerr_555"));
            if (mentionsName && talked != null) {
                for (String criterion : player.m_8960_().m_135996_(talked).m_8219_()) {
                    player.m_8960_().m_135988_(talked, criterion);
                }
            }
        }
    }

    private static boolean isLocationQuery(String message) {
        return message.contains("where are you") || message.contains("where r u") ||
                message.contains("where you at") || message.contains("are you here");
    }

    /**
     * Only the first Err555Entity that findExistingEntity returns is measured, against 32 * 32 =
     * 1024. Any other instance nearer the player is ignored.
     */
    private static void handleLocationQuery(ServerLevel level, ServerPlayer player) {
        Err555Entity entity = findExistingEntity(level, Err555Entity.class);

        if (entity != null && entity.m_20280_(player) <= 32 * 32) {
            scheduleReply(BOT_NAME, "here", 20, 40);
        } else {
            scheduleReply(BOT_NAME, "everywhere", 20, 40);
        }
    }

    private static boolean isManifestTrigger(String message) {
        return message.contains("show yourself") || message.contains("come here") || message.contains("come out");
    }

    private static void handleManifestationRequest(ServerLevel level, ServerPlayer player) {
        // Example of the global cooldown: with the last manifestation at tick 1000, a request at
        // tick 1800 gives 800 < 900 and the reply "not now.", while a request at tick 1900 gives
        // 900 and passes.
        int currentTick = level.m_7654_().m_129921_();

        // Case 1: Player is in ErrLand
        if (level.m_46472_().m_135782_().equals(ERRLAND_DIMENSION)) {
            String[] homeResponses = { "here.", "somewhere far.", "where i belong.", "close enough.", "not where you are." };
            scheduleReply(BOT_NAME, homeResponses[RANDOM.nextInt(homeResponses.length)], 20, 40);
            return;
        }

        // Case 2: Player is in any other dimension
        if (currentTick - lastManifestTick < MANIFEST_COOLDOWN_TICKS) {
            scheduleReply(BOT_NAME, "not now.", 20, 40);
            return;
        }

        // The stamp is set before the entity is found or spawned, so the next 900 ticks are
        // blocked even for a different player.
        lastManifestTick = currentTick;

        Err555Entity entity = findExistingEntity(level, Err555Entity.class);

        if (entity != null) {
            entity.triggerForcedManifestation(player, 30 * 20);
        } else {
            // The new entity takes the player's position but keeps its own default rotation. It is
            // added to the level before triggerForcedManifestation receives 30 * 20 = 600.
            Err555Entity freshEntity = new Err555Entity(ThechaosModEntities.ERR_555.get(), level);
            freshEntity.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    freshEntity.m_146908_(), freshEntity.m_146909_());

            level.m_7967_(freshEntity);

            freshEntity.triggerForcedManifestation(player, 30 * 20);
        }

        scheduleReply(BOT_NAME, "i'm coming.", 30, 60);
    }

    /**
     * Linear scan of m_8583_ that returns the first instance of type, or null. Which instance
     * counts as first depends on the level's iteration order.
     */
    private static <T extends Entity> T findExistingEntity(ServerLevel level, Class<T> type) {
        for (Entity entity : level.m_8583_()) {
            if (type.isInstance(entity)) return type.cast(entity);
        }
        return null;
    }

    /**
     * The first matching test wins, so specific lore comes before generic words. For example, "who
     * made you" stops at the creator line before the plain "who" test is reached. The tests are
     * substring checks, so "hi" also matches words such as "this". Every path ends in a string,
     * and the last lines supply a default.
     */
    private static String getLoreOrKeywordResponse(ServerPlayer player, String message) {
        if (message.contains("the good") || message.contains("the_good")) return "he stays in villages. held back by something.";
        if (message.contains("the bad") || message.contains("the_bad")) return "corrupted. comes when too many animals die.";
        if (message.contains("gotow")) return "avoids the light.";
        if (message.contains("cave hunter") || message.contains("cave_hunter")) return "strong. lives deep down.";
        if (message.contains("mimic")) return "takes their place. hunts at night.";
        if (message.contains("trader")) return "corrupted like the rest.";
        if (message.contains("sleeper")) return "nothing on him.";
        if (message.contains("friendly")) return "don't listen to him.";
        if (message.contains("zilurg")) return "don't talk about him.";
        if (message.contains("who made you") || message.contains("who created you")) return "a developer forced me into this version.";
        if (message.contains("mojang")) return "the corruption destroyed their systems.";
        if (message.contains("notch")) return "he built this before it fell apart.";
        if (message.contains("totem core")) return "why do you need that?";

        // "totem core" is tested earlier, so it never reaches this pool.
        if (message.contains("totem") || message.contains("totem of chaos")) {
            String[] pool = { "don't place it, " + player.m_7755_().getString() + ".", "leave the totem alone.", "you'll regret placing that.", "don't." };
            return pool[RANDOM.nextInt(pool.length)];
        }

        // Each inline array holds exactly three entries to match RANDOM.nextInt(3). The arrays
        // must be resized together with that bound.
        if (message.contains("who")) return new String[]{ "a friend for now.", "does it matter?", "err555." }[RANDOM.nextInt(3)];
        if (message.contains("help")) return new String[]{ "what's wrong?", "tell me.", "listening." }[RANDOM.nextInt(3)];
        if (message.contains("afraid") || message.contains("scared")) return new String[]{ "no need to be.", "not of me.", "relax." }[RANDOM.nextInt(3)];
        if (message.contains("real")) return new String[]{ "real enough.", "yes.", "does it matter?" }[RANDOM.nextInt(3)];
        if (message.contains("why")) return new String[]{ "curious.", "why not?", "just watching." }[RANDOM.nextInt(3)];
        if (message.contains("hurt")) return new String[]{ "no.", "i won't.", "not you." }[RANDOM.nextInt(3)];
        if (message.contains("hello") || message.contains("hi") || message.contains("hey")) return new String[]{ "hi.", "hello, " + player.m_7755_().getString() + ".", "hey." }[RANDOM.nextInt(3)];
        if (message.contains("leave")) return new String[]{ "if you want.", "i can be quiet.", "okay." }[RANDOM.nextInt(3)];
        if (message.contains("alone")) return new String[]{ "you're not.", "i'm around.", "never." }[RANDOM.nextInt(3)];

        // Refers to the player's respawn position, reporting only its block coordinates, not its
        // dimension; onPlayerChat sends this line to the asking player alone.
        if (message.contains("bed") || message.contains("base") || message.contains("home") || message.contains("spawn")) {
            BlockPos bedPos = player.m_8961_();
            // The "your bed is at " prefix is what onPlayerChat checks to send the line privately.
            // Changing the wording here without changing it there would broadcast the coordinates
            // to everyone.
            return (bedPos != null) ? ("your bed is at " + bedPos.m_123341_() + ", " + bedPos.m_123342_() + ", " + bedPos.m_123343_() + ".") : "no bed found.";
        }

        // Catches any question not matched by an earlier keyword.
        if (message.contains("?")) return RANDOM.nextBoolean() ? "i don't know." : "listening.";

        String[] responses = { "i'm here, " + player.m_7755_().getString() + ".", "listening.", "go on.", "what is it?", "..." };
        return responses[RANDOM.nextInt(responses.length)];
    }

    /**
     * Entry point for other code. An eventType not in the switch schedules nothing, because there
     * is no default case.
     */
    public static void onEntityEvent(ServerPlayer player, String eventType) {
        if (player == null) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (isErrDisabled(level, player)) return;

        switch (eventType) {
            case "peek": scheduleReply(BOT_NAME, RANDOM.nextBoolean() ? "..." : "watching.", 20, 40); break;
            case "cave": scheduleReply(BOT_NAME, "watch your step.", 30, 50); break;
            case "jumpscare": scheduleReply(BOT_NAME, "my bad.", 20, 40); break;
            case "manifest_arrived": scheduleReply(BOT_NAME, "i am here.", 20, 40); break;
            case "phase_observation": scheduleReply(BOT_NAME, "watching...", 30, 60); break;
            case "phase_surveillance": scheduleReply(BOT_NAME, "i see you.", 30, 60); break;
            case "phase_harassment": scheduleReply(BOT_NAME, "closer now.", 20, 50); break;
        }
    }

    /**
     * Without a recipient, the reply goes to every player.
     */
    private static void scheduleReply(String botName, String reply, int minTicks, int maxTicks) {
        scheduleReply(botName, reply, minTicks, maxTicks, null);
    }

    /**
     * The total delay is typing plus random. The random part runs from minTicks to maxTicks - 1,
     * and Math.max(1, ...) keeps nextInt's bound positive when maxTicks <= minTicks. For example,
     * "here" (4 chars) with 20..40 gives 8 + 20..39 = 28..47 ticks.
     */
    private static void scheduleReply(String botName, String reply, int minTicks, int maxTicks, UUID recipient) {
        int typingDelay = reply.length() * 2;
        int randomDelay = minTicks + RANDOM.nextInt(Math.max(1, maxTicks - minTicks));
        int totalTicks = typingDelay + randomDelay;
        PENDING_MESSAGES.add(new PendingMessage(botName, reply, totalTicks, recipient));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acting only in the END phase means each entry loses exactly one tick per server tick.
        if (event.phase != TickEvent.Phase.END || PENDING_MESSAGES.isEmpty()) return;

        MinecraftServer server = event.getServer();
        Iterator<PendingMessage> iterator = PENDING_MESSAGES.iterator();

        while (iterator.hasNext()) {
            PendingMessage pending = iterator.next();
            // The decrement comes before the test, so an entry made with N ticks is sent on the
            // Nth tick.
            pending.ticksRemaining--;

            if (pending.ticksRemaining <= 0) {
                Component formattedMessage = Component.m_237113_("<" + pending.botName + "> " + pending.message);
                // The "<name> message" text mimics an ordinary player chat line and goes to every
                // player through the player list, or to its one recipient while online.
                if (pending.recipient == null) {
                    server.m_6846_().m_240416_(formattedMessage, false);
                } else {
                    // If the recipient is offline, the message is dropped, yet it is still removed
                    // below.
                    ServerPlayer recipient = server.m_6846_().m_11259_(pending.recipient);
                    if (recipient != null) recipient.m_213846_(formattedMessage);
                }
                // Removing through the iterator keeps the loop valid while entries are deleted.
                iterator.remove();
            }
        }
    }
}
