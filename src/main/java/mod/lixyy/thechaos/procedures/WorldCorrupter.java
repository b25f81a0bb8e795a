package mod.lixyy.thechaos.procedures;

import java.util.Random;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thechaos")
public class WorldCorrupter {

    private static final Random RANDOM = new Random();
    private static final ResourceLocation ADVANCEMENT_ID = new ResourceLocation("thechaos", "totem_placed");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        ServerPlayer player = (ServerPlayer) event.player;
        ServerLevel level = (ServerLevel) player.m_9236_();

        // Vérifier si l'avancement "thechaos:totem_placed" est accompli
        boolean hasAdvancement = player.m_8960_()
                .m_135996_(level.m_7654_().m_129889_().m_136041_(ADVANCEMENT_ID))
                .m_8193_();

        // Si l'avancement n'est pas accompli, on ne fait rien et on sort de la méthode
        if (!hasAdvancement) {
            return;
        }

        // Chance d'apparition (doit être après la vérification de l'avancement)
        if (RANDOM.nextInt(1200) == 0) {
            triggerSkyLevitation(player, level);
        }
    }

    private static void triggerSkyLevitation(ServerPlayer player, ServerLevel level) {
        // Rayon de recherche à la surface
        int radius = 15;
        // nextInt(31) - 15 gives -15 to 15 inclusive, so the target lies in a 31 × 31 square
        // around the player.
        int offsetX = RANDOM.nextInt(radius * 2 + 1) - radius;
        int offsetZ = RANDOM.nextInt(radius * 2 + 1) - radius;

        int targetX = player.m_146903_() + offsetX;
        int targetZ = player.m_146907_() + offsetZ;

        // Trouver le bloc à la surface
        BlockPos surfacePos = level.m_5452_(Heightmap.Types.WORLD_SURFACE, new BlockPos(targetX, 0, targetZ)).m_7495_();

        // Vérifier si la surface est un peu convenable (pas de l'air ou de la bedrock)
        BlockState targetBlockState = level.m_8055_(surfacePos);
        if (targetBlockState.m_60795_() || targetBlockState.m_60713_(Blocks.f_50752_)) return;

        // Déterminer une hauteur aléatoire entre 20 et 50 blocs au-dessus du point de surface
        int minHeightAbove = 20;
        int maxHeightAbove = 50;
        // nextInt(31) + 20 gives 20 to 50 inclusive.
        int heightOffset = minHeightAbove + RANDOM.nextInt(maxHeightAbove - minHeightAbove + 1); // +1 pour inclure maxHeightAbove

        int skyY = surfacePos.m_123342_() + heightOffset;

        // Vérifier si skyY est toujours dans les limites du monde et pas trop haut
        if (skyY >= level.m_151558_() - 1) return; // Limite au haut du monde

        BlockPos skyPos = new BlockPos(targetX, skyY, targetZ);
        BlockPos posBelowSky = skyPos.m_7495_(); // Pour le bloc gravitaire

        // S'assurer que la position haute est de l'air avant de placer
        // Pas besoin de vérifier si on est hors sol ici, l'heightOffset garantit une hauteur minimale
        if (!level.m_8055_(skyPos).m_60795_()) {
            return; // La position est déjà occupée
        }

        // Un bloc gravitaire a besoin d'un support en dessous
        if (targetBlockState.m_60734_() instanceof FallingBlock) {
            // The support goes in before the copy, so the copied block already has something under
            // it when its updates fire. Whatever was at posBelowSky is overwritten without a
            // check.
            level.m_7731_(posBelowSky, Blocks.f_50375_.m_49966_(), 3);
        }
        // Placer le nouveau bloc en levitation
        level.m_7731_(skyPos, targetBlockState, 3);

        // Retirer le bloc de surface (remplacé par de l'air)
        level.m_7731_(surfacePos, Blocks.f_50016_.m_49966_(), 3);
    }

    // COMMANDE DE TEST
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Needs permission level 2. Returns 1 even when triggerSkyLevitation leaves without
        // placing anything.
        event.getDispatcher().register(Commands.m_82127_("corrupt_test")
                .requires(source -> source.m_6761_(2))
                .executes(context -> {
                    ServerPlayer player = context.getSource().m_81375_();
                    ServerLevel level = player.m_284548_();
                    triggerSkyLevitation(player, level);
                    return 1;
                }));
    }
}
