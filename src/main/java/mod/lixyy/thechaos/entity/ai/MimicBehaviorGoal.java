/*
 * Steers a mimic mob through the states IDLE, HUNTING, ENRAGED, SUCCESS and DUPLICATOR, all stored
 * on the entity itself. On each call, m_8037_ first applies the hunt timeout and then hands off to
 * one tick method per state. State changes are written back onto the mimic, so the next call takes
 * the new branch. An idle mimic periodically looks for an isolated player to copy and shadow, or
 * may start a duplicator wave that circles the nearest player in a shrinking ring. Wave members
 * share a leader, a spawn tick and mutual UUID links, and only the leader reshuffles slots,
 * shrinks the ring and recruits.
 */
package mod.lixyy.thechaos.entity.ai;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import mod.lixyy.thechaos.entity.TheMimicEntity;
import mod.lixyy.thechaos.handler.TheMimicEventHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class MimicBehaviorGoal extends Goal {

    /**
     * The entity this goal steers. Apart from pathRecalcCooldown, every timer, gauge and piece of
     * wave data used here lives on this entity rather than in the goal.
     */
    private final TheMimicEntity mimic;

    /**
     * The next idle check is scheduled 100 ticks ahead, plus a random draw bounded by the 300-tick
     * gap between these two values.
     */
    private static final int TRIGGER_CHECK_MIN_INTERVAL = 100;
    private static final int TRIGGER_CHECK_MAX_INTERVAL = 400;
    /**
     * Bound for the random draw in tickIdle; only a draw of zero attempts a wave.
     */
    private static final int DUPLICATOR_TRIGGER_CHANCE = 6;

    /**
     * Band kept around the copied player in HUNTING, and in SUCCESS when no other victim is near.
     * Closer than 3 the mimic backs off; farther than 8 it paths back in.
     */
    private static final double HUNT_MIN_DISTANCE = 3.0;
    private static final double HUNT_MAX_DISTANCE = 8.0;

    /**
     * Band used when SUCCESS chases a victim. A minimum of 0 turns off the back-off branch in
     * followPlayerLike, so the mimic closes right in.
     */
    private static final double ATTACK_MIN_DISTANCE = 0.0;
    private static final double ATTACK_MAX_DISTANCE = 5.0;

    /**
     * Ticks between navigation requests in followPlayerLike, counted down through
     * pathRecalcCooldown.
     */
    private static final int PATH_RECALC_INTERVAL = 30;
    /**
     * Bound for the per-tick draw in tickHunting; only zero switches the held hotbar item.
     */
    private static final int ITEM_SWITCH_CHANCE = 200;

    /**
     * Decremented only inside followPlayerLike and shared by every state that calls it, so a path
     * issued in HUNTING still throttles the first SUCCESS ticks.
     */
    private int pathRecalcCooldown = 0;

    public MimicBehaviorGoal(TheMimicEntity mimic) {
        this.mimic = mimic;
        // Passes MOVE, LOOK and TARGET to m_7021_ as the Goal flags this goal holds.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Usable only while the level's m_5776_ flag is false; m_8037_ additionally bails out on
        // any level that is not a ServerLevel.
        return !mimic.m_9236_().m_5776_();
    }

    @Override
    public boolean m_8045_() {
        return !mimic.m_9236_().m_5776_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        if (!(mimic.m_9236_() instanceof ServerLevel serverLevel)) return;

        // The attack cooldown advances on every call regardless of state, before the timeout check
        // can end the tick.
        mimic.tickAttackCooldown();

        TheMimicEntity.MimicState state = mimic.getMimicState();

        // Hunting, enraged and successful mimics despawn once their hunt has lasted 1200 ticks.
        if ((state == TheMimicEntity.MimicState.HUNTING
                || state == TheMimicEntity.MimicState.ENRAGED
                || state == TheMimicEntity.MimicState.SUCCESS)
                && mimic.getHuntStartTick() >= 0L
                && serverLevel.m_46467_() - mimic.getHuntStartTick()
                        >= TheMimicEntity.MAX_HUNT_DURATION_TICKS) {
            // A negative hunt start tick, which resetToIdle sets, keeps a mimic out of this
            // timeout. DUPLICATOR is timed separately by its wave spawn tick in tickDuplicator.
            mimic.despawnStylishly();
            return;
        }

        switch (state) {
            case IDLE -> tickIdle(serverLevel);
            case HUNTING -> tickHunting(serverLevel);
            case ENRAGED -> tickEnraged(serverLevel);
            case SUCCESS -> tickSuccess(serverLevel);
            case DUPLICATOR -> tickDuplicator(serverLevel);
        }
    }

    // ==================== IDLE ====================

    private void tickIdle(ServerLevel level) {
        // Clones created for duplicator waves never start hunts or waves themselves.
        if (mimic.isClone()) return;

        long cooldown = mimic.getHuntStartCheckCooldown();
        // The cooldown holds a level time rather than a count, so the check runs once the level
        // time from m_46467_ reaches it.
        if (cooldown > level.m_46467_()) return;

        // Rescheduling before the player scan means a failed attempt still waits the full
        // interval. For example, at time 5000 with a draw of 120, the next check is at 5220.
        mimic.setHuntStartCheckCooldown(level.m_46467_() +
                TRIGGER_CHECK_MIN_INTERVAL +
                mimic.m_217043_().m_188503_(TRIGGER_CHECK_MAX_INTERVAL - TRIGGER_CHECK_MIN_INTERVAL));

        // Only players passing isRealPlayer count, both for the two-player minimum and for
        // isolation.
        List<ServerPlayer> realPlayers = new ArrayList<>();
        for (ServerPlayer p : level.m_6907_()) {
            if (TheMimicEntity.isRealPlayer(p)) {
                realPlayers.add(p);
            }
        }

        // Isolation needs at least one other player to measure against, so a lone player only ever
        // faces the duplicator roll.
        if (realPlayers.size() >= 2) {
            if (tryStartHunt(level, realPlayers)) return;
        }

        // A successful hunt start returns before this point, so one check never starts both a hunt
        // and a wave. A wave also needs m_46462_ to hold and the global duplicator cooldown to
        // have passed.
        if (level.m_46462_() && !TheMimicEntity.isDuplicatorOnGlobalCooldown(level.m_46467_())) {
            if (mimic.m_217043_().m_188503_(DUPLICATOR_TRIGGER_CHANCE) == 0) {
                tryStartDuplicator(level);
            }
        }
    }

    /**
     * Every player is measured against the nearest other one using m_45594_ on their m_146902_
     * values; the caller guarantees at least two players, so that minimum is always finite. A
     * player counts as isolated when even the nearest other player is at least
     * SEPARATION_CHUNKS_THRESHOLD away. This mimic takes the isolated player nearest to itself,
     * and nothing changes when nobody is isolated.
     */
    private boolean tryStartHunt(ServerLevel level, List<ServerPlayer> players) {
        List<ServerPlayer> isolated = new ArrayList<>();
        for (ServerPlayer p : players) {
            int minChunkDist = Integer.MAX_VALUE;
            for (ServerPlayer other : players) {
                if (other == p) continue;
                int dist = p.m_146902_().m_45594_(other.m_146902_());
                minChunkDist = Math.min(minChunkDist, dist);
            }
            if (minChunkDist >= TheMimicEntity.SEPARATION_CHUNKS_THRESHOLD) {
                isolated.add(p);
            }
        }

        if (isolated.isEmpty()) return false;

        ServerPlayer myTarget = isolated.stream()
                .min(Comparator.comparingDouble(p -> p.m_20280_(mimic)))
                .orElse(isolated.get(0));

        beginHunt(myTarget);

        // Extra mimics appear only with four or more players and two or more isolated ones. With 5
        // players and 3 isolated, the two not chosen here each get a mimic, up to
        // MAX_ADDITIONAL_MIMICS.
        if (players.size() > 3 && isolated.size() > 1) {
            int spawned = 0;
            for (ServerPlayer other : isolated) {
                if (other == myTarget) continue;
                if (spawned >= TheMimicEntity.MAX_ADDITIONAL_MIMICS) break;
                spawnAdditionalMimicFor(level, other);
                spawned++;
            }
        }

        return true;
    }

    /**
     * Places the new mimic at the target's block height, with x and z offsets of m_188503_(20)
     * minus 10. It starts directly in HUNTING with its own hunt start tick, so the timeout in
     * m_8037_ applies to it too.
     */
    private void spawnAdditionalMimicFor(ServerLevel level, ServerPlayer target) {
        TheMimicEntity extra = new TheMimicEntity(mimic.m_6095_(), level);
        BlockPos spawnPos = target.m_20183_().m_7918_(
                mimic.m_217043_().m_188503_(20) - 10, 0,
                mimic.m_217043_().m_188503_(20) - 10);
        extra.m_20035_(spawnPos, 0.0F, 0.0F);
        level.m_7967_(extra);
        extra.copyAppearanceFrom(target);
        extra.setMimicState(TheMimicEntity.MimicState.HUNTING);
        extra.setHuntStartTick(level.m_46467_());
    }

    /**
     * The gauge starts at 50, midway between the thresholds 0 and 100 tested in tickHunting. The
     * hunt start tick is read from the target's level, and the timeout in m_8037_ measures against
     * it.
     */
    private void beginHunt(ServerPlayer target) {
        mimic.copyAppearanceFrom(target);
        mimic.setFunGauge(50);
        mimic.setMimicState(TheMimicEntity.MimicState.HUNTING);
        mimic.resetGaugeTickCounter();
        mimic.setHuntStartTick(target.m_9236_().m_46467_());
    }

    // ==================== HUNTING ====================

    private void tickHunting(ServerLevel level) {
        // If the copied player is gone or no longer passes isRealPlayer, the mimic drops the
        // disguise and returns to IDLE.
        ServerPlayer target = mimic.getMimickedServerPlayer();
        if (target == null || !TheMimicEntity.isRealPlayer(target)) {
            resetToIdle();
            return;
        }

        followPlayerLike(target, 1.0, HUNT_MIN_DISTANCE, HUNT_MAX_DISTANCE);

        if (mimic.m_217043_().m_188503_(ITEM_SWITCH_CHANCE) == 0) {
            mimic.switchToRandomHotbarItemForFlavor();
        }

        // The gauge is evaluated only every GAUGE_UPDATE_INTERVAL ticks; between evaluations the
        // counter just climbs.
        mimic.incrementGaugeTickCounter();
        if (mimic.getGaugeTickCounter() >= TheMimicEntity.GAUGE_UPDATE_INTERVAL) {
            mimic.resetGaugeTickCounter();

            // Staying within CLOSE_RANGE of the copied player raises the gauge, and straying
            // lowers it. Starting from 50 with a GAUGE_STEP of 10, five far evaluations in a row
            // reach 0 and trigger ENRAGED, while five close ones reach 100 and trigger SUCCESS.
            double dist = mimic.m_20270_(target);
            if (dist <= TheMimicEntity.CLOSE_RANGE) {
                mimic.addFunGauge(TheMimicEntity.GAUGE_STEP);
            } else {
                mimic.addFunGauge(-TheMimicEntity.GAUGE_STEP);
            }

            if (mimic.getFunGauge() <= 0) {
                startEnraged(target);
            } else if (mimic.getFunGauge() >= 100) {
                startSuccess(target);
            }
        }
    }

    /**
     * ENRAGED drops the copied look and targets the player being copied, with a jumpscare sound.
     * From then on, tickEnraged retargets whichever real player is nearest.
     */
    private void startEnraged(ServerPlayer target) {
        mimic.revertAppearance();
        mimic.setMimicState(TheMimicEntity.MimicState.ENRAGED);
        mimic.m_6710_(target);
        mimic.playJumpscareSound();
    }

    /**
     * SUCCESS keeps the disguise, clears the current target and arms the mimic; tickSuccess then
     * picks victims among the other players.
     */
    private void startSuccess(ServerPlayer target) {
        mimic.setMimicState(TheMimicEntity.MimicState.SUCCESS);
        mimic.m_6710_(null);
        mimic.equipBestWeaponOrFist();
    }

    // ==================== ENRAGED ====================

    private void tickEnraged(ServerLevel level) {
        // Any real player within 24 blocks becomes the target, re-picked on every call. With
        // nobody that close, the mimic returns to IDLE.
        Player nearest = findNearestRealPlayer(level, 24.0, null);
        if (nearest == null) {
            resetToIdle();
            return;
        }

        mimic.m_6710_(nearest);
        // Calls m_5624_ at speed 1.15 on every call, without the pathRecalcCooldown throttle that
        // followPlayerLike applies.
        mimic.m_21573_().m_5624_(nearest, 1.15);
        mimic.m_21563_().m_24960_(nearest, 30.0F, 30.0F);
        tryAttack(nearest);
    }

    // ==================== SUCCESS ====================

    private void tickSuccess(ServerLevel level) {
        ServerPlayer mimicked = mimic.getMimickedServerPlayer();
        // The copied player is excluded, so in SUCCESS the mimic hunts everyone else while still
        // wearing that player's look.
        UUID excluded = mimicked != null ? mimicked.m_20148_() : null;
        Player victim = findNearestRealPlayer(level, 24.0, excluded);
        if (victim == null) {
            // With no other victim within 24 blocks, the mimic keeps shadowing the copied player
            // in the 3 to 8 band. It resets only when that player is also gone.
            if (mimicked != null) {
                followPlayerLike(mimicked, 1.0, HUNT_MIN_DISTANCE, HUNT_MAX_DISTANCE);
            } else {
                resetToIdle();
            }
            return;
        }
        // The 0 to 5 band means the mimic never backs off. m_6710_ is set again on every call
        // because the nearest victim can change.
        followPlayerLike(victim, 1.15, ATTACK_MIN_DISTANCE, ATTACK_MAX_DISTANCE);
        mimic.m_6710_(victim);
        tryAttack(victim);
    }

    // ==================== COMBAT ====================

    /**
     * Hits the victim when in reach and off cooldown. If the victim dies, the mimic
     * despawns; in SUCCESS state the mimicked player is also killed through
     * {@link TheMimicEventHandler#executeLinkedDeath}.
     */
    private void tryAttack(Player victim) {
        // Reach grows with both m_20205_ values: if each is 0.6, the reach is 1.8 and m_20280_
        // must be at most 3.24. The cooldown of 20 set after a hit blocks further hits while
        // getAttackCooldown stays above zero.
        double reach = mimic.m_20205_() * 2.0 + victim.m_20205_();
        if (mimic.m_20280_(victim) <= reach * reach && mimic.getAttackCooldown() <= 0) {
            mimic.m_7327_(victim);
            mimic.setAttackCooldown(20);

            if (!victim.m_6084_() && mimic.m_9236_() instanceof ServerLevel sLevel) {
                if (mimic.getMimicState() == TheMimicEntity.MimicState.SUCCESS) {
                    ServerPlayer mimicked = mimic.getMimickedServerPlayer();
                    if (mimicked != null) {
                        // The linked death receives the mimic's own block position and the level
                        // key from m_46472_.
                        TheMimicEventHandler.executeLinkedDeath(
                                mimicked, mimic.m_20183_(), sLevel.m_46472_());
                    }
                }
                mimic.despawnStylishly();
            }
        }
    }

    // ==================== DUPLICATOR ====================

    private void tryStartDuplicator(ServerLevel level) {
        // A wave needs a real player within 64 blocks to ring around. Otherwise nothing changes
        // and the mimic waits for its next idle check.
        Player targetPlayer = findNearestRealPlayer(level, 64.0, null);
        if (targetPlayer == null) return;

        // Skin sources are all real players on the level, not only those near the target.
        List<ServerPlayer> onlinePlayers = new ArrayList<>();
        for (ServerPlayer p : level.m_6907_()) {
            if (TheMimicEntity.isRealPlayer(p)) {
                onlinePlayers.add(p);
            }
        }

        long spawnTick = level.m_46467_();
        // Index 0 is this mimic, which becomes the leader: its UUID is stored as every member's
        // wave leader, and applyDuplicatorHealth gets true only for it.
        List<TheMimicEntity> group = new ArrayList<>();
        group.add(mimic);

        // Clones fill indices 1 to DUPLICATOR_GROUP_SIZE - 1.
        for (int i = 1; i < TheMimicEntity.DUPLICATOR_GROUP_SIZE; i++) {
            TheMimicEntity clone = new TheMimicEntity(mimic.m_6095_(), level);
            clone.setClone(true);
            group.add(clone);
        }

        for (int i = 0; i < group.size(); i++) {
            TheMimicEntity member = group.get(i);
            member.setMimicState(TheMimicEntity.MimicState.DUPLICATOR);
            member.setWaveSpawnTick(spawnTick);
            member.setWaveLeaderUUID(mimic.m_20148_());
            member.applyDuplicatorHealth(member == mimic);

            assignSkin(member, onlinePlayers, i);
            placeInFormation(member, targetPlayer, i, group.size(), level);

            // This mimic is already in the level, so only the new clones are added through
            // m_7967_.
            if (member != mimic) {
                level.m_7967_(member);
            }
        }

        // Links are added after every member exists, so each member gets the UUIDs of all the
        // others; in a group of 4, each member receives 3 entries.
        for (TheMimicEntity member : group) {
            for (TheMimicEntity other : group) {
                if (other != member) {
                    member.getWaveMembers().add(other.m_20148_());
                }
            }
        }

        mimic.playDuplicatorAmbientMusic();
    }

    /**
     * Skins are handed out round-robin by index. With 3 players and 5 members, indices 0 to 4 map
     * to players 0, 1, 2, 0 and 1. With no real players, the target UUID is left unset.
     */
    private void assignSkin(TheMimicEntity entity, List<ServerPlayer> onlinePlayers, int index) {
        if (onlinePlayers.isEmpty()) return;
        ServerPlayer skinSource = onlinePlayers.get(index % onlinePlayers.size());
        entity.setTargetUUID(skinSource.m_20148_());
    }

    /**
     * Spaces members evenly on a circle of DUPLICATOR_SPAWN_RADIUS around the player. With 4
     * members, indices 0 to 3 get angles 0, π/2, π and 3π/2, so index 1 sits one radius along +z
     * from the player. Y comes from the heightmap at the chosen column.
     */
    private void placeInFormation(TheMimicEntity entity, Player player, int index, int groupSize, ServerLevel level) {
        double angle = (2.0 * Math.PI / groupSize) * index;
        entity.setFormationAngle(angle);
        entity.setFormationRadius(TheMimicEntity.DUPLICATOR_SPAWN_RADIUS);

        double x = player.m_20185_() + Math.cos(angle) * TheMimicEntity.DUPLICATOR_SPAWN_RADIUS;
        double z = player.m_20189_() + Math.sin(angle) * TheMimicEntity.DUPLICATOR_SPAWN_RADIUS;
        double groundY = findGroundY(level, x, z);

        entity.m_7678_(x, groundY, z, 0.0F, 0.0F);
    }

    private void tickDuplicator(ServerLevel level) {
        // Every member measures against the shared wave spawn tick, so the whole wave, recruits
        // included, expires at the same level time.
        long elapsed = level.m_46467_() - mimic.getWaveSpawnTick();
        if (elapsed >= TheMimicEntity.DUPLICATION_LIFETIME_TICKS) {
            mimic.dissolveWave();
            return;
        }

        // The target search runs again on each call for each member; with no real player within 80
        // blocks, the member does nothing this tick.
        Player target = findNearestRealPlayer(level, 80.0, null);
        if (target == null) return;

        mimic.m_21573_().m_26573_();
        mimic.m_21391_(target, 60.0F, 60.0F);

        // Any single member reaching DUPLICATOR_TOUCH_RANGE kills the target and ends the wave for
        // everyone.
        if (mimic.m_20270_(target) <= TheMimicEntity.DUPLICATOR_TOUCH_RANGE) {
            killInstantlyAndEndWave(level, target);
            return;
        }

        // Shared swarm formation: only the leader decides who is in the open / shuffles
        // to hiding spots and tightens the ring. Every other band member derives the
        // ring radius from the leader so the whole swarm contracts as a single unit.
        if (mimic.isWaveLeader()) {
            driveSharedFormation(level, target);
        }

        // The slot is recomputed from the target's current position on every call, so the ring
        // follows the player as they move.
        double sharedRadius = resolveSharedRadius(level);
        double angle = mimic.getFormationAngle();
        double slotX = target.m_20185_() + Math.cos(angle) * sharedRadius;
        double slotZ = target.m_20189_() + Math.sin(angle) * sharedRadius;
        moveTowardFormationSlot(level, slotX, slotZ);

        // Per-mimic stuck tracking: a mimic watched at mid range for too long leaves the swarm.
        boolean watched = isWatchedBy(target);
        if (watched) {
            // Mid range is the span between DUPLICATOR_BAND_MIN and DUPLICATOR_BAND_MAX.
            // bandStuckTicks is added to only here, one per watched call within that span.
            double distNow = mimic.m_20270_(target);
            if (distNow <= TheMimicEntity.DUPLICATOR_BAND_MAX && distNow >= TheMimicEntity.DUPLICATOR_BAND_MIN) {
                mimic.addBandStuckTicks(1);
                if (mimic.getBandStuckTicks() >= TheMimicEntity.DUPLICATOR_BAND_STUCK_MAX_TICKS) {
                    giveUpIndividually(level);
                    return;
                }
            }
        }

        // Runs for every member, leader or not, once the touch and give-up checks have passed
        // without returning.
        handleObstacles(level, target);

        // Recruitment: only the leader spawns new members, and only while it is
        // NOT being watched. spawnDuplicateSibling re-links the new mimic into every
        // band member's waveMembers so the whole swarm tracks the new entry.
        if (mimic.isWaveLeader()
                && !watched
                && mimic.getWaveMembers().size() + 1 < TheMimicEntity.DUPLICATOR_MAX_GROUP_SIZE
                && mimic.m_217043_().m_188503_(TheMimicEntity.DUPLICATOR_SPLIT_CHANCE) == 0) {
            // waveMembers leaves out the leader, so the + 1 counts it. With 5 other members the
            // group is 6, and 6 must stay below DUPLICATOR_MAX_GROUP_SIZE.
            spawnDuplicateSibling(level, target);
        }
    }

    /**
     * Leader-only. Inspects every band member against the target's line of sight,
     * swapping watched members' slots with unwatched swarm partners when possible.
     * If every member is currently watched, nothing changes this tick; otherwise
     * the leader's ring radius shrinks, which non-leaders pick up through
     * {@link #resolveSharedRadius}.
     */
    private void driveSharedFormation(ServerLevel level, Player target) {
        // Members are resolved from their UUIDs on every call. Any that m_8791_ does not return as
        // a TheMimicEntity, or for which m_213877_ is true, are left out of the shuffle.
        List<TheMimicEntity> members = new ArrayList<>();
        members.add(mimic);
        for (UUID id : mimic.getWaveMembers()) {
            Entity e = level.m_8791_(id);
            if (e instanceof TheMimicEntity m && !m.m_213877_()) {
                members.add(m);
            }
        }

        // This mimic is always in members, so at least one of the two lists is non-empty.
        List<TheMimicEntity> watchedList = new ArrayList<>();
        List<TheMimicEntity> unwatchedList = new ArrayList<>();
        for (TheMimicEntity m : members) {
            if (isWatchedBy(target, m)) {
                watchedList.add(m);
            } else {
                unwatchedList.add(m);
            }
        }

        // Every member exposed: hold the current formation.
        if (!watchedList.isEmpty() && unwatchedList.isEmpty()) {
            return;
        }

        // Re-roll each watched member to a swarm partner currently out of LOS.
        for (TheMimicEntity blocked : watchedList) {
            if (unwatchedList.isEmpty()) break;
            // Partners come off the end of the unwatched list and are each used once. With 2
            // watched and 3 unwatched, the last two unwatched members trade angles with the
            // watched ones and the first keeps its slot. Watched members beyond the unwatched
            // count keep their angles.
            TheMimicEntity swapPartner = unwatchedList.remove(unwatchedList.size() - 1);
            double tmp = blocked.getFormationAngle();
            blocked.setFormationAngle(swapPartner.getFormationAngle());
            swapPartner.setFormationAngle(tmp);
        }

        // The radius shrinks whenever at least one member is unwatched, including when nobody is
        // watched at all. It is floored at 0, where the ring collapses onto the target.
        mimic.setFormationRadius(Math.max(0.0,
                mimic.getFormationRadius() - TheMimicEntity.DUPLICATOR_RADIUS_SHRINK_PER_TICK));
    }

    /**
     * Resolve the ring radius that <em>this</em> mimic should use this tick. The
     * leader reads its own; non-leaders read the leader's so the swarm stays in
     * lockstep. Falls back to the entity's own radius if the leader can't be found.
     */
    private double resolveSharedRadius(ServerLevel level) {
        if (mimic.isWaveLeader()) return mimic.getFormationRadius();
        UUID leaderId = mimic.getWaveLeaderUUID();
        if (leaderId != null) {
            Entity leader = level.m_8791_(leaderId);
            if (leader instanceof TheMimicEntity m) {
                return m.getFormationRadius();
            }
        }
        return mimic.getFormationRadius();
    }

    /**
     * Slide the mimic toward its assigned slot in small steps and snap Y to the
     * heightmap instead of pathfinding. No obstacle detection happens here; slot
     * angles are reassigned by {@link #driveSharedFormation}.
     */
    private void moveTowardFormationSlot(ServerLevel level, double slotX, double slotZ) {
        // Example: dx 1.2 and dz 1.6 give distToSlot 2.0, so a step of 0.5 moves the mimic 0.3 in
        // x and 0.4 in z. Within 0.05 of the slot, x and z stay put, which also avoids dividing by
        // a near-zero distance.
        double dx = slotX - mimic.m_20185_();
        double dz = slotZ - mimic.m_20189_();
        double distToSlot = Math.sqrt(dx * dx + dz * dz);

        double nx = mimic.m_20185_();
        double nz = mimic.m_20189_();

        if (distToSlot > 0.05) {
            double step = Math.min(distToSlot, TheMimicEntity.DUPLICATOR_STEP_PER_TICK);
            nx = mimic.m_20185_() + (dx / distToSlot) * step;
            nz = mimic.m_20189_() + (dz / distToSlot) * step;
        }

        // Y comes from the MOTION_BLOCKING_NO_LEAVES heightmap at the new column, so the mimic
        // rises onto walls in a single step rather than pathing around them.
        double groundY = findGroundY(level, nx, nz);
        mimic.m_6021_(nx, groundY, nz);
    }

    /**
     * Floors x and z with Mth.m_14107_ to pick the column. It serves initial placement, recruits
     * and every formation step.
     */
    private double findGroundY(ServerLevel level, double x, double z) {
        return level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mth.m_14107_(x), Mth.m_14107_(z));
    }

    // ==================== BUILD / OBSTACLE HANDLING ====================

    private void handleObstacles(ServerLevel level, Player target) {
        // Blocks change only while the game rule f_46132_ is on; otherwise the build cooldown does
        // not advance either.
        if (!level.m_46469_().m_46207_(GameRules.f_46132_)) return;

        mimic.tickBuildCooldown();
        // One cooldown covers digging, pillaring and bridging, so only one of them acts per
        // cooldown window.
        if (mimic.getBuildCooldown() > 0) return;

        // Enclosure takes priority, so a boxed-in player standing on a pillar is dug toward rather
        // than bridged to.
        if (isPlayerEnclosedByWalls(level, target)) {
            tryBreakTowardPlayer(level, target);
            return;
        }

        if (isPlayerOnPillar(level, target)) {
            tryPillarAndBridge(level, target);
        }
    }

    /**
     * Checks the four horizontal neighbours of the player's block. A side counts only when
     * m_60795_ is false for both the foot-level block and the one above it, and all four sides
     * must count.
     */
    private boolean isPlayerEnclosedByWalls(ServerLevel level, Player target) {
        BlockPos base = target.m_20183_();
        int blockedSides = 0;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos side = base.m_121945_(dir);
            boolean solidAtFeet = !level.m_8055_(side).m_60795_();
            boolean solidAtHead = !level.m_8055_(side.m_7494_()).m_60795_();
            if (solidAtFeet && solidAtHead) {
                blockedSides++;
            }
        }
        return blockedSides >= 4;
    }

    /**
     * Aims at the block one step from the mimic toward the player, found by rounding the flattened
     * unit direction: (0.8, 0.6) rounds to (1, 1), a diagonal neighbour. It returns early when
     * mimic and player are stacked vertically, because the flattened vector is then near zero.
     */
    private void tryBreakTowardPlayer(ServerLevel level, Player target) {
        Vec3 dir = target.m_20182_().m_82546_(mimic.m_20182_());
        dir = new Vec3(dir.f_82479_, 0, dir.f_82481_);
        if (dir.m_82556_() < 0.0001) return;
        dir = dir.m_82541_();

        BlockPos breakPos = mimic.m_20183_().m_7918_(
                (int) Math.round(dir.f_82479_), 0, (int) Math.round(dir.f_82481_));
        BlockPos breakPosAbove = breakPos.m_7494_();

        // Only the block above is broken if the lower one could not be.
        if (breakThisBlock(level, breakPos) || breakThisBlock(level, breakPosAbove)) {
            mimic.setBuildCooldown(TheMimicEntity.DUPLICATOR_DIG_INTERVAL_TICKS);
        }
    }

    /**
     * Skips blocks where m_60795_ is true or m_60800_ is negative. Anything else goes through
     * m_46961_ with false, and returning true tells the caller to start the dig cooldown.
     */
    private boolean breakThisBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) return false;
        if (state.m_60800_(level, pos) < 0) return false;
        level.m_46961_(pos, false);
        return true;
    }

    /**
     * Compares the heightmap top of each horizontal neighbour column with the player's block y.
     * Example: a player at y 70 with ground at 66 gives a drop of 4, which counts. Three low sides
     * out of four are enough, so a pillar built against one wall still qualifies.
     */
    private boolean isPlayerOnPillar(ServerLevel level, Player target) {
        BlockPos base = target.m_20183_();
        int lowSides = 0;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockPos side = base.m_5484_(dir, 1);
            int groundHeight = level.m_6924_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    side.m_123341_(), side.m_123343_());
            if (base.m_123342_() - groundHeight >= 3) {
                lowSides++;
            }
        }
        return lowSides >= 3;
    }

    /**
     * While more than one block below the target, the mimic fills its own block space with
     * DUPLICATOR_BUILD_BLOCK and is lifted onto it, at most one block per cooldown. Once close to
     * the target's height, it bridges instead: it fills the floor under the next block toward the
     * player and steps onto it when that block is empty.
     */
    private void tryPillarAndBridge(ServerLevel level, Player target) {
        if (mimic.m_20186_() < target.m_20186_() - 1.0) {
            BlockPos below = mimic.m_20183_();
            BlockState state = level.m_8055_(below);
            if (state.m_60795_()) {
                level.m_46597_(below, TheMimicEntity.DUPLICATOR_BUILD_BLOCK.m_49966_());
                mimic.m_6021_(mimic.m_20185_(), below.m_123342_() + 1.0, mimic.m_20189_());
                mimic.setBuildCooldown(TheMimicEntity.DUPLICATOR_BUILD_INTERVAL_TICKS);
            }
            // This return means no bridging happens while the mimic is still below, even when
            // nothing was placed because the space was occupied.
            return;
        }

        Vec3 dir = target.m_20182_().m_82546_(mimic.m_20182_());
        dir = new Vec3(dir.f_82479_, 0, dir.f_82481_);
        if (dir.m_82556_() < 0.0001) return;
        dir = dir.m_82541_();

        BlockPos ahead = mimic.m_20183_().m_7918_((int) Math.round(dir.f_82479_), 0, (int) Math.round(dir.f_82481_));
        BlockPos aheadFloor = ahead.m_7495_();

        if (level.m_8055_(aheadFloor).m_60795_()) {
            level.m_46597_(aheadFloor, TheMimicEntity.DUPLICATOR_BUILD_BLOCK.m_49966_());
        }
        if (level.m_8055_(ahead).m_60795_()) {
            mimic.m_6021_(ahead.m_123341_() + 0.5, aheadFloor.m_123342_() + 1.0, ahead.m_123343_() + 0.5);
        }
        // The build cooldown is set after a bridge attempt even when nothing was placed or moved.
        mimic.setBuildCooldown(TheMimicEntity.DUPLICATOR_BUILD_INTERVAL_TICKS);
    }

    // ==================== RECRUITMENT ====================

    /**
     * Mid-wave recruitment helper. The new sibling inherits the wave spawn tick so
     * it shares the band's lifetime, takes the shared ring radius at a random angle,
     * gets linked to every existing band member, and receives DUPLICATOR health.
     */
    private void spawnDuplicateSibling(ServerLevel level, Player target) {
        TheMimicEntity clone = new TheMimicEntity(mimic.m_6095_(), level);
        clone.setClone(true);
        clone.setMimicState(TheMimicEntity.MimicState.DUPLICATOR);
        clone.setWaveSpawnTick(mimic.getWaveSpawnTick());
        // The leader UUID normally comes from this mimic's own record; only a mimic without one
        // falls back to its own UUID.
        clone.setWaveLeaderUUID(mimic.getWaveLeaderUUID() != null
                ? mimic.getWaveLeaderUUID() : mimic.m_20148_());
        clone.applyDuplicatorHealth(false);

        // The skin is drawn at random among current real players, instead of round-robin as in
        // assignSkin.
        List<ServerPlayer> onlinePlayers = new ArrayList<>();
        for (ServerPlayer p : level.m_6907_()) {
            if (TheMimicEntity.isRealPlayer(p)) onlinePlayers.add(p);
        }
        if (!onlinePlayers.isEmpty()) {
            int skinIdx = mimic.m_217043_().m_188503_(onlinePlayers.size());
            clone.setTargetUUID(onlinePlayers.get(skinIdx).m_20148_());
        }

        double angle = mimic.m_217043_().m_188500_() * 2.0 * Math.PI;
        // Match the shared swarm ring so the newcomer slots in cleanly.
        double radius = resolveSharedRadius(level);
        clone.setFormationAngle(angle);
        clone.setFormationRadius(radius);

        double x = target.m_20185_() + Math.cos(angle) * radius;
        double z = target.m_20189_() + Math.sin(angle) * radius;
        double groundY = findGroundY(level, x, z);
        clone.m_7678_(x, groundY, z, 0.0F, 0.0F);

        level.m_7967_(clone);

        // Mutual link: the new clone joins the whole band, and every existing band
        // member joins the clone.
        List<UUID> existingIds = new ArrayList<>(mimic.getWaveMembers());
        existingIds.add(mimic.m_20148_());
        for (UUID id : existingIds) {
            Entity sibling = level.m_8791_(id);
            if (sibling instanceof TheMimicEntity m) {
                m.getWaveMembers().add(clone.m_20148_());
                clone.getWaveMembers().add(m.m_20148_());
            }
        }
    }

    /**
     * Detach this single mimic from its swarm and despawn it.
     */
    private void giveUpIndividually(ServerLevel level) {
        mimic.detachFromWave(level);
        mimic.despawnStylishly();
    }

    /**
     * Deals Float.MAX_VALUE damage from a source built by m_269333_ with the mimic. The global
     * cooldown ends at the current level time plus DUPLICATOR_POST_KILL_COOLDOWN_TICKS, and
     * tickIdle checks it before rolling for a new wave.
     */
    private void killInstantlyAndEndWave(ServerLevel level, Player victim) {
        mimic.playDuplicatorScream();
        victim.m_6469_(level.m_269111_().m_269333_(mimic), Float.MAX_VALUE);
        TheMimicEntity.setDuplicatorGlobalCooldown(level.m_46467_() + TheMimicEntity.DUPLICATOR_POST_KILL_COOLDOWN_TICKS);
        mimic.dissolveWave();
    }

    // ==================== HELPERS ====================

    private void resetToIdle() {
        // Restores the same gauge value as beginHunt and sets the hunt start to -1, which turns
        // off the timeout in m_8037_ until a new hunt begins.
        mimic.setMimicState(TheMimicEntity.MimicState.IDLE);
        mimic.m_6710_(null);
        mimic.setTargetUUID(null);
        mimic.revertAppearance();
        mimic.setFunGauge(50);
        mimic.setHuntStartTick(-1L);
    }

    /**
     * m_20280_ is compared against range squared, so a range of 24 means a limit of 576. A null
     * excludeUUID excludes nobody, and on a tie the first player met is kept.
     */
    private Player findNearestRealPlayer(ServerLevel level, double range, UUID excludeUUID) {
        Player best = null;
        double bestDistSqr = Double.MAX_VALUE;
        for (ServerPlayer p : level.m_6907_()) {
            if (!TheMimicEntity.isRealPlayer(p)) continue;
            if (excludeUUID != null && p.m_20148_().equals(excludeUUID)) continue;
            double d = p.m_20280_(mimic);
            if (d <= range * range && d < bestDistSqr) {
                bestDistSqr = d;
                best = p;
            }
        }
        return best;
    }

    /**
     * Splits behaviour into three zones by distance. Beyond maxDist, a path to the target is
     * requested when pathRecalcCooldown has run out or m_26571_ is true. Inside minDist, the mimic
     * heads for a point minDist + 1 from the target on its own side, or in a random direction when
     * both positions coincide; with minDist 3, that point is 4 blocks out. In between, it wanders
     * now and then.
     */
    private void followPlayerLike(Player target, double speed, double minDist, double maxDist) {
        mimic.m_21563_().m_24960_(target, 30.0F, 30.0F);

        if (pathRecalcCooldown > 0) pathRecalcCooldown--;

        double dist = mimic.m_20270_(target);

        if (dist > maxDist) {
            if (pathRecalcCooldown <= 0 || mimic.m_21573_().m_26571_()) {
                mimic.m_21573_().m_5624_(target, speed);
                pathRecalcCooldown = PATH_RECALC_INTERVAL;
            }
            return;
        }

        // A minDist of 0 skips retreating entirely, which the SUCCESS chase relies on.
        if (minDist > 0 && dist < minDist) {
            if (pathRecalcCooldown <= 0) {
                Vec3 away = mimic.m_20182_().m_82546_(target.m_20182_());
                if (away.m_82556_() < 0.0001) {
                    away = new Vec3(mimic.m_217043_().m_188500_() - 0.5, 0, mimic.m_217043_().m_188500_() - 0.5);
                }
                away = away.m_82541_().m_82490_(minDist + 1.0);
                double bx = target.m_20185_() + away.f_82479_;
                double bz = target.m_20189_() + away.f_82481_;
                mimic.m_21573_().m_26519_(bx, target.m_20186_(), bz, speed);
                pathRecalcCooldown = PATH_RECALC_INTERVAL;
            }
            return;
        }

        // Wandering inside the band needs m_26571_ to be true and a zero from m_188503_(60). The
        // radius runs from minDist to minDist + max(1, maxDist - minDist), which is 3 to 8 with
        // the hunt values, and the speed is 0.8 of the given one.
        if (mimic.m_21573_().m_26571_() && mimic.m_217043_().m_188503_(60) == 0) {
            double angle = mimic.m_217043_().m_188500_() * 2.0 * Math.PI;
            double radius = minDist + mimic.m_217043_().m_188500_() * Math.max(1.0, maxDist - minDist);
            double rx = target.m_20185_() + Math.cos(angle) * radius;
            double rz = target.m_20189_() + Math.sin(angle) * radius;
            mimic.m_21573_().m_26519_(rx, target.m_20186_(), rz, speed * 0.8);
        }
    }

    private boolean isWatchedBy(Player player) {
        return isWatchedBy(player, mimic);
    }

    /**
     * m_142582_ must pass first. Then the normalized m_20252_ vector is dotted with the normalized
     * direction from m_146892_ to the entity. Both are unit length, so a dot above 0.5 means
     * within 60 degrees, and an entity 90 degrees off gives 0 and counts as unwatched.
     */
    private boolean isWatchedBy(Player player, TheMimicEntity entity) {
        if (!player.m_142582_(entity)) return false;

        Vec3 lookVec = player.m_20252_(1.0f).m_82541_();
        Vec3 toMimic = entity.m_20182_().m_82546_(player.m_146892_()).m_82541_();
        double dot = lookVec.m_82526_(toMimic);
        return dot > 0.5;
    }
}
