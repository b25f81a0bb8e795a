package mod.lixyy.thechaos.entity;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.List;
import java.util.UUID;

import mod.lixyy.thechaos.init.ThechaosModEntities;
import mod.lixyy.thechaos.procedures.ErrChat2;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

// Entidad hostil que acecha y sorprende a jugadores con crecimiento progresivo de agresividad
public class Err555Entity extends Monster {
    // UUID fijo para el jugador falso que aparece en el tab
    private static final UUID ERR_UUID = UUID.fromString("e555e555-5555-5555-5555-e555e555e555");
    // Textura codificada en base64 para la skin del jugador falso
    private static final String SKIN_VALUE = "eyJ0ZXh0dXJlcyI6IHsiU0tJTiI6IHsidXJsIjogImh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzAyMzZjNzYxMDU5YTk1OWRkOWMzNGMyZDM0YzI0MmMzZDZkOTNmMzU2Nzk1YjU1NTVkOTFhNDgzYzkwNGNjMSJ9fX0=";
    // Distancia mínima para huida táctica
    private static final double VANISH_DISTANCE = 15.0;
    /**
     * This is the number of consecutive watched ticks allowed outside OBSERVATION. The test is
     * strict, so the 16th such tick triggers the retreat.
     */
    private static final int VANISH_LOOK_TICKS = 15;
    // Distancia máxima entre chunks del jugador y la entidad
    private static final int MAX_CHUNK_DISTANCE = 3;
    // Distancia mínima de teleport cerca del jugador
    private static final int TELEPORT_MIN_DISTANCE = 18;
    // Rango adicional para calcular distancia de teleport
    private static final int TELEPORT_DISTANCE_RANGE = 10;
    // Intervalo de evaluación para teleport en fase de manifestación
    private static final int TELEPORT_CHECK_INTERVAL = 30;
    // Probabilidad (0-100) de teleport cada intervalo
    private static final int TELEPORT_CHANCE_PERCENT = 20;
    // Intervalo de verificación para jumpscare
    private static final int JUMPSCARE_CHECK_INTERVAL = 20;
    // Probabilidad por 100.000 retries
    private static final int JUMPSCARE_CHANCE_PER_100000 = 3;
    /**
     * The radius is inclusive: a player exactly 30 blocks away can still be picked.
     */
    private static final double JUMPSCARE_RANGE = 30.0;
    private static final float JUMPSCARE_DAMAGE = 6.0F;
    // Cooldown de 5 minutos
    private static final int JUMPSCARE_COOLDOWN_TICKS = 6000;
    /**
     * The sound is looked up in the registry on each jumpscare. If the lookup gives null, the
     * sound is skipped but the damage still applies.
     */
    private static final ResourceLocation JUMPSCARE_SOUND = new ResourceLocation("entity.wither.spawn");
    // Cantidad de posiciones candidatas al buscar escondite
    private static final int HIDE_CANDIDATE_COUNT = 8;
    // Puntos muestreados para validar cobertura
    private static final int HIDE_SAMPLE_POINTS = 6;
    // Intervalo de evaluación para permanencia subterránea
    private static final int CAVE_CHECK_INTERVAL = 100;
    // Radio de búsqueda para hoyo en superficie
    private static final int SURFACE_HOLE_SEARCH_RADIUS = 12;
    // Probabilidad de dar la espalda al jugador
    private static final int FACING_AWAY_CHANCE_PERCENT = 35;
    // Intervalo de evaluación para asomarse a espaldas
    private static final int PEEK_CHECK_INTERVAL = 20;
    // Probabilidad por 100.000 retries
    private static final int PEEK_CHANCE_PER_100000 = 15;
    // Altura máxima para considerar modo subterráneo
    private static final int CAVE_MAX_Y = 55;

    public enum PresenceMode {INVISIBLE, PHYSICAL} // Estados de presencia en el mundo
    public enum StalkPhase {OBSERVATION, SURVEILLANCE, HARASSMENT, MANIFESTATION} // Fases de progresión del acoso
    public enum PoiType {DOOR, BED, CONTAINER, NONE} // Tipos de puntos de interés para eventos

    /**
     * Started only on the client side of tick, keyed to the entity's own tick count.
     */
    public final AnimationState animationState0 = new AnimationState(); // Control de animaciones del modelo

    private UUID boundPlayerUUID = null; // UUID del jugador objetivo
    /**
     * Refreshed from boundPlayerUUID on every server tick, so it can be null while the UUID stays
     * set.
     */
    private Player currentTargetPlayer = null; // Jugador rastreado actualmente
    private ServerPlayer fakeTabPlayer = null; // Jugador falso para el tab list
    /**
     * Set only after the add packet has been sent. A thrown exception leaves it false, and the
     * attempt repeats next tick.
     */
    private boolean tabAdded = false; // Control de estado del jugador falso
    /**
     * At most one chunk is forced at a time. It must be released on removal, or it stays loaded.
     */
    private ChunkPos forcedChunk = null; // Chunk forzado para mantener carga
    /**
     * Counts down once per server tick, including during forced manifestation, because the
     * decrement runs before that early return.
     */
    private int jumpscareCooldown = 0; // Tiempo restante del cooldown de jumpscare

    private boolean facingAway = false; // Indica si está dando la espalda
    private boolean sneakingAtHole = false; // Estado agachado en hoyo subterráneo
    // Modo de manifestación forzada
    private boolean forcedManifestation = false;
    /**
     * Counts down once per tick during forced manifestation; zero or below ends it.
     */
    private int forcedManifestationTicks = 0;

    // Estados de presencia y fases de comportamiento
    private PresenceMode presenceMode = PresenceMode.INVISIBLE;
    /**
     * Read only while presenceMode is PHYSICAL. It is set only by becomePhysical and the sleep
     * event.
     */
    private StalkPhase currentPhase = StalkPhase.OBSERVATION;

    /**
     * Counts down only in INVISIBLE mode; zero or below triggers a presence event.
     */
    private int eventTimer = 0; // Temporizador para eventos en modo invisible
    /**
     * Zeroed by becomePhysical and set to 2900 by the sleep event. The phase timeouts and interval
     * checks read it.
     */
    private int stalkTimer = 0; // Contador de duración de presencia física
    private int lookTime = 0; // Tiempo que el jugador la mira directamente

    private BlockPos currentPOI = null; // Punto de interés actual
    private PoiType currentPoiType = PoiType.NONE; // Tipo de POI seleccionado

    /**
     * Updated only when becoming physical and after a SURVEILLANCE teleport, so movement is
     * measured from the player's position at the last jump.
     */
    private Vec3 lastPlayerPos = null; // Última posición conocida del jugador

    // Rangos para spawn en manifestación forzada
    private static final double MANIFEST_SPAWN_MIN_DISTANCE = 20.0;
    /**
     * The spawn distance is drawn uniformly from [20, 35) as 20 + r * 15, so r = 0.5 gives 27.5
     * blocks.
     */
    private static final double MANIFEST_SPAWN_MAX_DISTANCE = 35.0;
    private static final double MANIFEST_CLOSE_DISTANCE = 6.0;
    /**
     * The base movement speed is 0.0, so this value is what lets the entity walk at all during
     * forced manifestation.
     */
    private static final double MANIFEST_WALK_SPEED = 0.28;

    public Err555Entity(PlayMessages.SpawnEntity packet, Level world) {
        this(ThechaosModEntities.ERR_555.get(), world); // Constructor de spawn desde paquete
    }

    public Err555Entity(EntityType<Err555Entity> type, Level world) {
        super(type, world); // Constructor principal
        this.m_274367_(0.6F); // Altura de paso
        this.f_21364_ = 0; // Sin experiencia al eliminar
        this.m_21557_(false); // IA activa
        // Hurt calls are also overridden below to return false, so damage is refused on both
        // paths.
        this.m_20331_(true); // Invulnerable
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Server only: the uniqueness and advancement checks must not run on the client copy.
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            // Bloquear spawn si se coloca el tótem achievement
            if (isTotemPlacedAchievementUnlocked(serverLevel)) {
                this.m_146870_();
                return;
            }

            // Limitar a una instancia por mundo
            int count = 0;
            // This one is excluded, so a lone entity survives its own check.
            for (Entity entity : serverLevel.m_8583_()) {
                if (entity instanceof Err555Entity && entity != this) {
                    count++;
                }
            }
            if (count > 0) {
                this.m_146870_();
                return;
            }

            // currentTargetPlayer is still null here, so retreatToInvisible only resets state and
            // does not move the entity.
            this.calculateNextEventDelay(); // Inicializar temporizador de eventos
            this.retreatToInvisible(); // Comenzar en modo invisible
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Liberar chunk forzado al eliminar la entidad
        if (this.forcedChunk != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            // The chunk is released before the base removal runs; without this it would remain
            // force-loaded.
            serverLevel.m_8602_(this.forcedChunk.f_45578_, this.forcedChunk.f_45579_, false);
        }
        // Its fake tab-list entry goes with it.
        if (this.tabAdded && this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_7654_().m_6846_().m_11268_(new ClientboundPlayerInfoRemovePacket(List.of(ERR_UUID)));
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_8119_() {
        // Runs before the base tick, so a removed entity does no further work this tick.
        if (!this.m_9236_().m_5776_() && this.m_9236_() instanceof ServerLevel serverLevel) {
            // Eliminación si se obtiene el logro mientras existe
            if (isTotemPlacedAchievementUnlocked(serverLevel)) {
                this.m_146870_();
                return;
            }
        }

        super.m_8119_(); // Actualizar comportamiento base

        if (this.m_9236_().m_5776_()) {
            // Núcleo del cliente: manejar animación
            this.animationState0.m_246184_(true, this.f_19797_);
        } else if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Núcleo del servidor: lógica compleja
            if (this.jumpscareCooldown > 0)
                this.jumpscareCooldown--; // Reducir cooldown de jumpscare

            // Order matters: the chunk and tab list are maintained even with no player bound, and
            // binding must come before any use of currentTargetPlayer.
            this.updateChunkLoading(serverLevel); // Mantener chunk activo
            this.handleTabList(serverLevel); // Gestionar presencia en tab
            this.findAndBindPlayer(serverLevel); // Seleccionar/obtener jugador objetivo

            // Manifestación forzada tiene prioridad sobre el resto de la lógica
            if (this.forcedManifestation) {
                // Skips the phase machine and the threat checks, so being close or watched is
                // handled only by the manifestation rules.
                this.handleForcedManifestation();
                return;
            }

            if (this.currentTargetPlayer != null) {
                // Máquina de estados principal
                if (this.presenceMode == PresenceMode.INVISIBLE) {
                    this.handleInvisiblePresence(serverLevel);
                } else {
                    this.handlePhysicalPresence(serverLevel);
                }
            }
        }
    }

    // Comportamiento en modo invisible (eventos lejanos)
    private void handleInvisiblePresence(ServerLevel level) {
        // Mantenerla fuera de la vista pero en el mismo mundo
        this.m_6034_(this.currentTargetPlayer.m_20185_(),
                this.currentTargetPlayer.m_20186_() + 100.0,
                this.currentTargetPlayer.m_20189_());
        // Reapplied every tick with a 100-tick duration, so it never runs out. The move above, 100
        // blocks over the target each tick, keeps the forced chunk in the target's column.
        this.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 100, 0, false, false)); // Invisibilidad
        this.m_20242_(true); // Sin gravedad

        this.eventTimer--; // Reducir temporizador

        // Chequeo especial si el jugador está dormido
        if (this.currentTargetPlayer.m_5803_() && this.f_19796_.m_188503_(400) == 0) {
            // The chance is 1 in 400 per tick while the target sleeps, about once every 20 seconds
            // on average. It can fire on the same tick as a due presence event.
            this.triggerSleepEvent(level);
        }

        // Disparar evento cuando el temporizador se cumple
        if (this.eventTimer <= 0) {
            this.executePresenceEvent(level);
        }
    }

    // Comportamiento en modo físico (acoso activo)
    private void handlePhysicalPresence(ServerLevel level) {
        // Incremented before the phase checks, so the interval checks first fire at 20 or 30,
        // never at 0.
        this.stalkTimer++; // Incrementar contador de tiempo físico

        this.verifyAndKeepInPlayerPerimeter(level); // Mantenerse cerca del jugador

        // Escapar si hay amenaza directa
        if (this.checkAnyPlayerThreat(level))
            return;

        // Navigation is stopped every physical tick; the entity only walks under forced
        // manifestation.
        this.m_21573_().m_26573_(); // Detener navegación por defecto

        // Orientarse hacia el jugador salvo cuando mira hacia otro lado
        if (!this.facingAway) {
            this.m_21563_().m_24960_(this.currentTargetPlayer, 30.0F, 30.0F);
        }

        // Máquina de estados para cada fase de acoso
        switch (this.currentPhase) {
            // OBSERVATION ends on the first tick after 600 in which the target is not looking. The
            // threat check above can end it earlier.
            case OBSERVATION:
                // Mantener distancia y verificar si el jugador intenta observar
                if (this.stalkTimer > 600 && !this.isPlayerLookingAtMe(this.currentTargetPlayer)) {
                    this.retreatToInvisible();
                }
                break;

            case SURVEILLANCE:
                // Teletransportarse si el jugador se mueve
                if (this.lastPlayerPos != null && this.currentTargetPlayer.m_20238_(this.lastPlayerPos) > 100.0) {
                    this.teleportNearPlayer(level);
                    this.lastPlayerPos = this.currentTargetPlayer.m_20182_();
                }
                // Tiempo máximo de vigilancia
                if (this.stalkTimer > 1200) {
                    this.retreatToInvisible();
                }
                break;

            case HARASSMENT:
                // Fase de acoso prolongado
                if (this.stalkTimer > 1800) {
                    this.retreatToInvisible();
                }
                break;

            // The checks below run in order within one tick, and a retreat by one of them does not
            // stop the later ones. For example, at stalkTimer 60 both the jumpscare and the peek
            // checks run.
            case MANIFESTATION:
                // Comportamiento agresivo intermitente
                if (this.stalkTimer % TELEPORT_CHECK_INTERVAL == 0 && this.f_19796_.m_188503_(100) < TELEPORT_CHANCE_PERCENT) {
                    // Checked every 30 ticks with a 20% chance, and skipped while the target is
                    // looking so the jump is not seen.
                    if (!this.isPlayerLookingAtMe(this.currentTargetPlayer)) {
                        this.teleportNearPlayer(level);
                    }
                }
                // The roll is 3 in 100000 with one check every 20 ticks. A full 3000-tick stint
                // has 150 checks, giving about a 0.45% chance of a jumpscare when off cooldown.
                if (this.stalkTimer % JUMPSCARE_CHECK_INTERVAL == 0) {
                    this.tryTriggerJumpscare(level); // Ataque episódico
                }
                // Intento de asomarse cada 20 ticks
                if (this.stalkTimer % PEEK_CHECK_INTERVAL == 0) {
                    // The peek roll is 15 in 100000 per check, so 150 checks in a full stint give
                    // about a 2.25% chance.
                    this.tryPeekBehindPlayer(level);
                }
                // Comprobación de estancia subterránea cada 100 ticks
                if (this.stalkTimer % CAVE_CHECK_INTERVAL == 0) {
                    this.handleUndergroundStalking(level);
                }
                // The limit is strict, so the retreat happens at stalkTimer 3001. After the sleep
                // event sets 2900, that leaves 101 ticks.
                if (this.stalkTimer > 3000) {
                    this.retreatToInvisible();
                }
                break;
        }
    }

    // Ejecuta eventos de presencia según POI y probabilidad
    private void executePresenceEvent(ServerLevel level) {
        // A new POI is always searched when none is stored; otherwise the chance is 1 in 3.
        if (this.currentPOI == null || this.f_19796_.m_188503_(3) == 0) {
            this.findPointOfInterest(level); // Buscar nuevo POI (1 de cada 3 veces al azar)
        }

        // Integer division into whole days, so 130000 gives 5, which is still in the first
        // bracket.
        long day = level.m_46468_() / 24000L; // Día actual del mundo

        // 30% de eventos sutiles
        if (this.f_19796_.m_188503_(100) < 30) {
            // Only this branch reschedules eventTimer. After becomePhysical the timer stays at
            // zero or below, but it is read only in INVISIBLE mode and retreatToInvisible
            // reschedules it.
            this.triggerInvisibleEvent(level); // Evento de bajo impacto
            this.calculateNextEventDelay(); // Programar siguiente evento
        } else {
            this.becomePhysical(level, day); // Escalar a presencia física
        }
    }

    // Eventos en modo invisible (manipulación de puertas/ambiente)
    private void triggerInvisibleEvent(ServerLevel level) {
        if (this.currentPOI != null && this.currentPoiType == PoiType.DOOR) {
            BlockState state = level.m_8055_(this.currentPOI);
            // Alternar estado de puertas
            if (state.m_204336_(BlockTags.f_13103_) && state.m_61138_(DoorBlock.f_52727_)) {
                level.m_7731_(this.currentPOI,
                        state.m_61124_(DoorBlock.f_52727_, !state.m_61143_(DoorBlock.f_52727_)), 3);
                // The sound is chosen from state, which was read before the toggle, so it reflects
                // the door's old open value.
                level.m_5594_(null, this.currentPOI,
                        state.m_61143_(DoorBlock.f_52727_) ? SoundEvents.f_12626_ : SoundEvents.f_12627_,
                        SoundSource.BLOCKS, 1.0F, 1.0F);
            }
        } else {
            // Sonidos ambientales sospechosos
            SoundEvent sound = this.f_19796_.m_188499_() ? SoundEvents.f_12320_ : SoundEvents.f_11992_;
            // The full 3D look vector is used, so the horizontal offset shrinks as the player
            // looks up or down. At 3.0 blocks and a 60-degree pitch the sound lands only 1.5
            // blocks behind.
            Vec3 look = this.currentTargetPlayer.m_20252_(1.0F).m_82541_(); // Dirección del jugador
            // Sonido detrás del jugador
            double x = this.currentTargetPlayer.m_20185_() - look.f_82479_ * 3.0;
            double z = this.currentTargetPlayer.m_20189_() - look.f_82481_ * 3.0;
            level.m_6263_(null, x, this.currentTargetPlayer.m_20186_(), z, sound, SoundSource.HOSTILE, 0.6F, 0.8F);
        }
    }

    // Evento de presencia física mientras el jugador duerme
    private void triggerSleepEvent(ServerLevel level) {
        // Enters PHYSICAL directly, so lastPlayerPos and lookTime keep their previous values.
        this.m_21195_(MobEffects.f_19609_); // Remover invisibilidad
        this.m_20242_(false); // Reactivar gravedad
        this.presenceMode = PresenceMode.PHYSICAL; // Cambiar modo
        // Teletransporte a posición aleatoria circular
        double angle = this.f_19796_.m_188500_() * 2.0 * Math.PI;
        double targetX = this.currentTargetPlayer.m_20185_() + Math.cos(angle) * 3.0;
        double targetZ = this.currentTargetPlayer.m_20189_() + Math.sin(angle) * 3.0;
        BlockPos spot = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BlockPos.m_274561_(targetX, this.currentTargetPlayer.m_20186_(), targetZ));
        // Only X and Z come from the heightmap; Y is taken from the target, so the entity appears
        // level with the sleeper.
        this.m_6021_(spot.m_123341_() + 0.5, this.currentTargetPlayer.m_20186_(), spot.m_123343_() + 0.5);
        this.m_21563_().m_24960_(this.currentTargetPlayer, 180.0F, 180.0F); // Mirar fijamente
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12320_, SoundSource.HOSTILE, 0.5F, 0.7F);
        this.stalkTimer = 2900; // Acelerar progresión
        this.currentPhase = StalkPhase.MANIFESTATION; // Entrar en fase agresiva
    }

    // Transición a presencia física (acoso activo)
    private void becomePhysical(ServerLevel level, long day) {
        this.presenceMode = PresenceMode.PHYSICAL;
        this.m_20242_(false);
        this.m_21195_(MobEffects.f_19609_);
        this.stalkTimer = 0;
        this.lookTime = 0;
        this.lastPlayerPos = this.currentTargetPlayer.m_20182_();

        // Progresión de fases según el día del mundo
        int rand = this.f_19796_.m_188503_(100);
        // For day <= 5 the split is 95% OBSERVATION and 5% SURVEILLANCE. After day 20, OBSERVATION
        // is never rolled.
        if (day <= 5L) {
            this.currentPhase = rand < 95 ? StalkPhase.OBSERVATION : StalkPhase.SURVEILLANCE;
        } else if (day <= 10L) {
            this.currentPhase = rand < 80 ? StalkPhase.OBSERVATION : StalkPhase.SURVEILLANCE;
        } else if (day <= 15L) {
            if (rand < 50) {
                this.currentPhase = StalkPhase.OBSERVATION;
            } else if (rand < 90) {
                this.currentPhase = StalkPhase.SURVEILLANCE;
            } else {
                this.currentPhase = StalkPhase.HARASSMENT;
            }
        } else if (day <= 20L) {
            if (rand < 20) {
                this.currentPhase = StalkPhase.OBSERVATION;
            } else if (rand < 75) {
                this.currentPhase = StalkPhase.SURVEILLANCE;
            } else {
                this.currentPhase = StalkPhase.HARASSMENT;
            }
        } else {
            this.currentPhase = rand < 70 ? StalkPhase.SURVEILLANCE : StalkPhase.HARASSMENT;
        }

        // Posibilidad de saltar a manifestación
        if (this.jumpscareCooldown <= 0 && this.f_19796_.m_188503_(100) < 5) {
            // An independent 5% override, applied only when the jumpscare cooldown has elapsed. It
            // replaces whatever the day table chose.
            this.currentPhase = StalkPhase.MANIFESTATION;
        }

        // Notificar fase alcanzada
        if (this.currentTargetPlayer instanceof ServerPlayer serverPlayer) {
            // The event key is "phase_" plus the lower-cased phase name, for example
            // "phase_harassment".
            ErrChat2.onEntityEvent(serverPlayer, "phase_" + this.currentPhase.name().toLowerCase());
        }

        // Runs once the phase is final, so MANIFESTATION takes the hidden-spot teleport instead of
        // the distance table.
        this.teleportByPhase(level);
    }

    // Posiciona a la entidad según la fase actual
    private void teleportByPhase(ServerLevel level) {
        double distance = 20.0; // Valor por defecto

        // Calcular distancia según fase
        switch (this.currentPhase) {
            case OBSERVATION:
                distance = 35 + this.f_19796_.m_188503_(16); // 35-50 bloques
                break;

            case SURVEILLANCE:
                distance = 20 + this.f_19796_.m_188503_(16); // 20-35 bloques
                break;

            case HARASSMENT:
                distance = 8 + this.f_19796_.m_188503_(13); // 8-20 bloques
                break;

            case MANIFESTATION:
                this.teleportNearPlayer(level); // Teletransporte especial
                return;
        }

        // Posicionamiento según fase
        if (this.currentPhase == StalkPhase.HARASSMENT && this.currentPOI != null) {
            // Acercarse al POI en fase de acoso
            BlockPos spot = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    this.currentPOI.m_7918_(this.f_19796_.m_188503_(5) - 2, 0, this.f_19796_.m_188503_(5) - 2));
            // Offsets of nextInt(5) - 2 span -2 to 2 on X and Z around the POI, and Y comes from
            // that column's heightmap.
            this.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
        } else {
            // Posición circular alrededor del jugador
            double angle = this.f_19796_.m_188500_() * 2.0 * Math.PI;
            double targetX = this.currentTargetPlayer.m_20185_() + Math.cos(angle) * distance;
            double targetZ = this.currentTargetPlayer.m_20189_() + Math.sin(angle) * distance;
            BlockPos spot = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BlockPos.m_274561_(targetX, this.currentTargetPlayer.m_20186_(), targetZ));
            // The distance is horizontal only, and the entity lands on the heightmap surface of
            // the circle point.
            this.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
        }

        // Decidir si dar la espalda basado en probabilidad
        this.facingAway = this.f_19796_.m_188503_(100) < FACING_AWAY_CHANCE_PERCENT;
        // The 35% roll turns the entity 180 degrees from its yaw before the move.
        if (this.facingAway) {
            // Orientación opuesta al jugador
            float awayYaw = this.m_146908_() + 180.0F;
            this.m_146922_(awayYaw);
            this.m_5616_(awayYaw);
            this.m_5618_(awayYaw);
        } else {
            // Orientarse hacia el jugador
            this.m_21563_().m_24960_(this.currentTargetPlayer, 30.0F, 30.0F);
        }
    }

    // Calcula el próximo evento según el día del mundo
    private void calculateNextEventDelay() {
        // Guards against calls made before a level is attached; eventTimer then keeps its old
        // value.
        if (this.m_9236_() == null) {
            return;
        }

        long day = this.m_9236_().m_46468_() / 24000L; // Día actual calculado
        // eventTimer is min + nextInt(max - min + 1), so both ends are reachable. For day <= 5
        // that gives 9600 to 14400 ticks.
        int minTicks, maxTicks;

        // Intervalos progresivamente más cortos
        if (day <= 5L) {
            minTicks = 9600; // 8 minutos
            maxTicks = 14400; // 12 minutos
        } else if (day <= 10L) {
            minTicks = 8400; // 7 minutos
            maxTicks = 12000; // 10 minutos
        } else if (day <= 15L) {
            minTicks = 7200; // 6 minutos
            maxTicks = 9600; // 8 minutos
        } else if (day <= 20L) {
            minTicks = 6000; // 5 minutos
            maxTicks = 8400; // 7 minutos
        } else {
            minTicks = 4800; // 4 minutos
            maxTicks = 7200; // 6 minutos
        }

        // Establecer próximo evento con variación aleatoria
        this.eventTimer = minTicks + this.f_19796_.m_188503_(maxTicks - minTicks + 1);
    }

    // Busca puntos de interés cercanos para eventos
    private void findPointOfInterest(ServerLevel level) {
        if (this.currentTargetPlayer == null) {
            return;
        }

        // Scans a 25 x 9 x 25 box (5625 positions) around the target each time a POI is needed.
        BlockPos center = this.currentTargetPlayer.m_20183_();

        // Buscar en área alrededor del jugador
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-12, -4, -12),
                center.m_7918_(12, 4, 12))) {

            // Iteration order decides: the first door, bed or listed container found wins. The
            // type order only matters when a single block matches more than one test.
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_())
                continue; // Ignorar aire

            // Priorizar tipos de POI
            if (state.m_204336_(BlockTags.f_13103_)) {
                this.currentPOI = pos.m_7949_();
                this.currentPoiType = PoiType.DOOR;
                return;
            } else if (state.m_204336_(BlockTags.f_13038_)) {
                this.currentPOI = pos.m_7949_();
                this.currentPoiType = PoiType.BED;
                return;
            } else if (state.m_60713_(Blocks.f_50087_) || state.m_60713_(Blocks.f_50618_)) {
                this.currentPOI = pos.m_7949_();
                this.currentPoiType = PoiType.CONTAINER;
                return;
            }
        }

        // Reset si no encuentra POI
        this.currentPOI = null;
        this.currentPoiType = PoiType.NONE;
    }

    // Retorna al modo invisible (ocultación)
    private void retreatToInvisible() {
        // Invisibility and no-gravity are not restored here; handleInvisiblePresence does that on
        // the next invisible tick.
        this.presenceMode = PresenceMode.INVISIBLE;
        this.calculateNextEventDelay(); // Programar próximo evento

        // Mover a posición elevada para ocultarse
        if (this.currentTargetPlayer != null) {
            // With no target bound, the entity stays where it is.
            this.m_6034_(this.currentTargetPlayer.m_20185_(),
                    this.currentTargetPlayer.m_20186_() + 100.0,
                    this.currentTargetPlayer.m_20189_());
        }
    }

    // Busca y vincula un nuevo jugador objetivo
    private void findAndBindPlayer(ServerLevel serverLevel) {
        // The player is bound once, picked uniformly from this level, so with 4 players each has a
        // 1 in 4 chance.
        if (this.boundPlayerUUID == null) {
            List<ServerPlayer> players = serverLevel.m_6907_();
            if (!players.isEmpty()) {
                // Elegir jugador aleatorio de la lista
                ServerPlayer target = players.get(this.f_19796_.m_188503_(players.size()));
                this.boundPlayerUUID = target.m_20148_();
                this.currentTargetPlayer = target;
            }
        } else {
            // Recuperar jugador vinculado previamente
            Player player = serverLevel.m_46003_(this.boundPlayerUUID);
            // The UUID is kept even if this gives null, so no other player is picked while the
            // bound one is absent.
            this.currentTargetPlayer = player;
        }
    }

    // Verifica y mantiene la entidad cerca del jugador
    private void verifyAndKeepInPlayerPerimeter(ServerLevel serverLevel) {
        if (this.currentTargetPlayer == null) {
            return;
        }

        // Verificar distancia entre chunks
        int playerChunkX = this.currentTargetPlayer.m_20183_().m_123341_() >> 4;
        // Shifting by 4 is floor division by 16, so negative coordinates map correctly: x = -1 is
        // in chunk -1.
        int playerChunkZ = this.currentTargetPlayer.m_20183_().m_123343_() >> 4;
        int mobChunkX = this.m_20183_().m_123341_() >> 4;
        int mobChunkZ = this.m_20183_().m_123343_() >> 4;

        // Teletransportar si está demasiado lejos y el jugador no la mira
        if (Math.abs(playerChunkX - mobChunkX) > MAX_CHUNK_DISTANCE ||
                Math.abs(playerChunkZ - mobChunkZ) > MAX_CHUNK_DISTANCE) {
            // This triggers when either axis differs by 4 or more chunks. The teleport waits while
            // the target is looking.
            if (!this.isPlayerLookingAtMe(this.currentTargetPlayer)) {
                this.teleportNearPlayer(serverLevel);
            }
        }
    }

    // Verifica amenazas de cualquier jugador cercano
    private boolean checkAnyPlayerThreat(ServerLevel serverLevel) {
        boolean anyoneLooking = false;
        for (ServerPlayer player : serverLevel.m_6907_()) {
            // Every player in the level is checked, not just the target. Any player within 15
            // blocks causes an immediate retreat, before the remaining players are tested for
            // looking, except in MANIFESTATION, whose sleep, peek and cave appearances are close
            // by design and end only by being watched or by their timer.
            double dist = this.m_20270_(player);

            // Retirarse si alguien está muy cerca
            if (dist < VANISH_DISTANCE && this.currentPhase != StalkPhase.MANIFESTATION) {
                this.retreatToInvisible();
                return true;
            }

            // Verificar si alguien la mira
            if (this.isPlayerLookingAtMe(player)) {
                anyoneLooking = true;
                // Rotación abrupta si está dando la espalda
                if (this.facingAway) {
                    // Only the first watcher causes a snap, because the snap clears facingAway.
                    this.performViolentSnap(player);
                }
            }
        }

        // Gestionar tiempo de observación
        if (anyoneLooking) {
            this.lookTime++;
            // The limit is 60 ticks in OBSERVATION and 15 otherwise, so the retreat comes on the
            // 61st or 16th consecutive watched tick.
            int limit = (this.currentPhase == StalkPhase.OBSERVATION) ? 60 : VANISH_LOOK_TICKS;
            if (this.lookTime > limit) {
                this.retreatToInvisible();
                return true;
            }
        } else {
            this.lookTime = 0; // Reset del contador
        }

        return false;
    }

    // Rotación violenta hacia el jugador cuando es observada mientras da la espalda
    private void performViolentSnap(ServerPlayer player) {
        // Clearing this first means later watchers in the same loop do not snap again.
        this.facingAway = false; // Deja de dar la espalda

        // Calcular ángulo hacia el jugador
        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        // This converts atan2 to a yaw where 0 faces +Z. A player straight along +Z (dx 0, dz 1)
        // gives 90 - 90 = 0.
        float snapYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);

        this.m_146922_(snapYaw);
        this.m_5616_(snapYaw);
        this.m_5618_(snapYaw);
        this.m_21563_().m_24960_(player, 180.0F, 180.0F);

        // Efecto visual/sonoro
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 30, 1, false, false));
        // The effect above lasts 30 ticks at amplifier 1.
        this.m_5496_(SoundEvents.f_215769_, 1.5F, 0.6F);
    }

    // Intenta disparar un jumpscare bajo ciertas condiciones
    private void tryTriggerJumpscare(ServerLevel serverLevel) {
        // Verificar cooldown y probabilidad
        if (this.jumpscareCooldown > 0 || this.f_19796_.m_188503_(100000) >= JUMPSCARE_CHANCE_PER_100000) {
            // The cooldown and the 3-in-100000 roll are tested before the player scan, so the scan
            // is skipped in almost all calls.
            return;
        }

        // Buscar cualquier jugador en rango de jumpscare
        ServerPlayer victim = null;
        // Picks the closest player within range, who need not be the bound target.
        double closestDist = JUMPSCARE_RANGE;
        for (ServerPlayer player : serverLevel.m_6907_()) {
            double dist = this.m_20270_(player);
            // Using <= keeps the later of two equally distant players.
            if (dist <= closestDist) {
                closestDist = dist;
                victim = player;
            }
        }

        if (victim == null) {
            return;
        }

        // Teletransportarse justo detrás del jugador
        Vec3 look = victim.m_20252_(1.0F).m_82541_();
        // The same 3D-look rule as the ambient sound applies: 1.5 blocks behind at level gaze,
        // less when the victim looks up or down. Y is the victim's own.
        this.m_6021_(victim.m_20185_() - look.f_82479_ * 1.5,
                victim.m_20186_(),
                victim.m_20189_() - look.f_82481_ * 1.5);

        // Disparar sonido de jumpscare
        SoundEvent scareSound = ForgeRegistries.SOUND_EVENTS.getValue(JUMPSCARE_SOUND);
        // The packet goes only to the victim, at the victim's position, with a random sound seed.
        if (scareSound != null) {
            victim.f_8906_.m_9829_(new ClientboundSoundPacket(
                    BuiltInRegistries.f_256894_.m_263177_(scareSound),
                    SoundSource.HOSTILE, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                    2.0F, 1.0F, this.f_19796_.m_188505_()));
        }

        // Aplicar daño y notificar evento
        victim.m_6469_(this.m_269291_().m_269333_(this), JUMPSCARE_DAMAGE);
        // The chat event fires whatever the hurt call returns.
        ErrChat2.onEntityEvent(victim, "jumpscare");
        // 6000 ticks is 5 minutes at 20 ticks per second. It also blocks the 5% MANIFESTATION roll
        // in becomePhysical.
        this.jumpscareCooldown = JUMPSCARE_COOLDOWN_TICKS;
        this.retreatToInvisible(); // Retirarse después del ataque
    }

    // Verifica si el jugador mira hacia la entidad
    private boolean isPlayerLookingAtMe(Player player) {
        Vec3 viewVector = player.m_20252_(1.0F).m_82541_();
        Vec3 diffVector = new Vec3(
                this.m_20185_() - player.m_20185_(),
                this.m_20188_() - player.m_20188_(),
                this.m_20189_() - player.m_20189_());
        // The cone narrows with distance because the threshold is 1 - 0.025 / d. At d = 10 the dot
        // product must exceed 0.9975, about 4 degrees off the gaze, and at d = 1 it must exceed
        // 0.975, about 13 degrees. The line-of-sight call is evaluated second, so it runs only
        // when the entity is already aligned.
        double distance = diffVector.m_82553_();
        diffVector = diffVector.m_82541_();

        // Producto punto para verificar alineación
        double dotProduct = viewVector.m_82526_(diffVector);
        // Margen dinámico según distancia
        return dotProduct > (1.0 - 0.025 / distance) && player.m_142582_(this);
    }

    // Teletransporta cerca del jugador en posición válida
    private void teleportNearPlayer(ServerLevel serverLevel) {
        if (this.currentTargetPlayer == null) {
            return;
        }

        // Buscar posición ideal con cobertura
        BlockPos spot = this.findHiddenTeleportSpot(serverLevel, this.currentTargetPlayer);
        if (spot == null) {
            // Fallback: posición circular
            double angle = this.f_19796_.m_188500_() * 2.0 * Math.PI;
            double distance = TELEPORT_MIN_DISTANCE + this.f_19796_.m_188503_(TELEPORT_DISTANCE_RANGE);
            spot = serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BlockPos.m_274561_(this.currentTargetPlayer.m_20185_() + Math.cos(angle) * distance,
                            this.currentTargetPlayer.m_20186_(),
                            this.currentTargetPlayer.m_20189_() + Math.sin(angle) * distance));
        }

        this.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
        this.sneakingAtHole = false; // Reset estado de agachado
        this.m_20260_(false); // Desactivar pose agachada

        // Reapply facing state tras teletransporte
        this.facingAway = this.f_19796_.m_188503_(100) < FACING_AWAY_CHANCE_PERCENT;
        // As in teleportByPhase, the turn is 180 degrees from the yaw held before the teleport.
        if (this.facingAway) {
            float awayYaw = this.m_146908_() + 180.0F;
            this.m_146922_(awayYaw);
            this.m_5616_(awayYaw);
            this.m_5618_(awayYaw);
        }
    }

    // Búsqueda de posición con cobertura desde el jugador
    private BlockPos findHiddenTeleportSpot(ServerLevel level, Player player) {
        // Returns null only if HIDE_CANDIDATE_COUNT is not positive, because any score (minimum 0)
        // beats the starting -1.
        BlockPos best = null;
        int bestScore = -1;

        // Evaluar múltiples posiciones candidatas
        for (int i = 0; i < HIDE_CANDIDATE_COUNT; i++) {
            double angle = this.f_19796_.m_188500_() * 2.0 * Math.PI;
            // nextInt(10) gives 0 to 9, so candidates lie 18 to 27 blocks away horizontally,
            // beyond VANISH_DISTANCE.
            double distance = TELEPORT_MIN_DISTANCE + this.f_19796_.m_188503_(TELEPORT_DISTANCE_RANGE);
            BlockPos candidate = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    BlockPos.m_274561_(player.m_20185_() + Math.cos(angle) * distance,
                            player.m_20186_(),
                            player.m_20189_() + Math.sin(angle) * distance));
            // Evaluar cobertura desde esta posición
            int score = this.scoreCoverAt(level, candidate, player);
            // The strict comparison keeps the earliest candidate among equal scores.
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
            }
        }

        return best;
    }

    // Calcula la puntuación de cobertura para una posición
    private int scoreCoverAt(ServerLevel level, BlockPos pos, Player player) {
        // The sight line starts one block above the centre of the surface block.
        Vec3 start = Vec3.m_82512_(pos).m_82520_(0.0, 1.0, 0.0); // Ojos de la entidad
        Vec3 end = player.m_146892_(); // Ojos del jugador
        int score = 0;

        // Verificar muestras de línea de visión
        for (int s = 1; s < HIDE_SAMPLE_POINTS; s++) {
            // With 6 sample points the loop covers t = 1/6 to 5/6, which is five samples. Both
            // endpoints are excluded, so the score runs from 0 to 5.
            double t = s / (double) HIDE_SAMPLE_POINTS;
            BlockPos sample = BlockPos.m_274561_(
                    start.f_82479_ + (end.f_82479_ - start.f_82479_) * t,
                    start.f_82480_ + (end.f_82480_ - start.f_82480_) * t,
                    start.f_82481_ + (end.f_82481_ - start.f_82481_) * t);
            // Bonus por cada bloque sólido en la línea
            if (!level.m_8055_(sample).m_60795_()) {
                score++;
            }
        }

        return score;
    }

    // Gestiona acecho bajo tierra detrás del jugador
    private void handleUndergroundStalking(ServerLevel serverLevel) {
        if (this.currentTargetPlayer == null) {
            return;
        }

        // Activar si el jugador está bajo Y sin cielo visible
        boolean underground = this.currentTargetPlayer.m_146904_() < CAVE_MAX_Y &&
                !serverLevel.m_45527_(this.currentTargetPlayer.m_20183_());
        // Leaving the underground state also undoes the crouch set at a hole.
        if (!underground) {
            if (this.sneakingAtHole) {
                this.sneakingAtHole = false;
                this.m_20260_(false);
            }
            return;
        }

        // Buscar hoyo en la superficie cerca del jugador
        BlockPos hole = this.findSurfaceHoleNearPlayer(serverLevel, this.currentTargetPlayer);
        // With no sky-visible column within 12 blocks, the entity stays where it was.
        if (hole == null) {
            return;
        }

        // Posicionarse en el hoyo y mirar hacia abajo
        this.m_6021_(hole.m_123341_() + 0.5, hole.m_123342_(), hole.m_123343_() + 0.5);
        this.sneakingAtHole = true;
        this.facingAway = false; // Mirando hacia abajo
        this.m_20260_(true); // Activar pose agachada
        this.m_21563_().m_24950_(this.currentTargetPlayer.m_20185_(),
                this.currentTargetPlayer.m_20186_(),
                this.currentTargetPlayer.m_20189_(), 60.0F, 60.0F);
        // Notificar evento
        if (this.currentTargetPlayer instanceof ServerPlayer serverPlayer) {
            ErrChat2.onEntityEvent(serverPlayer, "cave");
        }
    }

    // Búsqueda de hoyo en superficie cerca del jugador
    private BlockPos findSurfaceHoleNearPlayer(ServerLevel level, Player player) {
        BlockPos playerPos = player.m_20183_();
        // Buscar en radios crecientes
        for (int r = 3; r <= SURFACE_HOLE_SEARCH_RADIUS; r += 3) {
            // The rings are r = 3, 6, 9 and 12. Each pass rescans the whole disc, so the first hit
            // has the smallest r, then the lowest dx and dz.
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Disc test: at r = 3, (3, 0) is inside (9 <= 9) but (3, 1) is not (10 > 9).
                    if (dx * dx + dz * dz > r * r)
                        continue; // Fuera del círculo
                    BlockPos check = playerPos.m_7918_(dx, 0, dz);
                    // Encontrar columna con cielo visible
                    if (level.m_45527_(check)) {
                        // The sky test uses the target's Y, and the returned position is the
                        // heightmap top of that column.
                        return level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, check);
                    }
                }
            }
        }
        return null;
    }

    // Mecánica ocasional de asomarse detrás del jugador
    private void tryPeekBehindPlayer(ServerLevel serverLevel) {
        // This is reached only every 20 ticks of MANIFESTATION.
        if (this.currentTargetPlayer == null || this.f_19796_.m_188503_(100000) >= PEEK_CHANCE_PER_100000) {
            return;
        }

        // Teletransportarse detrás del jugador
        Vec3 look = this.currentTargetPlayer.m_20252_(1.0F).m_82541_();
        // The entity lands 2.5 blocks behind along the 3D look, at the target's Y. That is well
        // inside VANISH_DISTANCE.
        this.m_6021_(this.currentTargetPlayer.m_20185_() - look.f_82479_ * 2.5,
                this.currentTargetPlayer.m_20186_(),
                this.currentTargetPlayer.m_20189_() - look.f_82481_ * 2.5);
        this.facingAway = false; // Mirando al jugador
        this.sneakingAtHole = false; // No agachada
        this.m_20260_(false);
        this.m_21563_().m_24960_(this.currentTargetPlayer, 30.0F, 30.0F);
        // Starting lookTime at VANISH_LOOK_TICKS means one watched tick outside OBSERVATION
        // already exceeds the limit.
        this.lookTime = VANISH_LOOK_TICKS;

        if (this.currentTargetPlayer instanceof ServerPlayer serverPlayer) {
            ErrChat2.onEntityEvent(serverPlayer, "peek");
        }
    }

    // Activa la manifestación forzada hacia un jugador
    public void triggerForcedManifestation(ServerPlayer player, int durationTicks) {
        // Vincular al jugador objetivo
        this.boundPlayerUUID = player.m_20148_();
        // Overrides any earlier binding, and the target stays bound after the manifestation ends.
        this.currentTargetPlayer = player;

        // Configurar estado de manifestación forzada
        this.forcedManifestation = true;
        // A duration of 0 or less still runs one tick, because the countdown is checked after the
        // first decrement.
        this.forcedManifestationTicks = durationTicks;
        this.presenceMode = PresenceMode.PHYSICAL;

        // Asegurar estado físico
        this.m_21195_(MobEffects.f_19609_);
        this.m_20242_(false);

        // Spawnear en posición aleatoria alrededor del jugador
        double angle = this.f_19796_.m_188500_() * 2.0 * Math.PI;
        double distance = MANIFEST_SPAWN_MIN_DISTANCE + (this.f_19796_.m_188500_() * (MANIFEST_SPAWN_MAX_DISTANCE - MANIFEST_SPAWN_MIN_DISTANCE));
        double targetX = player.m_20185_() + Math.cos(angle) * distance;
        double targetZ = player.m_20189_() + Math.sin(angle) * distance;
        // Outside a ServerLevel the raw point at the player's Y is used, without the heightmap.
        BlockPos spot = this.m_9236_() instanceof ServerLevel serverLevel
                ? serverLevel.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        BlockPos.m_274561_(targetX, player.m_20186_(), targetZ))
                : BlockPos.m_274561_(targetX, player.m_20186_(), targetZ);

        this.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
        this.facingAway = false;
        this.sneakingAtHole = false;
        this.m_20260_(false);

        // Velocidad de caminata para acercarse al jugador
        if (this.m_21051_(Attributes.f_22279_) != null) {
            // Overrides the 0.0 base; resetManifestationSpeed puts 0.0 back.
            this.m_21051_(Attributes.f_22279_).m_22100_(MANIFEST_WALK_SPEED);
        }

        // Mirar inicialmente al jugador
        this.m_21563_().m_24960_(player, 180.0F, 180.0F);
    }

    // Gestiona el comportamiento durante la manifestación forzada
    private void handleForcedManifestation() {
        this.forcedManifestationTicks--;

        // Terminar si no hay objetivo vinculado
        if (this.currentTargetPlayer == null) {
            // The speed is cleared here too, so the entity cannot keep walking.
            this.forcedManifestation = false;
            this.resetManifestationSpeed();
            this.retreatToInvisible();
            return;
        }

        // Mirar siempre al jugador
        this.m_21563_().m_24960_(this.currentTargetPlayer, 180.0F, 180.0F);
        // Navegación activa cada 10 ticks
        if ((this.f_19797_ % 10) == 0) {
            // The path is recomputed every 10 ticks of the entity's own tick count, not of the
            // manifestation.
            this.m_21573_().m_5624_(this.currentTargetPlayer, MANIFEST_WALK_SPEED);
        }

        // Verificar si ha llegado al jugador
        boolean close = this.m_20270_(this.currentTargetPlayer) <= MANIFEST_CLOSE_DISTANCE;
        boolean seen = this.isPlayerLookingAtMe(this.currentTargetPlayer);
        // "manifest_arrived" is sent only on reaching the player or being seen, never on timeout.
        if (close || seen) {
            if (this.currentTargetPlayer instanceof ServerPlayer serverPlayer) {
                ErrChat2.onEntityEvent(serverPlayer, "manifest_arrived");
            }
        }

        // Terminar manifestación cuando se cumple condición
        if (close || seen || this.forcedManifestationTicks <= 0) {
            this.forcedManifestation = false;
            this.resetManifestationSpeed();
            this.m_21573_().m_26573_();
            this.retreatToInvisible();
        }
    }

    // Resetea la velocidad después de manifestación
    private void resetManifestationSpeed() {
        if (this.m_21051_(Attributes.f_22279_) != null) {
            // 0.0 matches the value in createAttributes.
            this.m_21051_(Attributes.f_22279_).m_22100_(0.0);
        }
    }

    public boolean isForcedManifestation() {
        return this.forcedManifestation;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // Gestiona presencia en el tab list con skin personalizada
    private void handleTabList(ServerLevel serverLevel) {
        // Runs once, sending to the players in this level at that tick.
        if (!this.tabAdded && serverLevel.m_7654_() != null) {
            try {
                // Crear perfil falso con skin
                GameProfile profile = new GameProfile(ERR_UUID, "err555");
                profile.getProperties().put("textures",
                        new Property("textures", SKIN_VALUE));

                this.fakeTabPlayer = new ServerPlayer(serverLevel.m_7654_(), serverLevel, profile);

                // Enviar paquete a todos los jugadores
                ClientboundPlayerInfoUpdatePacket addPacket = ClientboundPlayerInfoUpdatePacket
                        .m_247122_(List.of(this.fakeTabPlayer));
                for (ServerPlayer serverPlayer : serverLevel.m_6907_()) {
                    serverPlayer.f_8906_.m_9829_(addPacket);
                }

                // Reached only after all packets are sent. Any exception above skips it and the
                // attempt repeats next tick.
                this.tabAdded = true;
            } catch (Exception ignored) {
            }
        }
    }

    // Gestiona carga forzada del chunk actual
    private void updateChunkLoading(ServerLevel serverLevel) {
        ChunkPos currentChunk = new ChunkPos(this.m_20183_());
        // Acts only on a chunk change. The old chunk is released before the new one is forced,
        // keeping a single forced chunk.
        if (this.forcedChunk == null || !this.forcedChunk.equals(currentChunk)) {
            if (this.forcedChunk != null) {
                // Descargar chunk anterior
                serverLevel.m_8602_(this.forcedChunk.f_45578_, this.forcedChunk.f_45579_, false);
            }

            // Forzar carga de nuevo chunk
            this.forcedChunk = currentChunk;
            serverLevel.m_8602_(this.forcedChunk.f_45578_, this.forcedChunk.f_45579_, true);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    } // Invulnerabilidad total

    // Propiedades básicas de la entidad
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public SoundEvent m_7975_(DamageSource source) {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt"));
    }

    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new FloatGoal(this));
    } // Goal para flotar

    // Registro de spawneo con condiciones específicas
    public static void init() {
        SpawnPlacements.m_21754_(ThechaosModEntities.ERR_555.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, world, reason, pos, random) -> {
                    // Non-server levels skip the advancement and count checks and go straight to
                    // the difficulty test.
                    if (world instanceof ServerLevel serverLevel) {
                        // No spawnear si se obtuvo el logro
                        if (isTotemPlacedAchievementUnlocked(serverLevel)) {
                            return false;
                        }

                        // Máximo una instancia por mundo
                        int activeCount = 0;
                        // Counts every instance, so any existing one blocks spawning.
                        for (Entity entity : serverLevel.m_8583_()) {
                            if (entity instanceof Err555Entity) {
                                activeCount++;
                            }
                        }
                        if (activeCount > 0) {
                            return false;
                        }
                    }

                    return world.m_46791_() != Difficulty.PEACEFUL &&
                            Mob.m_217057_(entityType, world, reason, pos, random);
                });
    }

    // Atributos base de la entidad
    public static AttributeSupplier.Builder createAttributes() {
        // A movement speed of 0.0 keeps the entity stationary except during forced manifestation.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.0) // Velocidad de movimiento
                .m_22268_(Attributes.f_22276_, 100.0) // Vida
                .m_22268_(Attributes.f_22284_, 5.0) // Armadura
                .m_22268_(Attributes.f_22281_, 6.0) // Ataque
                .m_22268_(Attributes.f_22277_, 64.0); // Rango de seguimiento
    }

    @Override
    public double m_6049_() {
        return -0.35;
    }

    // Verifica si el logro de tótem está desbloqueado
    private static boolean isTotemPlacedAchievementUnlocked(ServerLevel serverLevel) {
        // Returns false when the advancement is not loaded.
        Advancement advancement = serverLevel.m_7654_()
                .m_129889_()
                .m_136041_(new ResourceLocation("thechaos", "totem_placed"));
        if (advancement == null) {
            return false;
        }

        // Verificar si algún jugador tiene el logro
        for (ServerPlayer player : serverLevel.m_6907_()) {
            // Only players in this level count, and any one of them is enough. This check runs
            // every tick.
            if (player.m_8960_().m_135996_(advancement).m_8193_()) {
                return true;
            }
        }
        return false;
    }
}
