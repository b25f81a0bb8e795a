package mod.lixyy.thechaos.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mod.lixyy.thechaos.entity.TheMimicEntity;
import mod.lixyy.thechaos.init.ThechaosModEntities;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thechaos")
public class TheMimicCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(Commands.m_82127_("mimic")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82127_("testduplicate")
                        .executes(ctx -> spawnTestDuplicate(ctx.getSource()))));
    }

    private static int spawnTestDuplicate(CommandSourceStack source) {
        // Non-player sources get an error and result 0, and nothing is spawned.
        if (!(source.m_81373_() instanceof ServerPlayer player)) {
            source.m_81352_(Component.m_237113_("Cette commande doit être exécutée par un joueur."));
            return 0;
        }

        ServerLevel level = player.m_284548_();
        EntityType<TheMimicEntity> type = ThechaosModEntities.THE_MIMIC.get();

        // Joueurs réels présents dans le niveau
        List<ServerPlayer> onlinePlayers = new ArrayList<>();
        // Only players accepted by isRealPlayer become targets.
        for (ServerPlayer p : level.m_6907_()) {
            if (TheMimicEntity.isRealPlayer(p)) {
                onlinePlayers.add(p);
            }
        }
        long spawnTick = level.m_46467_();

        int groupSize = TheMimicEntity.DUPLICATOR_GROUP_SIZE;
        List<TheMimicEntity> group = new ArrayList<>();

        // Index 0 is the leader and is never marked as a clone. Indices 1 and up are clones.
        for (int i = 0; i < groupSize; i++) {
            TheMimicEntity e = new TheMimicEntity(type, level);
            if (i > 0) {
                // tous sauf le leader sont des sous-clones
                e.setClone(true);
            }

            // Spreads members evenly on a circle. With 3 members the angles are 0, 2π/3 and 4π/3
            // (0°, 120°, 240°).
            double angle = (2.0 * Math.PI / groupSize) * i;
            e.setFormationAngle(angle);
            e.setFormationRadius(TheMimicEntity.DUPLICATOR_SPAWN_RADIUS);

            double x = player.m_20185_() + Math.cos(angle) * TheMimicEntity.DUPLICATOR_SPAWN_RADIUS;
            double z = player.m_20189_() + Math.sin(angle) * TheMimicEntity.DUPLICATOR_SPAWN_RADIUS;
            // Math.floor is used instead of a plain int cast so negative coordinates round down.
            // For example, x = -0.3 gives column -1, not 0.
            int groundY = level.m_6924_(
                    net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    (int) Math.floor(x),
                    (int) Math.floor(z));
            // The spawn offset equals the formation radius set above, so each member
            // starts on its own formation point.
            e.m_7678_(x, groundY, z, 0.0F, 0.0F);

            // État Duplicator et infos de vague
            e.setMimicState(TheMimicEntity.MimicState.DUPLICATOR);
            e.setWaveSpawnTick(spawnTick);

            // Attribue les cibles : l'index permet de cibler des joueurs différents si le serveur en a plusieurs
            if (!onlinePlayers.isEmpty()) {
                // Targets cycle through the players. With 2 players, members 0, 1 and 2 target
                // players 0, 1 and 0. With no real players, no target is set.
                int targetIndex = i % onlinePlayers.size();
                e.setTargetUUID(onlinePlayers.get(targetIndex).m_20148_());
            }

            group.add(e);
            level.m_7967_(e);
        }

        // Définir le leader (premier Duplicator)
        UUID leaderUUID = group.get(0).m_20148_();
        // Leader, health and member links are set after every member is already added to the
        // level, because the leader UUID exists only once the group is built.
        for (int i = 0; i < group.size(); i++) {
            TheMimicEntity e = group.get(i);
            e.setWaveLeaderUUID(leaderUUID);
            // Santé différente pour le leader et les clones
            e.applyDuplicatorHealth(i == 0);
        }

        // Chaque membre connaît tous les autres membres du groupe
        for (TheMimicEntity e : group) {
            for (TheMimicEntity other : group) {
                // The reference check skips self, so each member ends up with the UUIDs of the
                // other two.
                if (other != e) {
                    e.getWaveMembers().add(other.m_20148_());
                }
            }
        }

        // Lancer la musique d'ambiance du Duplicator via le leader
        group.get(0).playDuplicatorAmbientMusic();

        source.m_288197_(() -> Component.m_237113_("Vague de Fonction 2 invoquée (triangle de " + groupSize + " entités) autour de toi."), true);

        return 1;
    }
}
