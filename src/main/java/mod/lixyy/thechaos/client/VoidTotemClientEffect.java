/*
 * Draws two client-side effects for chaos totems during world rendering: a tall black billboard
 * that jitters at each known totem, and a dark disk fixed above the camera whose radius, pulse,
 * rim noise and coloured slices grow with a sky phase from 0 to 5. Totem positions are stored in a
 * shared static set. Three paths add to it: this class's block-entity render callback, a block
 * scan around the player that runs at most once every 20 ticks, and direct calls to
 * registerTotemPosition. The phase is either forced through setSkyPhase or taken from game time
 * since the first totem, gaining one step every 48000 ticks. Logging out empties the set and
 * resets the schedule.
 */
package mod.lixyy.thechaos.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "thechaos", value = Dist.CLIENT)
public class VoidTotemClientEffect implements BlockEntityRenderer<BlockEntity> {

    private static final float SKY_HEIGHT = 400.0f;
    private static final float BASE_WIDTH = 2.6f;
    /**
     * The set is a synchronized wrapper, so a single add or remove is locked, but iterating it
     * needs an explicit lock on the set, as done when drawing.
     */
    private static final Set<BlockPos> SAVED_TOTEMS = Collections.synchronizedSet(new HashSet<>());
    /**
     * -1 means no scan has run yet, which forces a scan on the first solid-blocks frame.
     */
    private static long lastScanTick = -1L;
    /**
     * Start of the phase schedule; it stays at -1 until a totem is known in a loaded level.
     */
    private static long firstTotemPlacedTick = -1L;
    /**
     * -1 leaves the phase to the time schedule, and 0 to 5 forces that phase.
     */
    private static int manualSkyPhase = -1;

    /**
     * Holds the whole-number target phase from the latest sky frame. setSkyPhase can also set it
     * directly.
     */
    private static int currentActivePhase = 0;
    
    // Phase lissée, interpolée vers la phase cible à chaque frame
    private static float smoothPhase = 0.0f;

    /**
     * The context is not used. Instances only report the positions of the block entities they are
     * asked to render.
     */
    public VoidTotemClientEffect(BlockEntityRendererProvider.Context context) {}

    public static int getSkyPhase() {
        return currentActivePhase;
    }

    public static void setSkyPhase(int phase) {
        // The value is clamped to -1..5, so 9 becomes 5 and -7 becomes -1. With -1,
        // currentActivePhase is left alone until the next sky frame recomputes it.
        manualSkyPhase = Math.max(-1, Math.min(5, phase));
        if (manualSkyPhase != -1) currentActivePhase = manualSkyPhase;
    }

    public static void registerTotemPosition(BlockPos pos) {
        if (pos != null) {
            SAVED_TOTEMS.add(pos.m_7949_());
            // The schedule starts only on the first registration made while a level exists.
            // Otherwise the sky stage fills it in later from the current tick.
            if (firstTotemPlacedTick == -1L && Minecraft.m_91087_().f_91073_ != null) {
                firstTotemPlacedTick = Minecraft.m_91087_().f_91073_.m_46467_();
            }
        }
    }

    public static void unregisterTotemPosition(BlockPos pos) {
        if (pos != null) SAVED_TOTEMS.remove(pos);
    }

    /**
     * Leaving a world forgets its totems, its schedule start and its scan time, so the next world
     * starts on its own.
     */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        SAVED_TOTEMS.clear();
        firstTotemPlacedTick = -1L;
        lastScanTick = -1L;
    }

    /**
     * Draws one quad 2.6 wide and 400 tall at the given world point, turned to face the camera.
     * Eight dark slices 1 to 5 tall are added at random heights in its lower 200 units. The random
     * values are drawn again every frame, so the shape flickers.
     */
    public static void renderVoidMonolith(Vec3 worldPos, PoseStack poseStack, MultiBufferSource bufferSource, float partialTick, boolean renderBeam) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        // The push here is paired with the pop at the end, so the translation and rotation do not
        // leak into later drawing on the same stack.
        poseStack.m_85836_();
        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();
        // Subtracting the camera position makes the translation camera-relative, which matches a
        // pose stack whose origin is the camera.
        double renderX = worldPos.f_82479_ - cameraPos.f_82479_;
        double renderY = worldPos.f_82480_ - cameraPos.f_82480_;
        double renderZ = worldPos.f_82481_ - cameraPos.f_82481_;
        poseStack.m_85837_(renderX, renderY, renderZ);

        float cameraYaw = mc.f_91063_.m_109153_().m_90590_();
        // Turning by 180 minus the camera yaw keeps the flat quad facing the viewer as they walk
        // around it.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - cameraYaw));

        ThreadLocalRandom random = ThreadLocalRandom.current();

        float halfW = BASE_WIDTH * 0.5f;
        float height = SKY_HEIGHT;
        VertexConsumer builder = bufferSource.m_6299_(RenderType.m_285907_());
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // A single offset is shared by all four corners, so the whole quad shifts sideways instead
        // of skewing.
        double jitterX = random.nextGaussian() * 0.05D;
        builder.m_252986_(matrix, (float) (-halfW + jitterX), 0f, 0f).m_6122_(0, 0, 0, 255).m_5752_();
        builder.m_252986_(matrix, (float) (halfW + jitterX), 0f, 0f).m_6122_(0, 0, 0, 255).m_5752_();
        builder.m_252986_(matrix, (float) (halfW + jitterX), height, 0f).m_6122_(0, 0, 0, 255).m_5752_();
        builder.m_252986_(matrix, (float) (-halfW + jitterX), height, 0f).m_6122_(0, 0, 0, 255).m_5752_();

        int numSlices = 8;
        for (int i = 0; i < numSlices; i++) {
            float sliceY = random.nextFloat() * (height * 0.5f);
            float sliceH = (random.nextFloat() * 4.0f) + 1.0f;
            float sliceOffset = (random.nextFloat() - 0.5f) * 0.6f;
            // A depth of 0.01 puts each slice just in front of the black quad, so the two do not
            // fight for the same depth.
            builder.m_252986_(matrix, -halfW + sliceOffset, sliceY, 0.01f).m_6122_(10, 5, 20, 240).m_5752_();
            builder.m_252986_(matrix, halfW + sliceOffset, sliceY, 0.01f).m_6122_(10, 5, 20, 240).m_5752_();
            builder.m_252986_(matrix, halfW + sliceOffset, sliceY + sliceH, 0.01f).m_6122_(10, 5, 20, 240).m_5752_();
            builder.m_252986_(matrix, -halfW + sliceOffset, sliceY + sliceH, 0.01f).m_6122_(10, 5, 20, 240).m_5752_();
        }
        poseStack.m_85849_();
    }

    /**
     * Draws the disk 150 units above the camera, with the camera rotation undone so that it stays
     * level in the sky. At phase 2 the base radius is 96 and the pulse adds ±6 at 0.16 rad per
     * tick, giving 90 to 102. The radius never drops below 2. Phases at or below 0.01 draw
     * nothing.
     */
    public static void renderGlitchSkyHole(PoseStack poseStack, MultiBufferSource bufferSource, float partialTick, float animatedPhase) {
        if (animatedPhase <= 0.01f) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        poseStack.m_85836_();
        // On annule la rotation de la caméra pour garder le vortex droit vers le ciel
        Quaternionf cameraRot = mc.f_91063_.m_109153_().m_253121_();
        // The rotation is applied as the conjugate of a copy, so the camera's own quaternion is
        // not changed.
        poseStack.m_252781_(new Quaternionf(cameraRot).conjugate());
        // 150 blocs au-dessus de la caméra
        poseStack.m_85837_(0.0D, 150.0D, 0.0D);

        long ticks = player.f_19797_;
        float time = ticks + partialTick;
        ThreadLocalRandom random = ThreadLocalRandom.current();

        // Rayon du disque proportionnel à la phase, avec une pulsation
        float baseRadius = animatedPhase * 48.0F;
        float pulse = (float) Math.sin(time * (0.08F + (animatedPhase * 0.04F))) * (2.0F + (animatedPhase * 2.0F));
        float currentRadius = Math.max(2.0F, baseRadius + pulse);

        VertexConsumer builder = bufferSource.m_6299_(RenderType.m_110502_());
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Phase 0.5 gives 20 segments and phase 2 gives 32. The floor of 16 matters only at phases
        // below zero.
        int segments = Math.max(16, (int) (16 + animatedPhase * 8));

        for (int i = 0; i < segments; i++) {
            double angle1 = (Math.PI * 2.0D / segments) * i;
            double angle2 = (Math.PI * 2.0D / segments) * (i + 1);

            // Each rim point gets its own Gaussian noise with standard deviation 2 × phase.
            // Neighbouring segments pick separate radii at the angle they share, so the rim looks
            // ragged.
            double jitterR1 = currentRadius + (random.nextGaussian() * (animatedPhase * 2.0D));
            double jitterR2 = currentRadius + (random.nextGaussian() * (animatedPhase * 2.0D));

            float x1 = (float) (Math.cos(angle1) * jitterR1);
            float z1 = (float) (Math.sin(angle1) * jitterR1);
            float x2 = (float) (Math.cos(angle2) * jitterR2);
            float z2 = (float) (Math.sin(angle2) * jitterR2);

            // Segments sombres du disque, visibles des deux côtés
            builder.m_252986_(matrix, 0f, 0f, 0f).m_6122_(0, 0, 0, 255).m_5752_();
            builder.m_252986_(matrix, x1, 0f, z1).m_6122_(5, 2, 12, 255).m_5752_();
            builder.m_252986_(matrix, x2, 0f, z2).m_6122_(5, 2, 12, 255).m_5752_();
            builder.m_252986_(matrix, 0f, 0f, 0f).m_6122_(0, 0, 0, 255).m_5752_();

            // The same triangle is emitted again with reversed winding, which makes it visible
            // from below and from above.
            builder.m_252986_(matrix, 0f, 0f, 0f).m_6122_(0, 0, 0, 255).m_5752_();
            builder.m_252986_(matrix, x2, 0f, z2).m_6122_(5, 2, 12, 255).m_5752_();
            builder.m_252986_(matrix, x1, 0f, z1).m_6122_(5, 2, 12, 255).m_5752_();
            builder.m_252986_(matrix, 0f, 0f, 0f).m_6122_(0, 0, 0, 255).m_5752_();
        }

        // Tranches parasites dont le nombre et la teinte dépendent de la phase
        int skySlices = (int) (animatedPhase * 8.0F);
        for (int k = 0; k < skySlices; k++) {
            float sliceWidth = (10.0F + random.nextFloat() * 30.0F) * (1.0F + animatedPhase * 0.5F);
            float sliceHeight = (2.0F + random.nextFloat() * 8.0F) * (1.0F + animatedPhase * 0.5F);
            
            // Offsets fall within ±0.9 of the current radius, keeping slice corners roughly over
            // the disk.
            float offsetX = (random.nextFloat() - 0.5F) * currentRadius * 1.8F;
            float offsetZ = (random.nextFloat() - 0.5F) * currentRadius * 1.8F;

            // Below phase 2 the slices are pure black. Blue tint is added from phase 2 and red
            // tint from phase 3.
            int r = (animatedPhase >= 3.0F) ? random.nextInt(60) : 0;
            int g = 0;
            int b = (animatedPhase >= 2.0F) ? random.nextInt(50) : 0;

            // Deux faces par tranche
            builder.m_252986_(matrix, offsetX, 0.01f, offsetZ).m_6122_(r, g, b, 240).m_5752_();
            builder.m_252986_(matrix, offsetX + sliceWidth, 0.01f, offsetZ).m_6122_(r, g, b, 240).m_5752_();
            builder.m_252986_(matrix, offsetX + sliceWidth, 0.01f, offsetZ + sliceHeight).m_6122_(r, g, b, 240).m_5752_();
            builder.m_252986_(matrix, offsetX, 0.01f, offsetZ + sliceHeight).m_6122_(r, g, b, 240).m_5752_();

            builder.m_252986_(matrix, offsetX, 0.01f, offsetZ).m_6122_(r, g, b, 240).m_5752_();
            builder.m_252986_(matrix, offsetX, 0.01f, offsetZ + sliceHeight).m_6122_(r, g, b, 240).m_5752_();
            builder.m_252986_(matrix, offsetX + sliceWidth, 0.01f, offsetZ + sliceHeight).m_6122_(r, g, b, 240).m_5752_();
            builder.m_252986_(matrix, offsetX + sliceWidth, 0.01f, offsetZ).m_6122_(r, g, b, 240).m_5752_();
        }

        poseStack.m_85849_();

        // When the source is a BufferSource, this render type's batch is ended right away, so the
        // disk is drawn during the sky stage rather than later in the frame.
        if (bufferSource instanceof MultiBufferSource.BufferSource bs) {
            bs.m_109912_(RenderType.m_110502_());
        }
    }

    /**
     * Handles two stages. AFTER_SKY updates the phase and draws the disk. AFTER_SOLID_BLOCKS
     * rescans for totems and draws a billboard for each stored position.
     */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        Level level = mc.f_91073_;
        Player player = mc.f_91074_;
        if (level == null || player == null) return;

        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
            long currentTick = level.m_46467_();
            // Covers totems that were registered before a level existed, when no start tick could
            // be read.
            if (!SAVED_TOTEMS.isEmpty() && firstTotemPlacedTick == -1L) firstTotemPlacedTick = currentTick;

            int targetPhase = 0;

            if (manualSkyPhase != -1) {
                targetPhase = manualSkyPhase;
            } else if (firstTotemPlacedTick != -1L) {
                // For example, 100000 ticks is 4 days, which gives phase 2. 300000 ticks is 12
                // days, which gives 6, capped at 5. Math.max stops a clock that is behind the
                // start from giving a negative count.
                long ticksPassed = Math.max(0, currentTick - firstTotemPlacedTick);
                long daysPassed = ticksPassed / 24000L;
                // Une phase tous les 2 jours Minecraft, jusqu'à 5
                targetPhase = (int) Math.min(5, daysPassed / 2L);
            }

            currentActivePhase = targetPhase;
            
            // Vitesse d'interpolation vers la phase cible
            float transitionSpeed = 0.05f; 
            smoothPhase += (targetPhase - smoothPhase) * transitionSpeed;

            if (smoothPhase > 0.001f) {
                renderGlitchSkyHole(event.getPoseStack(), mc.m_91269_().m_110104_(), event.getPartialTick(), smoothPhase);
            }
            // Returning here keeps the sky frame from also running the scan and the billboard
            // drawing below it.
            return;
        }

        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) return;

        long currentTick = level.m_46467_();
        // The box runs 48 out on x and z and from 20 below to 40 above the player, so one scan
        // checks 97 × 61 × 97 = 573949 positions. A match is a block whose m_7705_ string contains
        // "totem_of_chaos". The scan only adds positions and never removes any.
        if (currentTick - lastScanTick >= 20L || lastScanTick == -1L) {
            lastScanTick = currentTick;
            BlockPos playerPos = player.m_20183_();
            int radius = 48;
            BlockPos.m_121990_(playerPos.m_7918_(-radius, -20, -radius), playerPos.m_7918_(radius, 40, radius))
                    .forEach(scanPos -> {
                        if (level.m_8055_(scanPos).m_60734_().m_7705_().contains("totem_of_chaos")) {
                            registerTotemPosition(scanPos);
                        }
                    });
        }

        // The iteration holds the set's lock, so a register or unregister call from another thread
        // cannot change the set mid-loop.
        synchronized (SAVED_TOTEMS) {
            for (BlockPos pos : SAVED_TOTEMS) {
                // The billboard is centred on the block in x and z and rises from the block's
                // bottom face.
                Vec3 worldPos = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                renderVoidMonolith(worldPos, event.getPoseStack(), mc.m_91269_().m_110104_(), event.getPartialTick(), true);
            }
        }
    }

    @Override
    public void m_6922_(BlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Nothing is drawn here. Each render call just records the block entity's position, and
        // the billboard is drawn at the solid-blocks stage.
        if (blockEntity != null) registerTotemPosition(blockEntity.m_58899_());
    }
}
